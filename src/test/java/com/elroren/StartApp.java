/*
 * Drives the app from its launcher activity to the first feed list under Robolectric. It finds the
 * launcher through the package manager instead of naming it, runs 3 s of main-looper time so the
 * splash's delayed work happens, and answers a pending permission request as granted. It then
 * builds MainActivity from the intent the splash started, and reads the paper title, page titles
 * and row titles from the pager adapter and the first ListFragment.
 */
package com.elroren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.activities.MainActivity;
import com.elroren.activities.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in Robolectric from its launcher activity, doing the phone's part only, and prints
 * what MainActivity then shows. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// TestHost.start runs first, so NewsServer and Picasso's provider exist before any
		// activity needs them.
		TestHost.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elroren.activities");
		// The launch intent's component holds the launcher's class name; asSubclass throws
		// ClassCastException at once if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// Advances the main looper's clock by 3 s, so messages the splash posted with a delay of
		// up to that long run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		// Null when the splash asked for no permission; then nothing needs answering.
		ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		if (asked != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
			// Delivered by hand with a GRANTED result, since Robolectric shows no permission
			// dialog to accept.
			splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		}
		// getNextStartedActivity pops the intent the splash started, so MainActivity receives
		// whatever extras the splash put on it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

		System.out.println("Paper: " + main.getSupportActionBar().getTitle());
		PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
		for (int i = 0; i < pages.getCount(); i++) {
			System.out.println("Category " + i + ": " + pages.getPageTitle(i));
		}
		ListFragment first = (ListFragment) main.getSupportFragmentManager().getFragments().get(0);
		// The list adapter is set only after the feed loads on a background task, so this polls
		// for up to 10 s.
		TestHost.waitFor(() -> first.getListAdapter() != null);
		ListView rows = first.getListView();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a fresh row, so its title can be read
			// without laying out the list.
			TextView title = rows.getAdapter().getView(i, null, rows).findViewById(R.id.list_title);
			System.out.println("Row " + i + ": " + title.getText());
		}
	}
}
