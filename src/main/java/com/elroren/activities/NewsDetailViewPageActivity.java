/*
 * Pages through the shared feed item list with one detail fragment per item, starting at the
 * tapped position. onCreate reads the list from DataHolder and reads the position, category index
 * and newspaper from the intent extras. It then titles the toolbar with that category's name and
 * gives the pager a DescAdapter. A page-change listener keeps currentPostion in step with the
 * visible page, so the share action sends the item that is on screen.
 */
package com.elroren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class NewsDetailViewPageActivity extends AppCompatActivity{
	private ViewPager pager;
	private DescAdapter adapter;
	ArrayList<NewsIteam> rssItems;
	int position;
	String newspaperName;
	NewsPaper newsPaper;
	int feedIndex;
	int currentPostion;
	/**
	 * Category names in the newspaper's order, so feedIndex indexes it the same way as the
	 * category list.
	 */
	ArrayList newsPaperHeaders;

	private ShareActionProvider shareActionProvider;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detailview_pages);
		newsPaperHeaders=new ArrayList();

		toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);   // Enabling the Home/Back navigation

		//pass received data to class objects
		rssItems = DataHolder.getInstance().getData();
		position=getIntent().getExtras().getInt("pos");
		feedIndex=getIntent().getExtras().getInt("feedIndex");
		newsPaper = getIntent().getExtras().getParcelable("newsPaper");


		ArrayList<NewsCategory> categories=newsPaper.getNewsCategories();
		for (int i=0; i<categories.size(); i++){
			NewsCategory newsCategory=  categories.get(i);
			newsPaperHeaders.add(newsCategory.getCategoryName());

		}

		// feedIndex must be a valid category index, or get throws IndexOutOfBoundsException.
		getSupportActionBar().setTitle((String) newsPaperHeaders.get(feedIndex));

		adapter= new DescAdapter(getSupportFragmentManager());

		//set list adapter
		pager = findViewById(R.id.pager);
		pager.setAdapter(adapter); // setListAdapter
		pager.setCurrentItem(position); //Move to position
		pager.setOnPageChangeListener(myOnPageChangeListener);
		// Set by hand because the listener is attached after setCurrentItem and so misses the
		// first selection.
		currentPostion =position;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinf = new MenuInflater(this);
		menuinf.inflate(R.menu.activity_desc, menu);

		MenuItem item = menu.findItem(R.id.share_option);
		shareActionProvider = new ShareActionProvider(this);
		MenuItemCompat.setActionProvider(item, shareActionProvider);
		return super.onCreateOptionsMenu(menu);
	}

	ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int selectedPosition) {
			currentPostion=selectedPosition;
		}
	};

	public Intent shareText() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Marathi Batmya \n");
		// The text is the title, a blank line, then the description parsed by Jsoup and reduced to
		// its plain text, so tags are stripped.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,   rssItems.get(currentPostion).getTitle() + "\n \n" + Jsoup.parse(rssItems.get(currentPostion).getDescription()).text());

		// Opens the chooser right away; the returned intent is the one built above.
		startActivity(Intent.createChooser(shareIntent,
				"Choose sharing method"));
		return shareIntent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		if (item.getItemId() == R.id.share_option) {
			shareText();
		}

		// The toolbar's up arrow closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}


		return super.onOptionsItemSelected(item);
	}

	public class DescAdapter extends FragmentStatePagerAdapter {

		public DescAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Return the Fragment associated with a specified position.
		 */
		@Override
		public Fragment getItem(int pos) {
			// Puts the list back into DataHolder right before each fragment is made, since the
			// fragment's onCreate reads it from there.
			DataHolder.getInstance().setData(rssItems);

			NewsDetailViewActivity detailViewFragment= new NewsDetailViewActivity();
			Bundle data = new Bundle();
			// Only the position, category index and newspaper travel in the arguments; the items
			// are shared through DataHolder.
			data.putInt("pos", pos);
			data.putInt("feedIndex", feedIndex);
			data.putParcelable("newsPaper", newsPaper);
			detailViewFragment.setArguments(data);
			return detailViewFragment;

		}

		@Override
		public int getCount() {
			return rssItems.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
			// instead of keeping the existing fragments.
			return POSITION_NONE;
		}
	}
}
