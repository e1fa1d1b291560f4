/*
 * Runs MainActivity online and then offline and checks the first category's list. Online, the
 * fetched feed fills the list and is stored in the off-line file under index 0. A tap on a row
 * opens the detail pager with that row and category and hands over the list through DataHolder.
 * Offline, a toast says so and the list shows the stored rows, also after the fragment's view is
 * destroyed and rebuilt.
 */
package com.elroren.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elroren.TestHost;
import com.elroren.activities.MainActivity;
import com.elroren.activities.NewsDetailViewPageActivity;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedListViewFragmentTest {

	/** The first category's page of a started MainActivity, once its feed has loaded. */
	static NewsFeedListViewFragment firstPage(MainActivity main) throws InterruptedException {
		NewsFeedListViewFragment page = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// The manager holds more than one page, so the page is chosen by feedIndex rather than
			// by position; if several matched, the last would win.
			if (((NewsFeedListViewFragment) fragment).feedIndex == 0) {
				page = (NewsFeedListViewFragment) fragment;
			}
		}
		// Copied to a final local so that the lambda may capture it.
		NewsFeedListViewFragment loaded = page;
		TestHost.waitFor(() -> loaded.getListAdapter() != null);
		return page;
	}

	@Test
	public void showsAndStoresTheFeedThenTheStoredRowsOffline() throws Exception {
		TestHost.start();
		Context context = RuntimeEnvironment.getApplication();
		NewsFeedListViewFragment page = firstPage(Robolectric.setupActivity(MainActivity.class));
		ListView list = page.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("जागरण: किसानों के लिए नई योजना", page.rssItems.get(1).getTitle());
		// The fetched items were also written to the off-line file for index 0, which is what the
		// later offline start reads.
		ArrayList<NewsIteam> stored = UIUtils.getNewsObjectfromIndex(context, 0);
		assertEquals("जागरण: संसद का सत्र शुरू", stored.get(0).getTitle());

		// performItemClick with position 1 and id 1 drives the list's click listener as a tap
		// would.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(NewsDetailViewPageActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("pos", -1));
		assertEquals(0, detail.getIntExtra("feedIndex", -1));
		// The detail activity gets the same list object through DataHolder, not a copy.
		assertSame(page.rssItems, DataHolder.getInstance().getData());

		// A null active network makes the app take the off-line path.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NewsFeedListViewFragment offline = firstPage(Robolectric.setupActivity(MainActivity.class));
		assertEquals("You are in off-line mode", ShadowToast.getTextOfLatestToast());
		assertEquals(2, offline.getListView().getAdapter().getCount());
		assertEquals("जागरण: संसद का सत्र शुरू", offline.rssItems.get(0).getTitle());

		// Detaching and re-attaching destroys and recreates the fragment's view, which checks that
		// the stored rows return without a network.
		offline.getParentFragmentManager().beginTransaction().detach(offline).commitNow();
		offline.getParentFragmentManager().beginTransaction().attach(offline).commitNow();
		// Gives the rebuilt ListView a size of 480 by 800 before the test waits for its adapter.
		offline.getListView().layout(0, 0, 480, 800);
		TestHost.waitFor(() -> offline.getListAdapter() != null);
		assertEquals(2, offline.getListView().getAdapter().getCount());
	}
}
