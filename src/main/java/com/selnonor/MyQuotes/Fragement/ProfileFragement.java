/*
 * Shows the signed-in user's profile: it fetches the profile and the user's quotes from a web
 * service, then fills in the header and a three-tab area below it. onViewCreated binds the views
 * and click handlers, then calls callprofile, whose response handler writes the name, counts, bio
 * and images into those views. The same handler also fills two lists with one entry per quote, in
 * the same order. onClick later hands those lists, or the user_id taken from the response, to
 * whichever tab is picked. It also opens the follower, following, settings and edit-profile
 * screens.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selnonor.MyQuotes.Activity.EditProfile_Activity;
import com.selnonor.MyQuotes.Activity.MyFollowerActivity;
import com.selnonor.MyQuotes.Activity.MyFollowingActivity;
import com.selnonor.MyQuotes.Activity.SettingActivity;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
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

public class ProfileFragement extends Fragment implements View.OnClickListener{


    ImageView image_main_profileimage,img_profile_coverimage_main,img_profile_btn;
    ProgressBar progressBar_main,progressBar_cover;
    ImageView setting,imageView1,imageView2,imageView3;
    TextView txt_name,txt_post,txt_folloowers,txt_following,txt_bio;
    LinearLayout linearLayout1,linearLayout2,linearLayout3,linear_folloowers,linear_following;
    View view1,view2,view3;
    /**
     * Stays null until a profile response is parsed, so tab three started before that receives
     * null.
     */
    String user_id;
    /**
     * Filled only by callprofile and passed to ViewOne by the first tab and by the response
     * handler itself.
     */
    List<user_quotes> userQuotes = new ArrayList<>();
    /**
     * Holds a PostModel for each entry of userQuotes, at the same index, and is handed to ViewTwo
     * by the second tab.
     */
    private ArrayList<PostModel> postModelArrayList = new ArrayList<>();
    /**
     * Built once in onViewCreated and shown for the whole profile request; only the two Volley
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragement_profile,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Profile");

        image_main_profileimage = view.findViewById(R.id.image_main_profileimage);
        img_profile_coverimage_main = view.findViewById(R.id.img_profile_coverimage_main);
        progressBar_main = view.findViewById(R.id.progressBar_main);
        progressBar_cover = view.findViewById(R.id.progressBar_cover);
        txt_name = view.findViewById(R.id.txt_name);
        txt_post = view.findViewById(R.id.txt_post);
        txt_folloowers = view.findViewById(R.id.txt_folloowers);
        txt_following = view.findViewById(R.id.txt_following);
        txt_bio = view.findViewById(R.id.txt_bio);
        setting = view.findViewById(R.id.setting);
        linear_folloowers = view.findViewById(R.id.linear_folloowers);
        linearLayout1 = view.findViewById(R.id.linear_1);
        linearLayout2 = view.findViewById(R.id.linear_2);
        linearLayout3 = view.findViewById(R.id.linear_3);
        view1 = view.findViewById(R.id.view_1);
        view2 = view.findViewById(R.id.view_2);
        view3 = view.findViewById(R.id.view_3);
        imageView1 = view.findViewById(R.id.image_1);
        imageView2 = view.findViewById(R.id.image_2);
        imageView3 = view.findViewById(R.id.image_3);
        img_profile_btn = view.findViewById(R.id.img_profile_btn);
        linear_following = view.findViewById(R.id.linear_following);

        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linear_folloowers.setOnClickListener(this);
        linear_following.setOnClickListener(this);
        img_profile_btn.setOnClickListener(this);
        setting.setOnClickListener(this);



        // Not cancelable, so the user cannot close it by hand and it stays up until the request
        // succeeds or fails.
        progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);


        // Leaves the first tab icon in its own colours and tints the other two, matching the state
        // where tab one is selected; onClick keeps this same pattern for whichever tab is chosen.
        imageView1.setColorFilter(null);
        imageView2.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
        imageView3.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);


        // Called last because the response handler writes into the fields bound above; calling it
        // earlier could reach those fields while they are still null.
        callprofile();


    }

    @Override
    public void onClick(View view) {


        // Each of the three tab branches follows the same steps: show only its underline view,
        // clear the tint on its icon, tint the other two, then replace frame_container with that
        // tab's fragment.
        if (view.getId() == R.id.linear_1){

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);

            imageView1.setColorFilter(null);
            imageView2.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
            imageView3.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Passes the list as it stands when clicked, so a tap before the response arrives
            // hands over an empty list.
            fragmentTransaction.replace(R.id.frame_container,new ViewOne(userQuotes));
            fragmentTransaction.commit();


        } else if (view.getId() == R.id.linear_2){

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);

            imageView2.setColorFilter(null);
            imageView1.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
            imageView3.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container,new ViewTwo(postModelArrayList));
            fragmentTransaction.commit();


        } else if (view.getId() == R.id.linear_3){

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            imageView3.setColorFilter(null);
            imageView2.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
            imageView1.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // user_id comes from the last parsed response and is null if none has arrived yet.
            fragmentTransaction.replace(R.id.frame_container,new ViewThree(user_id));
            fragmentTransaction.commit();


        } else if (view.getId() == R.id.linear_folloowers){

            startActivity(new Intent(getActivity(),MyFollowerActivity.class));


        } else if (view.getId() == R.id.img_profile_btn){

            // Sends the name and bio as they are currently shown, so the edit screen starts from
            // the loaded values, or from the layout's text if nothing has loaded.
            startActivity(new Intent(getActivity(),EditProfile_Activity.class).putExtra("name",txt_name.getText().toString()).putExtra("bio",txt_bio.getText().toString()));


        } else if (view.getId() == R.id.setting){

            startActivity(new Intent(getActivity(),SettingActivity.class));


        } else if (view.getId() == R.id.linear_following){

            startActivity(new Intent(getActivity(),MyFollowingActivity.class));
        }


    }


    /**
     * Sends a form POST and fills the screen from its JSON answer; the request runs off the main
     * thread, and Volley delivers both callbacks back on the main thread.
     */
    private void callprofile() {

        progressDialog.show();
        // The app-wide queue is shared across loads.
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/profile_action.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // has gone.
                progressDialog.dismiss();
                // A profile left before the answer came shows nothing.
                if (!isAdded()) return;
                try
               {
                    JSONObject object = new JSONObject(response);

                    Log.d("<<>>","object"+object);
                    // Only the first element of profile_view is read; a missing key or an empty
                    // array throws JSONException, which leaves every view unchanged.
                    JSONArray array = object.getJSONArray("profile_view");
                   JSONObject obj = array.getJSONObject(0);

                    final String name = obj.getString("name");
                    String bio = obj.getString("bio");
                   String following = obj.getString("user_following");
                   String fol = obj.getString("user_followers");
                   final String image = obj.getString("image");
                   String cover_image = obj.getString("cover_image");
                   // Stored in the field so that tab three and each PostModel below can use it.
                   user_id = obj.getString("user_id");

                   Log.d("<>Image",image);
                   Log.d("<>Cover Image",cover_image);

                    // Disk and memory caches are both bypassed, so the picture is downloaded again
                    // on every load and a newly changed image is never hidden by a stale copy.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.profileplaceholder)
                            .error(R.drawable.profileplaceholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH);

                    // Same as the profile options, plus centerCrop so the cover fills its view,
                    // and with the cover drawable as placeholder and error image.
                    RequestOptions options1 = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.img_profile_cover)
                            .error(R.drawable.img_profile_cover)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH);


                    Glide.with(getActivity()).
                            load(image).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hidden on failure as well as success so the spinner never outlives
                            // the request; returning false lets Glide go on and show the error
                            // drawable.
                            progressBar_main.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the target
                            // itself.
                            progressBar_main.setVisibility(View.GONE);
                            return false;
                        }
                    }).apply(options).into(image_main_profileimage);


                    Glide.with(getActivity())
                            .load(cover_image).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Same handling as the profile image, but for the cover spinner.
                            progressBar_cover.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar_cover.setVisibility(View.GONE);
                            return false;
                        }
                    }).apply(options1).into(img_profile_coverimage_main);

                    txt_name.setText(name);

                    // An empty count is shown as zero: "" becomes "0", while "12" is shown as
                    // "12".
                    if (following.equals("")){
                        txt_following.setText("0");
                    }else {
                        txt_following.setText(following);
                    }

                    if (fol.equals("")){
                        txt_folloowers.setText("0");
                    }else {
                        txt_folloowers.setText(fol);
                    }
                    txt_bio.setText(bio);
                    // Both lists are cleared before refilling, so a repeated call replaces the
                    // entries rather than doubling them.
                    userQuotes.clear();
                    postModelArrayList.clear();


                    // Android's org.json returns the text "null" when the value is JSON null,
                    // which is how a user with no quotes is detected; in that case the post count
                    // and the tab content are not touched.
                    if (object.getString("user_quotes").equals("null")){
                        // the user has no quotes yet
                    } else {
                        // Throws JSONException if the value is neither JSON null nor an array; it
                        // is then caught below, with the header already filled.
                        JSONArray data = object.getJSONArray("user_quotes");
                        // The post count is the number of array entries: an array of 3 quotes
                        // shows "3".
                        txt_post.setText(data.length()+"");
                        for (int i = 0; i< data.length(); i++){

                            JSONObject jsonObject = data.getJSONObject(i);

                            // Every key below is required; a single missing key in any quote
                            // throws and skips the rest of the loop and the tab refresh.
                            String posts_id = jsonObject.getString("quotes_id");
                            String thum_img = jsonObject.getString("thumb_img");
                            String f_img = jsonObject.getString("full_image");
                            String hash_tag = jsonObject.getString("hash_tag");
                            String text = jsonObject.getString("quotes_text");
                            String location = jsonObject.getString("location");
                            String description = jsonObject.getString("quotes_description");
                            String comments = jsonObject.getString("quotes_comments");
                            String like = jsonObject.getString("quotes_like");
                            String share = jsonObject.getString("quotes_share");
                            String created_date = jsonObject.getString("created_date");
                            String like_status = jsonObject.getString("quote_like_status");

                            // The argument order differs from the JSON order, with hash_tag after
                            // description, so it must follow the user_quotes constructor.
                            userQuotes.add(new user_quotes(posts_id,thum_img,f_img,text,location,description,hash_tag,
                                    comments,like,share,created_date,like_status));

                            // Each PostModel joins the quote's own fields with the owner's name,
                            // image and user_id from the profile object, so every post carries the
                            // profile's author details; templates is set to an empty string.
                            final PostModel postModel = new PostModel();
                            postModel.setQuotes_id(posts_id);
                            postModel.setUser_id(user_id);
                            postModel.setName(name);
                            postModel.setImage(image);
                            postModel.setFull_image(f_img);
                            postModel.setTemplates("");
                            postModel.setQuotes_text(text);
                            postModel.setQuotes_description(description);
                            postModel.setNum_of_comments(comments);
                            postModel.setNum_of_like(like);
                            postModel.setNum_of_share(share);
                            postModel.setCreated_date(created_date);
                            postModel.setLikestatus(like_status);
                            postModelArrayList.add(postModel);

                        }
                        // Shows the first tab's content once the lists are full, without changing
                        // the tab underline or icon tints.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container,new ViewOne(userQuotes));
                        // The response arrives asynchronously and may come after the activity has
                        // saved its state; plain commit would throw IllegalStateException there,
                        // while this call goes ahead and accepts that the change may be lost.
                        fragmentTransaction.commitAllowingStateLoss();
                    }


                }
                catch (JSONException e)
                {
                    // A parse failure is only logged; the dialog is already gone, and whatever was
                    // set before the failing key stays on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is closed; the views, lists and
                // user_id keep their previous values.
                progressDialog.dismiss();
            }})
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form-encoded body fields: the action name, the stored
                // session token and the app key.
                Map<String,String> map = new HashMap<>();

                map.put("do","profile_view");
                map.put("token", SharedPreference.getInstance().getValue(getContext(),"token"));
                map.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return map;
            }
        };

        // Adding to the queue starts the request; nothing here cancels it, which is why onResponse
        // checks isAdded before touching any views.
        requestQueue.add(request);


    }
}
