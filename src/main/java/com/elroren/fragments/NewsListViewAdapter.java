/*
 * Lists news items in rows built from fragment_feed_list_item, each with a thumbnail, a title and
 * a publication date. The adapter keeps a reference to the caller's list rather than a copy, so
 * the count and the rows follow whatever that list holds when they are drawn. Each thumbnail is
 * loaded with Picasso from the item's link, with a bundled icon as placeholder and on error.
 */
package com.elroren.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elroren.activities.R;
import com.elroren.images.ImageLoader;
import com.elroren.xmlpullparser.NewsIteam;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListViewAdapter  extends BaseAdapter {

    private LayoutInflater layoutInflater;
    public ImageLoader imageLoader;
    ArrayList<NewsIteam> rssItems;


    public NewsListViewAdapter(FragmentActivity context, ArrayList<NewsIteam> rssItems) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoader(context.getApplicationContext());
        this.rssItems = rssItems;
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

        // Only a fresh row is inflated. A recycled row keeps its old views, which the lines below
        // overwrite.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_feed_list_item, parent, false);
        }


        ImageView thumbImage = convertView.findViewById(R.id.thumb);
        TextView
                tvTitle = convertView.findViewById(R.id.list_title);
        TextView
                tvDate = convertView.findViewById(R.id.date);


        String imageLink = rssItems.get(position).getThumbImageLink();
        // A row whose link is null or empty shows the icon, in place of any image or pending
        // load left from its previous use.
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
        // Concatenating with an empty string turns the date value into text, so a null date
        // appears as "null".
        tvDate.setText("" +rssItems.get(position).getPubDate());



        return convertView;
    }
}
