/*
 * Binds the same item through both row adapters, the ListView's and the RecyclerView's, and checks
 * that each row shows the item's title and publication date.
 */
package com.elroren.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elroren.TestHost;
import com.elroren.activities.R;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

	private static void assertRow(View row) {
		assertEquals("खबर", ((TextView) row.findViewById(R.id.list_title)).getText().toString());
		assertEquals("Fri, 11 Dec 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
	}

	@Test
	public void bothAdaptersBindTitleAndDateIntoTheRow() throws Exception {
		TestHost.start();
		// TestHost.start registers Picasso's provider, which the adapters need because they load
		// the thumbnail through Picasso.
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		NewsIteam item = new NewsIteam();
		item.setTitle("खबर");
		item.setPubDate("Fri, 11 Dec 2026");
		// A thumbnail link makes binding go through image loading too, though only the text fields
		// are checked.
		item.setThumbImageLink("https://img.jagran.com/a.jpg");
		ArrayList<NewsIteam> rows = new ArrayList<NewsIteam>();
		rows.add(item);
		FrameLayout parent = new FrameLayout(activity);

		assertRow(new NewsListViewAdapter(activity, rows).getView(0, null, parent));

		MyRecyclerViewAdapter recycler = new MyRecyclerViewAdapter(activity, rows);
		// Calls the RecyclerView hooks in the order a RecyclerView would: it creates the holder
		// for view type 0 and then binds position 0.
		MyRecyclerViewAdapter.ViewHolder holder = recycler.onCreateViewHolder(parent, 0);
		recycler.onBindViewHolder(holder, 0);
		assertRow(holder.itemView);
	}
}
