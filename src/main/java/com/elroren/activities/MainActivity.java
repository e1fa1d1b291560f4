package com.elroren.activities;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.fragments.NewsFeedListViewFragment;
import com.elroren.util.UIUtils;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;

import java.util.ArrayList;

/**
 * Shows one newspaper at a time, each of its categories a page. The options menu lists the papers
 * of R.array.mt_times; R.array.mt_feeds holds, at the same index, the paper's categories.
 */
public class MainActivity extends AppCompatActivity {
	private ViewPager pager;
	private Toolbar toolbar;
	String[] newsPaperNames;
	NewsPaper newsPaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		pager = findViewById(R.id.pager);

		// Index i here is the same paper as index i of R.array.mt_feeds. Menu ids and
		// showNewsPaper rely on that pairing.
		newsPaperNames = UIUtils.getNewsPaperName(this, null);
		// Sets the title and the pages before the options menu is built, which reads
		// newsPaperNames.
		showNewsPaper(0);
	}

	/**
	 * Builds the paper at index from its name and its category array, which lists a category's
	 * name and then its feed address, and shows its categories as pages.
	 */
	void showNewsPaper(int index) {
		TypedArray feeds = getResources().obtainTypedArray(R.array.mt_feeds);
		// The id is read before the recycle below, which has to come after the last read.
		String[] categoryFeeds = getResources().getStringArray(feeds.getResourceId(index, 0));
		feeds.recycle();

		ArrayList<NewsCategory> categories = new ArrayList<NewsCategory>();
		// Entries come in name and link pairs, so the array needs an even length. {"भारत", link1,
		// "दुनिया", link2} gives two categories.
		for (int i = 0; i < categoryFeeds.length; i += 2) {
			NewsCategory newsCategory = new NewsCategory();
			newsCategory.setCategoryName(categoryFeeds[i]);
			newsCategory.setCategoryFeedLink(categoryFeeds[i + 1]);
			categories.add(newsCategory);
		}
		newsPaper = new NewsPaper();
		newsPaper.setNewsPaperName(newsPaperNames[index]);
		newsPaper.setNewsCategories(categories);

		getSupportActionBar().setTitle(newsPaper.getNewsPaperName());
		// A fresh adapter each time. Its methods read the field newsPaper, so the pages follow the
		// paper shown last.
		pager.setAdapter(new NewsPaperAdapter(getSupportFragmentManager()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < newsPaperNames.length; i++) {
			// The item id and order are the paper's index, which onOptionsItemSelected hands to
			// showNewsPaper.
			menu.add(Menu.NONE, i, i, newsPaperNames[i]);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item added to this menu is a paper, so its id is used directly as the index.
		showNewsPaper(item.getItemId());
		return true;
	}

	public class NewsPaperAdapter extends FragmentStatePagerAdapter {

		public NewsPaperAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// pos is the category's index within newsPaper's categories.
			return NewsFeedListViewFragment.newInstance(pos, newsPaper);
		}

		@Override
		public int getCount() {
			return newsPaper.getNewsCategories().size();
		}

		@Override
		public CharSequence getPageTitle(int pos) {
			return newsPaper.getNewsCategories().get(pos).getCategoryName();
		}
	}
}
