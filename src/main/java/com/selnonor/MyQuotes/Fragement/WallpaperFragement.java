/*
 * Fetches wallpaper images for one category and shows them in a horizontal strip, with a seek bar
 * for transparency. onAttach requires the host activity to implement three callback interfaces and
 * keeps it as each of them. onViewCreated then sets up the strip, sends a POST on the shared
 * Volley queue and wires the seek bar. On a response, the list of image URIs is rebuilt, a new
 * adapter is attached and the first URI is reported to the activity. Tapping an image reports its
 * URI, and moving the seek bar reports its progress value.
 */
package com.selnonor.MyQuotes.Fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.model.Wallapaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WallpaperFragement extends Fragment {

    RecyclerView recyclerview_templete;
    SeekBar seek_bar_image;
    /**
     * Shared by the response handler and the adapter; the adapter reads it by position, so it is
     * filled before the adapter is attached.
     */
    ArrayList<Wallapaper> wallpaper_Arraylist = new ArrayList<>();
    /**
     * All three listeners point at the host activity and are assigned in onAttach, which runs
     * before onViewCreated, so they are set before the seek bar or the request can use them.
     */
    onImageBGEventListener imageBGEventListener;
    onImageALFAEventListener alfaImage;
    onFirstImage onFirstImage;
    /**
     * Sent as the category form field to choose which images come back.
     */
    String category;
    LinearLayout linearLayout;

    @SuppressLint("ValidFragment")
    public WallpaperFragement(String category) {
        this.category = category;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_image_template, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview_templete = view.findViewById(R.id.recyclerview_templete);
        seek_bar_image = view.findViewById(R.id.seek_bar_image);
        // Its layout params are cast to RelativeLayout.LayoutParams during binding, so this view's
        // parent must be a RelativeLayout.
        linearLayout = view.findViewById(R.id.linear_layout);
        // Horizontal and not reversed: images scroll sideways from left to right.
        recyclerview_templete.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        callWallpaperApiStatus();
        seek_bar_image.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Forwards every progress change, whether from the user or set in code, since the
                // fromUser flag is not checked; the value is the raw progress within the bar's
                // range.
                alfaImage.AlfaEvent(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * POSTs the app key and category; the response listener below rebuilds the list and the
     * adapter.
     */
    private void callWallpaperApiStatus() {
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes-api.example/quote/Admin/getData.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first means a repeated request replaces the previous images instead
                    // of adding to them.
                    wallpaper_Arraylist.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", "object" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("image_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String image = jsonObject1.getString("image");
                        Wallapaper wallapaper = new Wallapaper();
                        wallapaper.setImageuri(image);
                        wallpaper_Arraylist.add(wallapaper);
                    }
                    // A fresh adapter each time, so no change notification is needed; this and
                    // onFirstChange sit inside the try, so a parse failure skips both.
                    recyclerview_templete.setAdapter(new WallpaperTemplete());
                    // Guarded so an empty image_data array gives an empty strip without reading
                    // index 0; with three images, only the first one's URI is sent.
                    if (!wallpaper_Arraylist.isEmpty()) {
                        onFirstImage.onFirstChange(wallpaper_Arraylist.get(0).getImageuri());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                map.put("category", category);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Receives the URI of a tapped wallpaper.
     */
    public interface onImageBGEventListener {
        public void onImageBGEvent(String imageUri);
    }

    /**
     * Receives the seek bar's progress value on every change.
     */
    public interface onImageALFAEventListener {
        public void AlfaEvent(int imageAlpha);
    }

    /**
     * Receives the first image URI after each response that parses and holds at least one image.
     */
    public interface onFirstImage {
        public void onFirstChange(String firstImageUri);
    }

    /**
     * Casting all three in one try means a host missing any one interface fails attachment with a
     * single combined message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            imageBGEventListener = (onImageBGEventListener) activity;
            alfaImage = (onImageALFAEventListener) activity;
            onFirstImage = (onFirstImage) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onImageBGEventListener, onImageALFAEventListener and onFirstImage");
        }
    }

    private class WallpaperTemplete extends RecyclerView.Adapter<MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.wallpaper_templete_row, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyHolder myHolder, final int i) {

            // Position 0 gets a 20 pixel left margin and every other position gets none;
            // setMargins takes pixels, and the margin is applied to the fragment's linear_layout
            // rather than to the row.
            if (i == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.setMargins(20, 0, 0, 0);
                linearLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout.setLayoutParams(layoutParams);
            }

            // Both callbacks hide the row's progress bar and return false, which lets Glide go on
            // to set the loaded image or its error handling itself.
            Glide.with(getActivity()).load(wallpaper_Arraylist.get(i).getImageuri()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    myHolder.progressBar_home.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    myHolder.progressBar_home.setVisibility(View.GONE);
                    return false;
                }
            }).into(myHolder.image_templete_wallpaper);
            // Captures this binding's position and reports the URI at that index when the image is
            // tapped.
            myHolder.image_templete_wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBGEventListener.onImageBGEvent(wallpaper_Arraylist.get(i).getImageuri());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count matches what the last response stored.
            return wallpaper_Arraylist.size();
        }
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        ImageView image_templete_wallpaper;

        ProgressBar progressBar_home;
        RelativeLayout relativeLayout;

        MyHolder(View itemView) {
            super(itemView);
            image_templete_wallpaper = itemView.findViewById(R.id.image_templete_wallpaper);
            progressBar_home = itemView.findViewById(R.id.progressBar_home);
            relativeLayout = itemView.findViewById(R.id.relative);
        }
    }

}
