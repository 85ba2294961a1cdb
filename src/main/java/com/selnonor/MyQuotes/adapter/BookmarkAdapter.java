/*
 * Fills gallery_row tiles with the thumbnails of a BookMarkDetail list and opens a quote's details
 * when its tile is tapped. Each bind starts a Glide load of thumb_img. It also sets a click
 * listener that starts Quotesdetails_Activity with the quote id as the "id" extra. Of each entry,
 * only thumb_img and quotes_id are read.
 */
package com.selnonor.MyQuotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnonor.MyQuotes.Activity.Quotesdetails_Activity;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.model.BookMarkDetail;

import java.util.ArrayList;

/**
 * Grid tiles of the bookmarked quotes. A tap opens the quote.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<BookMarkDetail> bookMarkDetails;

    public BookmarkAdapter(Context context, ArrayList<BookMarkDetail> bookMarkDetails) {
        this.context = context;
        this.bookMarkDetails = bookMarkDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rebuilt on each bind: the placeholder shows while loading and on error, with full disk
        // caching and high priority.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context).load(bookMarkDetails.get(position).getThumb_img()).apply(options).into(holder.img_gallery);
        // A new listener replaces the old one on each bind. It keeps the bind-time position, so
        // the list must be rebound after items move for a tap to open the matching quote.
        holder.img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Quotesdetails_Activity.class);
                // Sent as the String stored in the model, with no conversion.
                intent.putExtra("id", bookMarkDetails.get(position).getQuotes_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookMarkDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_gallery;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The whole tile is this one ImageView, which also takes the tap.
            img_gallery = itemView.findViewById(R.id.img_gallery);
        }
    }
}
