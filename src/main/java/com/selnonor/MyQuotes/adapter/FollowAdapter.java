/*
 * Lists PostModel entries in follow_row rows with a name and a round profile picture, and opens
 * UserProfileActivity for the tapped row. The Intent carries no extras. The chosen user id travels
 * only through the shared GlobalVarible holder, which is set just before the start. Rows bind in
 * list order, and the list is held by reference.
 */
package com.selnonor.MyQuotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnonor.MyQuotes.Activity.UserProfileActivity;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.model.PostModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.MyViewHolder> {
    private Context context;
    private List<PostModel> followList;

    public FollowAdapter(Context context, List<PostModel> followList) {
        this.context = context;
        this.followList = followList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_follow_name.setText(followList.get(position).getName());
        // Same Glide setup as the other lists: the placeholder shows while loading and on error,
        // with full disk caching and high priority.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // CircleImageView is an ImageView, so Glide loads into it directly.
        Glide.with(context).load(followList.get(position).getImage()).
                apply(options).
                into(holder.img_follow);
        // The whole row takes the tap, not only the picture; the listener keeps the bind-time
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so that the id is in place when the profile screen is
                // created; each tap overwrites the previous value.
                GlobalVarible.setUserid(followList.get(position).getUser_id());
                context.startActivity(new Intent(context, UserProfileActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_follow;
        TextView txt_follow_name;

        public MyViewHolder(View view) {
            super(view);
            img_follow = view.findViewById(R.id.img_follow);
            txt_follow_name = view.findViewById(R.id.txt_follow_name);
        }
    }
}
