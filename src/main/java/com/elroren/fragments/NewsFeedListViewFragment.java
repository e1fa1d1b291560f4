/*
 * Downloads one RSS feed for a chosen newspaper category, parses it and shows the items in a list,
 * opening a detail screen when a row is tapped. newInstance stores the feed index and newspaper,
 * onCreateView reads them, and onActivityCreated picks the feed URL and starts AsyncLoadXMLFeed.
 * The task fills rssItems off the main thread, then caches the result and attaches
 * CustomListAdapter, which reads that same field. On a download or connectivity failure,
 * showAlerDialogBoxNoConnection shows a toast and tries to replace rssItems with the list cached
 * on disk for this feed index.
 */
package com.elroren.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.elroren.activities.NewsDetailViewPageActivity;
import com.elroren.activities.R;
import com.elroren.images.ImageLoader;
import com.elroren.util.AplicationSettings;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsCategory;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.ABPNewsRssParser;
import com.elroren.xmlpullparser.DainikJagranRSSParser;
import com.elroren.xmlpullparser.HindustanRssParser;
import com.elroren.xmlpullparser.JansattaRssParser;
import com.elroren.xmlpullparser.NavbharatTimesRSSParser;
import com.elroren.xmlpullparser.NewsIteam;
import com.elroren.xmlpullparser.RajasthanPatrikaRSSParser;
import com.elroren.xmlpullparser.TheWireRssParser;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsFeedListViewFragment extends ListFragment implements AdapterView.OnItemClickListener {

    View view;
    LinearLayout linlaHeaderProgress;

    NewsPaper newsPaper;
    NewsCategory newsCategory;
    ArrayList newsCategories;
    int feedIndex;
    /**
     * Shared by the background task, the adapter, the click handler and the fallback, which each
     * read or replace this field rather than keeping their own copy.
     */
    ArrayList<NewsIteam> rssItems;

    CustomListAdapter adapter;
    Context context;
    /**
     * Built so that index i holds the feed link of category i, which lets feedIndex select the URL
     * directly.
     */
    ArrayList feedLinks;
    String feedLink;
    /**
     * Cache of feeds keyed by feed index, read from file only when it is null or empty, then
     * reused on later failures.
     */
    HashMap<Integer, ArrayList<NewsIteam>> newsFeedsHashMap;

    public NewsFeedListViewFragment() {
    }


    /**
     * The keys "feedindex" and "newsPapaer" must match those read in onCreateView, or the fragment
     * gets 0 and null back.
     */
    public static NewsFeedListViewFragment newInstance(int feedIndex, NewsPaper newsPaper) {

        NewsFeedListViewFragment newFragment = new NewsFeedListViewFragment();
        Bundle args = new Bundle();
        args.putInt("feedindex", feedIndex);
        args.putParcelable("newsPapaer", newsPaper);

        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept on the fragment and returned again on later calls, so the
        // arguments are read only the first time.
        if (view == null) {

            this.feedIndex = getArguments().getInt("feedindex");
            newsPaper = getArguments().getParcelable("newsPapaer");
            this.view = inflater.inflate(R.layout.fragment_list_view, container, false);
        }
        return this.view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view made again still holds the adapter of the last load, which reads rssItems.
        setListAdapter(null);
        rssItems = new ArrayList<NewsIteam>();
        context = getActivity().getApplicationContext();
        feedLinks = new ArrayList<>();
        linlaHeaderProgress = getView().findViewById(R.id.linlaHeaderProgress);

        newsCategories = newsPaper.getNewsCategories();

        for (int i = 0; i < newsCategories.size(); i++) {
            newsCategory = (NewsCategory) newsCategories.get(i);
            this.feedLinks.add(newsCategory.getCategoryFeedLink());
        }

        // feedIndex must be a valid category index: with 3 categories only 0 to 2 work, and
        // anything else throws IndexOutOfBoundsException here.
        this.feedLink = (String) feedLinks.get(this.feedIndex);
        // Starting the task before the adapter exists still works, because onPostExecute runs on
        // the main thread only after this method has returned.
        new AsyncLoadXMLFeed().execute();

        adapter = new CustomListAdapter(getActivity());
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent i = new Intent(getActivity(), NewsDetailViewPageActivity.class);

        // The whole item list goes to the detail screen through the DataHolder singleton. Only the
        // feed index, the position and the newspaper travel in the intent.
        DataHolder.getInstance().setData(rssItems);

        i.putExtra("feedIndex", this.feedIndex);
        i.putExtra("pos", position);
        i.putExtra("newsPaper", (Parcelable) newsPaper);
        startActivity(i);

    }

    /**
     * Reads the fragment's rssItems at each call, so a list replaced later by the task or the
     * fallback is what the rows show.
     */
    class CustomListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        public ImageLoader imageLoader;


        public CustomListAdapter(FragmentActivity context) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            imageLoader = new ImageLoader(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return rssItems.size();
        }

        /**
         * Returns the position itself, not the news item.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is, so every field below must be set again to
            // overwrite the previous item's content.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.fragment_feed_list_item, parent, false);
            }


            ImageView thumbImage = convertView.findViewById(R.id.thumb);
            TextView
                    tvTitle = convertView.findViewById(R.id.list_title);
            TextView
                    tvDate = convertView.findViewById(R.id.date);


            // An empty or null link shows the icon in place of any earlier image in a reused row,
            // as in the other adapters.
            String imageLink = rssItems.get(position).getThumbImageLink();
            if (imageLink != null && imageLink.length() > 0) {
                Picasso.get()
                        .load(imageLink)
                        .error(R.drawable.icon)
                        .placeholder(R.drawable.icon)
                        .into(thumbImage);
            } else {
                Picasso.get().load(R.drawable.icon).into(thumbImage);
            }

            tvTitle.setText(rssItems.get(position).getTitle());
            tvDate.setText("" +rssItems.get(position).getPubDate());



            return convertView;
        }

    }


    /**
     * True only when there is an active network and it reports itself connected. No active network
     * counts as offline.
     */
    protected boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public void showAlerDialogBoxNoConnection(@NonNull final String errorType) {

        if (getActivity() != null) {
            // Called from doInBackground, so the toast and the field changes are posted to the
            // main thread. When called from onPostExecute it already runs there, and the runnable
            // runs at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = "Some unexpected error occurred";
                    // Matched by substring. Any other text keeps the generic message.
                    if (errorType.contains("FeedsAreNotAvailable")){
                        message ="Latest news are not available at the moment";
                    }
                    else if (errorType.contains("InternetIsNotAvailable")){
                        message ="You are in off-line mode";
                    }

                    Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
                    try {
                        // fall back to the cached feeds
                        if (newsFeedsHashMap == null || newsFeedsHashMap.size() == 0) {
                            newsFeedsHashMap = (HashMap<Integer, ArrayList<NewsIteam>>) UIUtils.getNewsObjectFromFile(context);
                        }
                        // Becomes null if the cache has no entry for this feed index.
                        rssItems = newsFeedsHashMap.get(feedIndex);


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    // Async Task to make http call
    private class AsyncLoadXMLFeed extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Download the feed and parse it with the paper's parser
            URL url = null;
            HttpURLConnection urlConnection = null;

            try {
                url = new URL(feedLink);
                // Opening the connection does not contact the server yet. The request is sent when
                // getInputStream is called below.
                urlConnection = (HttpURLConnection) url.openConnection();
                if (isOnline()) {
                    try {

                        // The header has to be set before getInputStream connects, because request
                        // properties cannot be changed after that.
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:19.0) Gecko/20100101 Firefox/19.0");
                        InputStream stream = new BufferedInputStream(urlConnection.getInputStream());
                        String newsPaperName = newsPaper.getNewsPaperName();

                        // The parser is picked by an exact match on the newspaper's name. If no
                        // name matches, rssItems keeps the empty list created in
                        // onActivityCreated.
                        if ("दैनिक जागरण".equals(newsPaperName)) {
                            rssItems = new DainikJagranRSSParser().read(stream);
                        } else if ("नवभारत टाइम्स".equals(newsPaperName)) {
                            rssItems = new NavbharatTimesRSSParser().read(stream);
                        } else if ("पत्रिका".equals(newsPaperName)) {
                            rssItems = new RajasthanPatrikaRSSParser().read(stream);
                        } else if ("जनसत्ता".equals(newsPaperName)) {
                            rssItems = new JansattaRssParser().read(stream);
                        } else if ("हिन्दुस्तान".equals(newsPaperName)) {
                            rssItems = new HindustanRssParser().read(stream);
                        } else if ("द वायर".equals(newsPaperName)) {
                            rssItems = new TheWireRssParser().read(stream);
                        } else if (AplicationSettings.ABP_NEWS.equals(newsPaperName)) {
                            rssItems = new ABPNewsRssParser().read(stream);
                        }
                    } catch (IOException ioe) {
                        showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                        ioe.printStackTrace();
                    } finally {
                        // Runs after a successful parse, after an IOException, and also when a
                        // parser throws some other exception that the outer catch handles.
                        urlConnection.disconnect();
                    }

                } else {
                    showAlerDialogBoxNoConnection("InternetIsNotAvailable");
                }
            } catch (Exception e) {
                showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress header shows while
            // the feed downloads.
            linlaHeaderProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty list still takes this branch, for example when the download failed before
            // any parser ran. Only a null list, from a parser or from the cache fallback, goes to
            // the else branch.
            if (rssItems != null) {
                try {
                    // A failure to write the cache is printed and ignored, so the list is still
                    // shown.
                    UIUtils.setNewsObjectwithTopic(context, feedIndex,rssItems);
                }catch (Exception e){
                    e.printStackTrace();
                }
                linlaHeaderProgress.setVisibility(View.GONE);
                setListAdapter(adapter);
            } else {
                showAlerDialogBoxNoConnection("FeedsAreNotAvailable");
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

}
