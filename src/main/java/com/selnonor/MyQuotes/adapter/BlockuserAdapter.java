/*
 * Fills block_row rows from a list of Block entries, one row per entry in list order. Each bind
 * writes the name and starts a Glide load of the image URL into the row's ImageView. The profile
 * placeholder shows while loading and on failure. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.selnonor.MyQuotes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.model.Block;

import java.util.List;

/**
 * Rows of the blocked users, with name and picture.
 */
public class BlockuserAdapter extends RecyclerView.Adapter<BlockuserAdapter.MyViewHolder> {
    private Context context;
    private List<Block> blockList;

    public BlockuserAdapter(Context context, List<Block> blockList) {
        this.context = context;
        this.blockList = blockList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.block_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txt_block_name.setText(blockList.get(position).getName());
        // Built on each bind. DiskCacheStrategy.ALL caches both the source and the resized image,
        // and HIGH priority puts these loads ahead of normal ones.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Loading into a recycled view cancels its earlier request, so a fast scroll does not
        // leave another row's picture behind.
        Glide.with(context).load(blockList.get(position).getImage()).apply(options).into(holder.img_block_profile);
    }

    @Override
    public int getItemCount() {
        return blockList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_block_name;
        ImageView img_block_profile;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            txt_block_name = itemView.findViewById(R.id.txt_block_name);
            img_block_profile = itemView.findViewById(R.id.img_block_profile);
        }
    }
}
