/*
 * Opens NewsDetailViewPageActivity the way the feed list does and checks its title, starting page,
 * share intent and up navigation; NewsDetailViewActivityTest reuses its item and open helpers. The
 * rows reach the activity through the DataHolder singleton and not through the intent, so open has
 * to set them before it builds the activity.
 */
package com.elroren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

import com.elroren.util.AplicationSettings;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailViewPageActivityTest {

	static NewsIteam item(String title, String description, String link) {
		NewsIteam item = new NewsIteam();
		item.setTitle(title);
		item.setDescription(description);
		item.setWebPageLink(link);
		// An item counts as linked exactly when it has a link.
		item.setURLbasedDetailPage(link != null);
		return item;
	}

	/** Opens the pager as the feed list does on a tap on row pos of the paper's category 1. */
	static NewsDetailViewPageActivity open(String paperName, int pos, NewsIteam... items) {
		ArrayList<NewsCategory> categories = new ArrayList<NewsCategory>();
		// Two categories make feedIndex 1 valid; the title is read from the category at that
		// index.
		for (String name : new String[] {"राष्ट्रीय", "दुनिया"}) {
			NewsCategory category = new NewsCategory();
			category.setCategoryName(name);
			categories.add(category);
		}
		NewsPaper paper = new NewsPaper();
		paper.setNewsPaperName(paperName);
		paper.setNewsCategories(categories);
		ArrayList<NewsIteam> rows = new ArrayList<NewsIteam>();
		for (NewsIteam item : items) {
			rows.add(item);
		}
		// The activity reads its rows from this singleton, so the rows must be set before the
		// activity is built.
		DataHolder.getInstance().setData(rows);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailViewPageActivity.class);
		intent.putExtra("feedIndex", 1);
		intent.putExtra("pos", pos);
		// The cast selects the Parcelable overload of putExtra, which requires NewsPaper to be
		// Parcelable.
		intent.putExtra("newsPaper", (Parcelable) paper);
		return Robolectric.buildActivity(NewsDetailViewPageActivity.class, intent).setup().get();
	}

	@Test
	public void opensAtTheRowSharesTheCurrentOneAndClosesOnUp() {
		NewsDetailViewPageActivity pages = open(AplicationSettings.PATRIKA, 1,
				item("पहली", "एक", null), item("दूसरी", "दो", null), item("तीसरी", "<p>तीन <b>बातें</b></p>", null));
		// feedIndex 1 selects the second category, and its name becomes the action bar title.
		assertEquals("दुनिया", pages.getSupportActionBar().getTitle());
		ViewPager pager = pages.findViewById(R.id.pager);
		// The pager opens at the pos extra, here row 1.
		assertEquals(1, pager.getCurrentItem());

		pager.setCurrentItem(2);
		// Idling lets the page change settle, so the share option acts on the third item.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(pages).clickMenuItem(R.id.share_option);
		Intent chooser = shadowOf(pages).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		// The shared text is the title, a newline, a space, another newline, then the description
		// with its tags stripped, so the paragraph and bold markup leave only their words.
		assertEquals("तीसरी\n \nतीन बातें", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(pages).clickMenuItem(android.R.id.home);
		assertTrue(pages.isFinishing());
	}
}
