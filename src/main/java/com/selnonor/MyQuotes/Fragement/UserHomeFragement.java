/*
 * Loads one user's profile through a POST request and fills a profile header, a Follow/UnFollow
 * button and a tabbed area below it. onViewCreated binds the views, routes every clickable view to
 * onClick and starts callprofile. callprofile parses the reply, sets the counters and images,
 * refills the two shared lists and shows the first tab. onClick swaps frame_container between
 * ViewOne and ViewTwo built on those lists, opens the follower or following screen, or sends a
 * follow or unfollow request chosen by the button's label. The follow handlers work from the
 * followers string that callprofile stored.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selnonor.MyQuotes.Activity.UserFollowersActivity;
import com.selnonor.MyQuotes.Activity.UserFollowingActivity;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.model.PostModel;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.selnonor.MyQuotes.model.user_quotes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for the user whose id is in GlobalVarible. It shows their details, a
 * Follow/UnFollow button and two tabs over frame_container. The fields followers, is_follow and
 * is_profile are filled by callprofile and read later by the follow handlers.
 */
public class UserHomeFragement extends Fragment implements View.OnClickListener {
    /**
     * Tab icons: the selected tab has its color filter cleared and the other is tinted with
     * icon_color.
     */
    ImageView imageView1,imageView2;
    ImageView setting;

    LinearLayout linear_folloowers, linear_following;

    /**
     * follow is a TextView whose label, "Follow" or "UnFollow", is also the state that onClick
     * reads to pick the request.
     */
    TextView txt_name, txt_post, txt_folloowers, txt_following, txt_bio, follow;

    ImageView image_main_profileimage, img_profile_coverimage_main;
    ImageView img_profile_btn;
    /**
     * One dialog is shared by all three requests: shown when each request starts and dismissed in
     * both its success and error callbacks.
     */
    ProgressDialog progressDialog;
    /**
     * view1 and view2 are tab indicators; only the one under the selected tab is VISIBLE.
     */
    View view1, view2;

    LinearLayout linearLayout1, linearLayout2;
    /**
     * followers keeps the raw server string so the follow handlers can add or subtract one;
     * is_follow and is_profile are compared only against "0" and "1".
     */
    String followers, is_follow, is_profile;

    /**
     * Both lists are cleared and refilled by callprofile and handed by reference to the tab
     * fragments.
     */
    List<user_quotes> userQuotes = new ArrayList<>();

    /**
     * Feeds ViewTwo; each entry mirrors one user_quotes entry, with the poster's name and image
     * copied in from the profile header.
     */
    private ArrayList<PostModel> postModelArrayList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragement_userhomefragement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        image_main_profileimage = view.findViewById(R.id.image_main_profileimage);
        img_profile_coverimage_main = view.findViewById(R.id.img_profile_coverimage_main);
        txt_name = view.findViewById(R.id.txt_name);
        txt_post = view.findViewById(R.id.txt_post);
        txt_folloowers = view.findViewById(R.id.txt_folloowers);
        txt_following = view.findViewById(R.id.txt_following);
        txt_bio = view.findViewById(R.id.txt_bio);
        setting = view.findViewById(R.id.setting);
        linear_folloowers = view.findViewById(R.id.linear_folloowers);
        linearLayout1 = view.findViewById(R.id.linear_1);
        linearLayout2 = view.findViewById(R.id.linear_2);
        follow = view.findViewById(R.id.follow);

        view1 = view.findViewById(R.id.view_1);
        view2 = view.findViewById(R.id.view_2);
        imageView1 = view.findViewById(R.id.image_1);
        imageView2 = view.findViewById(R.id.image_2);
        img_profile_btn = view.findViewById(R.id.img_profile_btn);
        linear_following = view.findViewById(R.id.linear_following);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linear_folloowers.setOnClickListener(this);
        linear_following.setOnClickListener(this);
        img_profile_btn.setOnClickListener(this);
        setting.setOnClickListener(this);
        follow.setOnClickListener(this);
        // The dialog cannot be cancelled, so the user stays on it until the request answers or
        // fails.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Starting state: the first tab is selected, which matches the ViewOne that callprofile
        // later places in frame_container.
        imageView1.setColorFilter(null);
        imageView2.setColorFilter(getResources().
                getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

        // Runs on every view creation; the data arrives asynchronously and fills the views bound
        // above.
        callprofile();


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_1) {
            view1.setVisibility(view.VISIBLE);
            view2.setVisibility(view.GONE);
            imageView1.setColorFilter(null);
            imageView2.setColorFilter(getResources().
                    getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            // A new ViewOne is built on each tap around the same userQuotes instance, so it shows
            // whatever callprofile last put there.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            ViewOne gridGallaryView = new ViewOne(userQuotes);
            transaction.replace(R.id.frame_container, gridGallaryView);
            transaction.commit();
        } else if (view.getId() == R.id.linear_2) {
            view1.setVisibility(view.GONE);
            view2.setVisibility(view.VISIBLE);
            imageView2.setColorFilter(null);
            imageView1.setColorFilter(getResources().
                    getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            ViewTwo twoGridView = new ViewTwo(postModelArrayList);
            transaction.replace(R.id.frame_container, twoGridView);
            transaction.commit();

        }

        else if (view.getId() == R.id.linear_folloowers) {
            // The current profile's id stays in GlobalVarible before the followers screen starts.
            GlobalVarible.setUserid(GlobalVarible.getUserid());
            startActivity(new Intent(getActivity(), UserFollowersActivity.class));
        } else if (view.getId() == R.id.follow) {
            // Exact text match: any other label makes the tap do nothing.
            if (follow.getText().toString().equals("Follow")) {

                callvolloyforfollow();


            } else if (follow.getText().toString().equals("UnFollow")) {
                callvolloyforunfollow();

            }

        } else if (view.getId() == R.id.linear_following) {
            GlobalVarible.setUserid(GlobalVarible.getUserid());
            startActivity(new Intent(getActivity(), UserFollowingActivity.class));
        }


    }

    /**
     * Requests user_detail for the id in GlobalVarible and, on success, fills the header, the
     * follow button, both lists and the first tab.
     */
    private void callprofile() {

        progressDialog.show();
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://quotes-api.example/quote/rest_api/user_detail_action.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // A page left before the answer came shows nothing.
                        if (!isAdded()) return;

                        try {
                            Log.d("<>P", response);
                            // The reply must be a JSON object holding the arrays user_detail and
                            // user_quotes; a non-JSON body or a missing key throws JSONException,
                            // caught below, leaving the views unchanged.
                            JSONObject object = new JSONObject(response);
                            JSONArray jsonArray = object.getJSONArray("user_detail");
                            JSONArray jsonArray2 = object.getJSONArray("user_quotes");


                            // Only the first element of user_detail is read.
                            JSONObject object1 = jsonArray.getJSONObject(0);
                            String name = object1.getString("name");
                            String bio = object1.getString("bio");
                            String user_following = object1.getString("user_following");
                            followers = object1.getString("user_followers");
                            String image = object1.getString("image");
                            String cover = object1.getString("cover_image");
                            is_follow = object1.getString("follow_status");
                            is_profile = object1.getString("is_profile");
                            // is_profile "1" hides the button entirely; otherwise follow_status
                            // sets the label, and any value other than "0" or "1" leaves the
                            // layout's text.
                            if (is_profile.equals("1")) {
                                follow.setVisibility(View.GONE);
                            } else {
                                if (is_follow.equals("0")) {
                                    follow.setText("Follow");
                                } else if (is_follow.equals("1")) {
                                    follow.setText("UnFollow");
                                }
                            }

                            Log.d("<>Image", image);
                            Log.d("<>Image", cover);
                            // Profile and cover images use their own placeholders, which also
                            // serve as the error image; both cache all data on disk and load at
                            // high priority.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.profileplaceholder)
                                    .error(R.drawable.profileplaceholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            RequestOptions options1 = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.img_profile_cover)
                                    .error(R.drawable.img_profile_cover)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            // Both listener methods return false, so Glide still sets the image or
                            // the error drawable on the target itself.
                            Glide.with(getActivity()).load(image)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .apply(options).into(image_main_profileimage);

                            Glide.with(getActivity()).load(cover)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .apply(options1)
                                    .into(img_profile_coverimage_main);

                            txt_name.setText(name);
                            // An empty count is shown as "0"; the follow handlers apply the same
                            // rule when they parse followers.
                            if (user_following.equals("")) {
                                txt_following.setText("0");
                            } else {
                                txt_following.setText(user_following);
                            }
                            if (followers.equals("")) {
                                txt_folloowers.setText("0");
                            } else {
                                txt_folloowers.setText(followers);
                            }
                            txt_bio.setText(bio);
                            // Post count is the number of entries in user_quotes, e.g. five
                            // objects show "5".
                            txt_post.setText("" + jsonArray2.length());
                            JSONObject user_quotesobject;
                            // Clearing first keeps the lists from doubling if callprofile runs
                            // again on this same instance.
                            userQuotes.clear();
                            postModelArrayList.clear();
                            // Each quote object must carry all thirteen keys read here; a missing
                            // one throws and ends the loop with the lists only partly filled.
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                user_quotesobject = jsonArray2.getJSONObject(i);
                                String quotes_id = user_quotesobject.getString("quotes_id");
                                String thumb_img = user_quotesobject.getString("thumb_img");
                                String full_image = user_quotesobject.getString("full_image");
                                String hash_tag = user_quotesobject.getString("hash_tag");
                                String quotes_text = user_quotesobject.getString("quotes_text");
                                String location = user_quotesobject.getString("location");

                                String quotes_description = user_quotesobject.getString("quotes_description");
                                String num_of_comments = user_quotesobject.getString("num_of_comments");
                                String num_of_like = user_quotesobject.getString("num_of_like");
                                String like_status = user_quotesobject.getString("like_status");
                                String num_of_share = user_quotesobject.getString("num_of_share");
                                String created_date = user_quotesobject.getString("created_date");

                                String bookmark_status = user_quotesobject.getString("bookmark_status");

                                user_quotes userQuote = new user_quotes(quotes_id, thumb_img, full_image, quotes_text,
                                        location, quotes_description, hash_tag, num_of_comments, num_of_like,
                                        num_of_share, created_date, like_status, bookmark_status);

                                userQuotes.add(userQuote);


                                // PostModel takes its user id from GlobalVarible, name and image
                                // from the profile header and an empty templates value; hash_tag,
                                // location and bookmark_status are not copied.
                                PostModel postModel=new PostModel();
                                postModel.setQuotes_id(quotes_id);
                                postModel.setUser_id(GlobalVarible.getUserid());
                                postModel.setName(name);
                                postModel.setImage(image);
                                postModel.setFull_image(full_image);
                                postModel.setTemplates("");
                                postModel.setQuotes_text(quotes_text);
                                postModel.setQuotes_description(quotes_description);
                                postModel.setNum_of_comments(num_of_comments);
                                postModel.setNum_of_like(num_of_like);
                                postModel.setNum_of_share(num_of_share);
                                postModel.setCreated_date(created_date);
                                postModel.setLikestatus(like_status);


                                postModelArrayList.add(postModel);
                                Log.d("<>SS",""+postModelArrayList.size());

                            }


                            // ViewOne is the default tab; commitAllowingStateLoss is used because
                            // this callback can arrive after the activity has saved its state,
                            // where commit would throw IllegalStateException.
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            ViewOne gridGallaryView = new ViewOne(userQuotes);
                            transaction.replace(R.id.frame_container, gridGallaryView);
                            transaction.commitAllowingStateLoss();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog is dismissed; the views keep their
                        // layout defaults.
                        progressDialog.dismiss();
                    }
                }) {
            // Form body: action "user_detail", the stored token, the profile's user_id and the key
            // from LocalStoreUtils.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("do", "user_detail");
                params.put("token", SharedPreference.getInstance().
                        getValue(getContext(), "token"));
                params.put("user_id", GlobalVarible.getUserid());
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };
        // The app-wide RequestQueue serves every call.
        RequestQueue queue = GlobalVarible.getRequestQueue();
        queue.add(request);

    }

    /**
     * Sends a "following" action with following_id set to the shown profile's id, then updates the
     * button and the follower count.
     */
    public void callvolloyforfollow() {

        progressDialog.show();
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://quotes-api.example/quote/rest_api/following_action.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d("<<>>", "object" + object);
                            String status_code = object.getString("status_code");
                            // Only a status_code of "101" changes the label and count; any other
                            // code leaves both as they were.
                            if (status_code.equals("101")) {
                                follow.setText("UnFollow");
                                // an empty follower count is shown as 0
                                int count = followers.equals("") ? 0 : Integer.parseInt(followers);
                                // Example: followers "12" becomes 13 and is stored and shown as
                                // "13".
                                count = count + 1;
                                followers = String.valueOf(count);
                                txt_folloowers.setText(followers);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("do", "following");
                params.put("token", SharedPreference.getInstance().
                        getValue(getActivity(), "token"));
                params.put("following_id", GlobalVarible.getUserid());
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));


                return params;
            }
        };
        RequestQueue queue = GlobalVarible.getRequestQueue();
        queue.add(request);

    }

    /**
     * Mirrors callvolloyforfollow with the "unfollowing" action, switching the label back to
     * "Follow" and lowering the count.
     */
    public void callvolloyforunfollow() {

        progressDialog.show();
        StringRequest request = new StringRequest
                (Request.Method.POST, "https://quotes-api.example/quote/rest_api/following_action.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d("<<>>", "object" + object);
                            String status_code = object.getString("status_code");
                            if (status_code.equals("101")) {
                                follow.setText("Follow");
                                // an empty follower count is shown as 0
                                int count = followers.equals("") ? 0 : Integer.parseInt(followers);
                                // Example: followers "12" becomes 11 and is stored and shown as
                                // "11".
                                count = count - 1;
                                followers = String.valueOf(count);
                                txt_folloowers.setText(followers);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("do", "unfollowing");
                params.put("token", SharedPreference.getInstance().
                        getValue(getActivity(), "token"));
                params.put("following_id", GlobalVarible.getUserid());
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));


                return params;
            }
        };
        // The same app-wide queue serves every request in this fragment.
        RequestQueue queue = GlobalVarible.getRequestQueue();
        queue.add(request);

    }

}
