/*
 * Starts MainActivity with TestHost running and checks the first paper's title and pages. It also
 * checks that the options menu lists every paper in resource order, and that choosing one rebuilds
 * the pager and loads that paper's first feed.
 */
package com.elroren.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.TestHost;
import com.elroren.util.AplicationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsFirstPaperAndSwitchesToTheChosenOne() throws Exception {
		TestHost.start();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(AplicationSettings.DAINIK_JAGARAN, main.getSupportActionBar().getTitle());
		PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
		// Category arrays hold name and link pairs, so two pages means four strings in the first
		// paper's array.
		assertEquals(2, pages.getCount());
		assertEquals("दुनिया", pages.getPageTitle(1));

		Menu menu = shadowOf(main).getOptionsMenu();
		String[] papers = {AplicationSettings.DAINIK_JAGARAN, AplicationSettings.NAVBHART_TIMES, AplicationSettings.PATRIKA,
				AplicationSettings.JANSATTA, AplicationSettings.HINDUSTHAN, AplicationSettings.THE_WIRE, AplicationSettings.ABP_NEWS};
		assertEquals(papers.length, menu.size());
		for (int i = 0; i < papers.length; i++) {
			assertEquals(papers[i], menu.getItem(i).getTitle().toString());
		}

		// Menu item ids equal the paper's index, so id 6 selects the seventh and last paper, and
		// onOptionsItemSelected passes it to showNewsPaper.
		shadowOf(main).clickMenuItem(6);
		assertEquals(AplicationSettings.ABP_NEWS, main.getSupportActionBar().getTitle());
		// Read again because showNewsPaper sets a new adapter on each switch.
		pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
		assertEquals("भारत", pages.getPageTitle(0));
		assertEquals("दुनिया", pages.getPageTitle(1));
		ListFragment first = (ListFragment) main.getSupportFragmentManager().getFragments().get(0);
		// The adapter is set only when the feed task finishes, so the test waits up to 10 s before
		// counting the two rows.
		TestHost.waitFor(() -> first.getListAdapter() != null);
		assertEquals(2, first.getListAdapter().getCount());
	}
}
