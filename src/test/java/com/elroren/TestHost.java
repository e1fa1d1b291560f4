package com.elroren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elroren.stubs.NewsServer;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The phone's part for the tests and the start example: the newspapers' stand-in, Picasso's
 * provider (Robolectric creates no manifest providers), and time for the app's background tasks.
 */
public final class TestHost {

	public static void start() throws IOException {
		NewsServer.start();
		// The authority must match the one the manifest gives Picasso's provider.
		Robolectric.setupContentProvider(PicassoProvider.class, "com.elroren.activities.com.squareup.picasso");
	}

	/** Runs the main looper until the condition holds or 10 s pass; AsyncTasks work on real threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 400 rounds of 25 ms make the 10 s. It returns quietly on timeout, so the caller's
		// assertion reports the failure.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Runs results that background tasks posted back to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
