package com.elroren.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elroren.activities.R;
import com.elroren.xmlpullparser.NewsIteam;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link NewsIteam}.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<NewsIteam>    rssItems;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, ArrayList<NewsIteam> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied; changes made to it by the caller show up
        // after notifyDataSetChanged.
        this.rssItems = data;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_feed_list_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String imageLink = rssItems.get(position).getThumbImageLink();
        // Rows with a null or empty link show the icon, cancelling any load still pending for
        // the recycled row.
        if (imageLink != null && imageLink.length() > 0) {
            Picasso.get()
                    .load(imageLink)
                    .error(R.drawable.icon)
                    .placeholder(R.drawable.icon)
                    .into( holder.thumbImage);
        } else {
            Picasso.get().load(R.drawable.icon).into(holder.thumbImage);
        }

        holder.tvTitle.setText(rssItems.get(position).getTitle());
        holder.tvDate.setText(rssItems.get(position).getPubDate());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return rssItems.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbImage;
        TextView tvTitle;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once here so binding a recycled row costs no further
            // findViewById calls.
            thumbImage  = itemView.findViewById(R.id.thumb);
            tvTitle     = itemView.findViewById(R.id.list_title);
            tvDate      = itemView.findViewById(R.id.date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing happens when no listener is set. getAdapterPosition can be NO_POSITION while
            // a row is being removed, so handlers should check it before indexing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    NewsIteam getItem(int id) {
        // Throws IndexOutOfBoundsException for an id outside 0 to size minus one.
        return rssItems.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
