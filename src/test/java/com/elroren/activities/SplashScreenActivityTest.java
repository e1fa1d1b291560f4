/*
 * Covers the splash screen's outcomes for the storage permission. With the permission granted, the
 * splash shows a background and, after 3 s of main-looper time, starts MainActivity and finishes,
 * but starts nothing if it was destroyed first. Without the permission, it asks with request code
 * 1. A granted answer goes straight to MainActivity, while a denial shows an alert whose positive
 * button opens the app's settings and whose negative button ends the splash.
 */
package com.elroren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
	/**
	 * The intent action Robolectric records when the platform's permission request is started.
	 */
	private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Starts the splash without the permission and runs 3 s of main-looper time, so anything it
	 * posted with a delay has run before the test inspects it.
	 */
	private SplashScreenActivity startSplash() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return splash;
	}

	@Test
	public void grantedPermissionOpensMainAfterThreeSecondsUnlessLeft() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// A background on the content's first child shows that the splash layout was set.
		assertNotNull(content.getChildAt(0).getBackground());
		// Nothing may start before the 3 s have passed.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Expects AdBlocker's host list to be loaded once the splash has been set up.
		assertTrue(AdBlocker.isAd("https://securepubads.g.doubleclick.net/tag.js"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second splash that is destroyed before the delay runs must start nothing.
		ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void askedThenGrantedOpensMain() {
		SplashScreenActivity splash = startSplash();
		// The request code recorded here is the one the results below are delivered with.
		assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);

		// Delivered by hand, as Robolectric shows no permission dialog.
		splash.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void deniedShowsAlertWhoseYesOpensSettingsAndNoEnds() {
		SplashScreenActivity splash = startSplash();
		splash.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are handled through a message on the main looper, so the test idles
		// before it reads the started intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings screen is opened for this app's package through a package: URI.
		assertEquals("package:com.elroren.activities", settings.getDataString());
		assertTrue(splash.isFinishing());

		SplashScreenActivity again = startSplash();
		again.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the negative button, the next started activity carries the permission-request
		// action, and the splash finishes.
		assertEquals(PERMISSION_REQUEST, shadowOf(again).getNextStartedActivity().getAction());
		assertTrue(again.isFinishing());
	}
}
