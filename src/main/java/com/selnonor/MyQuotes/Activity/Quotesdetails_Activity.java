/*
 * Loads the detail screen for one quote. onCreate binds the views, takes the quote id from the
 * "id" Intent extra and immediately calls callvolloyquotesdetails. That method POSTs
 * do=quote_detail with the token and id, then fills the poster's name, description, hash tags,
 * like count, avatar and main image from the reply's quote_detail array. A blocking dialog covers
 * the request, and progressBar_home is hidden once Glide finishes or fails loading the main image.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.like.LikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quotesdetails_Activity extends AppCompatActivity {

    TextView like, caption, captionname, name;
    LikeButton btn_like;
    ProgressDialog progressDialog;
    CircleImageView profile;
    ImageView post, btn_comment, btn_send, img_action_post;
    LinearLayout linearLayout, linear_txt_like;
    ImageView img_bookmarkAdd, heartAnim;
    ProgressBar progressBar_home;
    /**
     * quoteId holds the "id" extra and is sent as quotes_id; it is null if the extra is absent.
     */
    String quoteId, quotes_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragement_quotes_detail);

        img_bookmarkAdd = findViewById(R.id.img_addbookmark);
        btn_like = findViewById(R.id.btn_like);
        heartAnim = findViewById(R.id.heartAnim);
        img_action_post = findViewById(R.id.img_action_post);
        post = findViewById(R.id.postimage);
        profile = findViewById(R.id.post_profile_image);
        name = findViewById(R.id.txtpostname);
        like = findViewById(R.id.txtlikes);
        caption = findViewById(R.id.txtcaption);
        captionname = findViewById(R.id.txtcaptionname);
        linearLayout = findViewById(R.id.liner);
        btn_send = findViewById(R.id.btn_send);
        linear_txt_like = findViewById(R.id.linear_txt_like);
        btn_comment = findViewById(R.id.btn_comment);
        progressBar_home = findViewById(R.id.progressBar_home);
        quoteId = getIntent().getStringExtra("id");

        callvolloyquotesdetails();
    }
    /**
     * Each call builds its own dialog, which the listeners capture, so a second call neither
     * reuses nor dismisses the first call's dialog.
     */
    public void callvolloyquotesdetails() {

        ProgressDialog progressDialog = new ProgressDialog(Quotesdetails_Activity.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("<>responce", response);
                    // Dismissed before parsing, so a malformed reply still closes the dialog
                    // before the JSONException is caught.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws when quote_detail is missing or not an array, which
                    // leaves every view with its layout defaults.
                    JSONArray responceJsonArray = jsonObject.getJSONArray("quote_detail");

                    // Each element overwrites the same views, so with several entries the last one
                    // stays shown; an empty array leaves the views and the progress bar untouched.
                    for (int i = 0; i < responceJsonArray.length(); i++) {
                        JSONObject responceJsonObject = responceJsonArray.getJSONObject(i);

                        // getString throws for any missing key, so an element that lacks even one
                        // of these twelve fields sets none of the views.
                        String user_id = responceJsonObject.getString("user_id");
                        String full_image = responceJsonObject.getString("full_image");
                        String quotes_text = responceJsonObject.getString("quotes_text");
                        String quotes_description = responceJsonObject.getString("quotes_description");
                        String created_date = responceJsonObject.getString("created_date");
                        String full_name = responceJsonObject.getString("name");
                        String username = responceJsonObject.getString("username");
                        String image = responceJsonObject.getString("image");
                        String num_share = responceJsonObject.getString("num_share");
                        String num_comment = responceJsonObject.getString("num_comment");
                        String num_like = responceJsonObject.getString("num_like");
                        String hash_tag = responceJsonObject.getString("hash_tag");

                        name.setText(full_name);
                        captionname.setText(quotes_description);
                        caption.setText(hash_tag);

                        // Shows a placeholder while loading and on error, caches all image
                        // variants on disk and loads at high priority; these options apply to the
                        // avatar only.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.profileplaceholder)
                                .error(R.drawable.profileplaceholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        // The application context ties the load to the app's lifecycle rather than
                        // to this activity's.
                        Glide.with(Quotesdetails_Activity.this.getApplicationContext()).load(image).apply(requestOptions).into(profile);

                        // The listener only hides progressBar_home; returning false in both
                        // callbacks lets Glide go on to put the image, or its failure result, into
                        // post as usual.
                        Glide.with(Quotesdetails_Activity.this.getApplicationContext()).load(full_image).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                progressBar_home.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                progressBar_home.setVisibility(View.GONE);
                                return false;
                            }

                        }).into(post);

                        like.setText(num_like);

                        Log.d("<><> robin",""+responceJsonObject);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; the views keep their layout defaults and
                // no message is shown.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "quote_detail");
                // The token and the "key" value are looked up through the application context, and
                // both are read when Volley builds the request body.
                stringMap.put("token", sharedPreference.getValue(Quotesdetails_Activity.this.getApplicationContext(), "token"));
                stringMap.put("quotes_id", quoteId);
                stringMap.put("key", LocalStoreUtils.getAppSecret(Quotesdetails_Activity.this.getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }

    boolean doubleClick = false;
    Handler handler = new Handler();
}
