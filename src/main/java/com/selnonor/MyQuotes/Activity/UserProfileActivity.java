/*
 * Shows one user's profile, whose id is read from GlobalVarible, by posting a user_detail request
 * and filling the header, counters and a tabbed content area from the JSON answer. callprofile
 * fills two parallel lists from the same quotes array: user_quotes objects go to ViewOne and
 * PostModel objects go to ViewTwo. onClick swaps fragments in frame_container and moves the tab
 * highlight. The follow button sends a following or unfollowing request to one endpoint. Only a
 * status_code of "101" flips the button label and adjusts the follower count shown on screen. All
 * three requests share one blocking progress dialog and the queue from GlobalVarible.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.selnonor.MyQuotes.Fragement.ViewOne;
import com.selnonor.MyQuotes.Fragement.ViewThree;
import com.selnonor.MyQuotes.Fragement.ViewTwo;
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

public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView image_main_profileimage, img_profile_btn, img_profile_coverimage_main;
    TextView txt_name, txt_post, txt_folloowers, txt_following, txt_bio, follow;
    LinearLayout linear_folloowers, linear_following, linearLayout1, linearLayout2, linearLayout3;
    View view1, view2, view3;
    ProgressDialog progressDialog;
    ImageView imageView1, imageView2, imageView3, setting;
    /**
     * Filled in callprofile, one entry per element of the response's user_quotes array, and handed
     * to every new ViewOne.
     */
    List<user_quotes> userQuotes = new ArrayList<>();
    /**
     * Holds the same quotes as PostModel entries for ViewTwo. It is cleared before each fill, so
     * it reflects only the latest response.
     */
    private ArrayList<PostModel> postModelArrayList = new ArrayList<>();
    /**
     * is_follow keeps the raw follow_status string from the profile answer; user_id is what
     * ViewThree is built with.
     */
    String is_follow, user_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));

        image_main_profileimage = findViewById(R.id.image_main_profileimage);
        txt_name = findViewById(R.id.txt_name);
        txt_post = findViewById(R.id.txt_post);
        txt_folloowers = findViewById(R.id.txt_folloowers);
        txt_following = findViewById(R.id.txt_following);
        txt_bio = findViewById(R.id.txt_bio);
        linear_folloowers = findViewById(R.id.linear_folloowers);
        linear_following = findViewById(R.id.linear_following);
        linearLayout1 = findViewById(R.id.linear_1);
        linearLayout2 = findViewById(R.id.linear_2);
        linearLayout3 = findViewById(R.id.linear_3);
        img_profile_coverimage_main = findViewById(R.id.img_profile_coverimage_main);
        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);
        view3 = findViewById(R.id.view_3);
        imageView1 = findViewById(R.id.image_1);
        imageView2 = findViewById(R.id.image_2);
        imageView3 = findViewById(R.id.image_3);
        follow = findViewById(R.id.follow);


        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        // The third tab is hidden, so its branch in onClick runs only if this visibility is
        // changed elsewhere.
        linearLayout3.setVisibility(View.GONE);
        linear_folloowers.setOnClickListener(this);
        linear_following.setOnClickListener(this);
        follow.setOnClickListener(this);

        // One dialog serves all three requests. It cannot be cancelled by the user, so each
        // request's success and error listeners must dismiss it.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        // The starting tint matches the first tab being selected: its icon keeps its own colours
        // while the other two are tinted with icon_color.
        imageView1.setColorFilter(null);
        imageView2.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
        imageView3.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);


        // The profile loads once per creation of the activity, so it also reloads after a
        // rotation.
        callprofile();
    }


    /**
     * Posts the profile request and, on success, fills every header view and both quote lists,
     * then puts ViewOne into frame_container.
     */
    private void callprofile() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes.example/quote/rest_api/user_detail_action.php", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // A screen closed or rotated away before the answer shows nothing.
                if (isDestroyed()) return;
                // The dialog closes before parsing, so a JSONException below still leaves the
                // screen usable, with its layout defaults.
                progressDialog.dismiss();

                try {
                    JSONObject jobject = new JSONObject(response);
                    Log.d("<<>>", "object" + jobject);
                    // Missing arrays make getJSONArray throw; the catch below then skips every
                    // view update and the fragment swap.
                    JSONArray user_detail = jobject.getJSONArray("user_detail");
                    JSONArray user_quotes = jobject.getJSONArray("user_quotes");
                    // Only the first element of user_detail is read.
                    JSONObject object = user_detail.getJSONObject(0);

                    String name = object.getString("name");
                    String bio = object.getString("bio");
                    String user_following = object.getString("user_following");
                    String user_followers = object.getString("user_followers");
                    String image = object.getString("image");
                    String cover_image = object.getString("cover_image");
                    is_follow = object.getString("follow_status");

                    // Any follow_status other than "0" or "1" leaves the button text from the
                    // layout, which onClick then ignores.
                    if (is_follow.equals("0"))
                        follow.setText("Follow");
                    else if (is_follow.equals("1"))
                        follow.setText("UnFollow");

                    // The first options set is for the round profile picture. The second, for the
                    // cover, adds centerCrop so the image fills its banner.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.profileplaceholder)
                            .error(R.drawable.profileplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    RequestOptions requestOptions1 = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.img_profile_cover)
                            .error(R.drawable.img_profile_cover)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);


                    // Binding Glide to the application context ties the load to the app's lifetime
                    // rather than this activity's. Returning false from both listener methods lets
                    // Glide set the image or the error drawable itself.
                    Glide.with(UserProfileActivity.this.getApplicationContext()).load(image).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).apply(requestOptions).into(image_main_profileimage);

                    Glide.with(UserProfileActivity.this.getApplicationContext()).load(cover_image).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).apply(requestOptions1).into(img_profile_coverimage_main);

                    txt_name.setText(name);

                    // An empty count is shown as "0". This keeps the text numeric for the
                    // Integer.parseInt calls in the follow handlers; for example, "" shows "0",
                    // and a later successful follow turns it into "1".
                    if (user_following.equals(""))
                        txt_following.setText("0");
                    else
                        txt_following.setText(user_following);


                    if (user_followers.equals(""))
                        txt_folloowers.setText("0");
                    else
                        txt_folloowers.setText(user_followers);

                    txt_bio.setText(bio);
                    // The post counter is the array length, not a server field; four quote entries
                    // show "4".
                    txt_post.setText("" + user_quotes.length());

                    postModelArrayList.clear();

                    // Each quote entry is read once and stored in both lists. A missing field
                    // throws, so the remaining entries and the fragment swap are skipped.
                    for (int i = 0; i < user_quotes.length(); i++) {

                        JSONObject user_quotesobject = user_quotes.getJSONObject(i);

                        final String quotes_id = user_quotesobject.getString("quotes_id");
                        final String thumb_image = user_quotesobject.getString("thumb_img");
                        final String full_image = user_quotesobject.getString("full_image");
                        final String hash_tag = user_quotesobject.getString("hash_tag");
                        final String quotes_text = user_quotesobject.getString("quotes_text");
                        final String location = user_quotesobject.getString("location");
                        final String quotes_description = user_quotesobject.getString("quotes_description");
                        final String num_of_comments = user_quotesobject.getString("num_of_comments");
                        final String num_of_like = user_quotesobject.getString("num_of_like");
                        final String num_of_share = user_quotesobject.getString("num_of_share");
                        final String created_date = user_quotesobject.getString("created_date");

                        final String like_status = user_quotesobject.getString("like_status");
                        final String bookmark_status = user_quotesobject.getString("bookmark_status");

                        userQuotes.add(new user_quotes(quotes_id, thumb_image, full_image, quotes_text, location, quotes_description, hash_tag, num_of_comments, num_of_like, num_of_share, created_date, like_status, bookmark_status));

                        final PostModel postModel = new PostModel();
                        postModel.setQuotes_id(quotes_id);
                        // Every post is stamped with the shown user's id, name and profile image
                        // from user_detail, so each item shows the owner's header. The template is
                        // set to an empty string.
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
                    }

                    // commitAllowingStateLoss is used because the answer may arrive after the
                    // activity has saved its state, where a plain commit would throw
                    // IllegalStateException.
                    FragmentManager fragmentManager = UserProfileActivity.this.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame_container, new ViewOne(userQuotes));
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure only closes the dialog; the views keep their layout defaults.
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

            }
        }) {
            // Volley calls this when it builds the POST body. It sends the action name, the stored
            // session token, the shown user's id and the key from LocalStoreUtils as form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("do", "user_detail");
                hashmap.put("token", SharedPreference.getInstance().getValue(UserProfileActivity.this.getApplicationContext(), "token"));
                hashmap.put("user_id", GlobalVarible.getUserid());
                hashmap.put("key", LocalStoreUtils.getAppSecret(UserProfileActivity.this.getApplicationContext()));
                return hashmap;
            }
        };

        // The queue is shared through GlobalVarible rather than created per request.
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Each tab branch does the same three steps: it shows that tab's indicator view, clears that
     * tab's icon tint while tinting the other two, and replaces frame_container with a fresh
     * fragment. A plain commit is enough here because clicks arrive while the activity is active.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_1) {

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);

            imageView1.setColorFilter(null);
            imageView2.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            imageView3.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, new ViewOne(userQuotes));
            fragmentTransaction.commit();
        }
        else if (view.getId() == R.id.linear_2) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);

            imageView2.setColorFilter(null);
            imageView1.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            imageView3.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // ViewTwo receives the list itself, so it sees the entries that callprofile last wrote
            // into it.
            fragmentTransaction.replace(R.id.frame_container, new ViewTwo(postModelArrayList));
            fragmentTransaction.commit();
            Log.d("hello", "hiii");
        }
        else if (view.getId() == R.id.linear_3) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);

            imageView3.setColorFilter(null);
            imageView2.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            imageView1.setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, new ViewThree(user_id));
            fragmentTransaction.commit();
        }
        else if (view.getId() == R.id.linear_folloowers) {
            GlobalVarible.setUserid(GlobalVarible.getUserid());
            // Opens the followers screen with no intent extras.
            Intent intent = new Intent(getApplicationContext(), UserFollowersActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.follow) {
            // The current button label decides which request is sent. That label comes from
            // follow_status or from a previous successful request, so repeated taps alternate
            // between the two actions.
            if (follow.getText().toString().equals("Follow"))
                callvolloyforfollow();
            else if (follow.getText().toString().equals("UnFollow"))
                callvolloyforunfollow();
        } else if (view.getId() == R.id.linear_following) {
            GlobalVarible.setUserid(GlobalVarible.getUserid());
            Intent in = new Intent(getApplicationContext(), UserFollowingActivity.class);
            startActivity(in);
        }
    }

      /**
       * Asks the server to follow the shown user. Only status_code "101" changes the screen: the
       * label becomes "UnFollow" and the follower count goes up by one. Any other code only closes
       * the dialog.
       */
      public void callvolloyforfollow() {

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes.example/quote/rest_api/following_action.php", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();

                try {
                    JSONObject jobject = new JSONObject(response);
                    Log.d("<<>>", "object" + jobject);
                    if (jobject.getString("status_code").equals("101")) {
                        follow.setText("UnFollow");
                        // The new count comes from the text on screen, not from the server; "12"
                        // becomes "13".
                        txt_folloowers.setText(String.valueOf(Integer.parseInt(txt_folloowers.getText().toString()) + 1));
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
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("do", "following");
                hashmap.put("token", SharedPreference.getInstance().getValue(UserProfileActivity.this.getApplicationContext(), "token"));
                // following_id is the shown user's id from GlobalVarible, the same value
                // callprofile sent as user_id.
                hashmap.put("following_id", GlobalVarible.getUserid());
                hashmap.put("key", LocalStoreUtils.getAppSecret(UserProfileActivity.this.getApplicationContext()));
                return hashmap;
            }
        };

        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Mirror of callvolloyforfollow with the action "unfollowing". On status_code "101" the label
     * becomes "Follow" and the displayed count drops by one; "13" becomes "12".
     */
    public void callvolloyforunfollow() {

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes.example/quote/rest_api/following_action.php", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();

                try {
                    JSONObject jobject = new JSONObject(response);
                    Log.d("<<>>", "object" + jobject);
                    if (jobject.getString("status_code").equals("101")) {
                        follow.setText("Follow");
                        txt_folloowers.setText(String.valueOf(Integer.parseInt(txt_folloowers.getText().toString()) - 1));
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
                Map<String, String> hashmap = new HashMap<>();
                // The action name is the only request field that differs from the follow request.
                hashmap.put("do", "unfollowing");
                hashmap.put("token", SharedPreference.getInstance().getValue(UserProfileActivity.this.getApplicationContext(), "token"));
                hashmap.put("following_id", GlobalVarible.getUserid());
                hashmap.put("key", LocalStoreUtils.getAppSecret(UserProfileActivity.this.getApplicationContext()));
                return hashmap;
            }
        };

        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
