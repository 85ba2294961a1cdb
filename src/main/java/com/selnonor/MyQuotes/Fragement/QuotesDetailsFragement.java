/*
 * Shows the full detail screen for one quote, identified by the id passed to the constructor, and
 * wires its like, like-list, comment and share actions. Every server call builds a Volley POST
 * StringRequest whose getParams sends an action name under "do", the stored token, the quote or
 * comment id and a key from LocalStoreUtils, then adds it to the shared queue from GlobalVarible.
 * Volley delivers responses on the main thread, where they are parsed as JSON and written into the
 * views bound in onViewCreated. The detail response also stores user_id, which a later comment
 * send reads. The like and comment lists live in two fields that the list requests refill and the
 * adapters read.
 */
package com.selnonor.MyQuotes.Fragement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import com.selnonor.MyQuotes.Utils.MyDividerItemDecoration;
import com.selnonor.MyQuotes.model.CommentListModel;
import com.selnonor.MyQuotes.model.LikeListModel;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only constructor takes the quote id, which the ValidFragment lint check flags; this
 * annotation silences that check for the class.
 */
@SuppressLint("ValidFragment")
public class QuotesDetailsFragement extends Fragment {
    LikeButton btn_like;
    boolean doubleClick = false;
    ImageView heartAnim;
    ImageView img_action_post, img_bookmarkAdd;
    Handler handler = new Handler();
    ImageView post;
    CircleImageView profile;
    TextView name, caption, captionname, like;
    ProgressBar progressBar_home;
    /**
     * user_id stays null until the detail response assigns it; callVollySendMessage later sends it
     * as the comment_id parameter.
     */
    String quotes_id,user_id;
    ImageView btn_send;
    ProgressDialog progressDialog;
    LinearLayout linear_txt_like;
    LinearLayout linearLayout;
    /**
     * Scratch value for the like count shown in the like label, recomputed from that label on
     * every like or unlike tap.
     */
    int likenumber = 0;
    /**
     * Id of the quote shown here, set once by the constructor and sent as quotes_id in the detail,
     * like, unlike, like-list, comment and share requests.
     */
    String quoteId;
    ImageView btn_comment;
    /**
     * Filled by callVollyLikeList and read directly by LikeListAdepter, so the like dialog shows
     * whatever the latest like-list response held.
     */
    ArrayList<LikeListModel> likeListModels = new ArrayList<>();
    /**
     * Cleared and refilled by callVollyCommentList, reassigned by the CommentListAdepter
     * constructor and shortened by removeAt when a comment is deleted.
     */
    ArrayList<CommentListModel> commentListModelsarray = new ArrayList<>();


    @SuppressLint("ValidFragment")
    public QuotesDetailsFragement(String quoteId) {
        this.quoteId = quoteId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up in
        // onViewCreated, not here.
        View v = inflater.inflate(R.layout.fragement_quotes_detail, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * initialize all view
         */
        img_bookmarkAdd = view.findViewById(R.id.img_addbookmark);
        btn_like = view.findViewById(R.id.btn_like);
        heartAnim = view.findViewById(R.id.heartAnim);
        img_action_post = view.findViewById(R.id.img_action_post);
        post = view.findViewById(R.id.postimage);
        profile = view.findViewById(R.id.post_profile_image);
        name = view.findViewById(R.id.txtpostname);
        like = view.findViewById(R.id.txtlikes);
        caption = view.findViewById(R.id.txtcaption);
        captionname = view.findViewById(R.id.txtcaptionname);
        linearLayout = view.findViewById(R.id.liner);
        btn_send = view.findViewById(R.id.btn_send);
        linear_txt_like = view.findViewById(R.id.linear_txt_like);
        btn_comment = view.findViewById(R.id.btn_comment);
        progressBar_home = view.findViewById(R.id.progressBar_home);
        // The detail request is queued only after every findViewById above, because its response
        // writes into name, caption, profile, post, like and btn_like.
        callvolloyquotesdetails();

        /**
         * is like button function on click
         */
        btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.d("<<>>", "is like");
                // The like request is queued and the count is raised locally at once, without
                // waiting for the server: a label reading "12" becomes "13". Integer.parseInt
                // throws NumberFormatException when the label text is not a whole number.
                likenumber = 0;
                // Asynchronous: the response is only logged, so the local count never waits for
                // the request or reflects its result.
                callVollyQuote_like(quoteId);
                likenumber = Integer.parseInt(like.getText().toString());
                Log.d("like number ", "origanal =" + Integer.parseInt(like.getText().toString()));
                likenumber = likenumber + 1;
                Log.d("like number ", "" + likenumber);
                Log.d("like number ", "" + likenumber);
                like.setText("" + likenumber);
            }

            /**
             * unlike button function on click like
             * @param likeButton
             */
            @Override
            public void unLiked(LikeButton likeButton) {

                // Mirror of liked: the unlike request is queued and the label is lowered locally,
                // so "13" becomes "12", with the same parseInt rule on the label text.
                likenumber = 0;
                callVollyQuote_unlike(quoteId);
                Log.d("like number ", "dislike origanal =" + Integer.parseInt(like.getText().toString()));
                likenumber = Integer.parseInt(like.getText().toString());
                likenumber = likenumber - 1;
                Log.d("like number ", "" + likenumber);
                like.setText("" + likenumber);
            }
        });


        /**
         * like list dialogbox function on click
         */
        linear_txt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog. Its RecyclerView gets a layout manager first and
                // is filled when the like-list response arrives and sets the adapter.
                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_likeunlike);
                RecyclerView likelistrecyclerview = dialog.findViewById(R.id.recyclerview_like);
                likelistrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                callVollyLikeList(likelistrecyclerview, quoteId);
                likelistrecyclerview.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                // Width and height are set to MATCH_PARENT on a copy of the window's attributes,
                // and the copy is written back after show() so the dialog fills the screen.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }
        });


        /**
         * comment dialog box
         */
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the close and send listeners created below can reach this dialog and
                // its views.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_comment);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
                final RecyclerView commentList = dialog.findViewById(R.id.recycler_comment);
                ImageView closeButton = dialog.findViewById(R.id.img_close_dialog);
                commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The comment list is requested as soon as the dialog opens; the adapter is
                // attached only when the response arrives.
                callVollyCommentList(quoteId, commentList);
                commentList.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0));
                final EditText edt_comment_text = dialog.findViewById(R.id.edt_comment_text);
                ImageView sendButton = dialog.findViewById(R.id.img_comment_send);


                /**
                 * close comment dialog box
                 */
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                /**
                 * send comment text
                 */

                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only text exactly equal to "" is rejected with a toast; text made only
                        // of spaces passes the check and is sent.
                        if (!edt_comment_text.getText().toString().equals("")) {
                            // user_id is whatever the detail response stored, which is still null
                            // if that response has not arrived yet.
                            callVollySendMessage(edt_comment_text, quoteId, user_id, commentList);
                        } else {
                            Toast.makeText(getActivity(), "Please Write Comment", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });


        /**
         * share button function on click
         */
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the quote image has loaded there is nothing to share.
                if (!(post.getDrawable() instanceof BitmapDrawable)) return;
                // The bitmap comes from the image Glide put into the post view; the check above
                // guarantees it is a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) post.getDrawable()).getBitmap();
                // The share chooser opens only from the response of the share request, not on this
                // tap.
                callvollyshare(quoteId, bitmap);
            }
        });
    }

    /**
     * this volly function use for  quotes full Details
     */

    public void callvolloyquotesdetails() {
        // A non-cancelable progress dialog blocks the screen until either the response or the
        // error listener dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("<>responce", response);

                    // Dismissed before the isAdded check, so the dialog is closed even when the
                    // fragment has already left its activity.
                    progressDialog.dismiss();
                    // A screen left before the answer came shows nothing.
                    if (!isAdded()) return;

                    // A response without a "quote_detail" array throws JSONException, caught
                    // below, which leaves the views showing their layout defaults.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("quote_detail");

                    // Each entry writes the same views, so with several entries the last one wins,
                    // and an empty array leaves the screen unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        // Kept in the field because the comment send reads it later.
                        user_id = json.getString("user_id");
                        String full_image = json.getString("full_image");
                        // The results of these getString calls are discarded, but each still
                        // throws JSONException when its key is missing, which stops the parse
                        // before any view is set.
                        json.getString("quotes_text");
                        String quote_description = json.getString("quotes_description");
                        json.getString("created_date");
                        String quote_name = json.getString("name");
                        json.getString("username");
                        String quote_image = json.getString("image");
                        json.getString("num_share");
                        json.getString("num_comment");
                        String quote_number_like = json.getString("num_like");
                        String quote_number_haghtag = json.getString("hash_tag");
                        String quote_like_status = json.getString("like_status");


                        name.setText(quote_name);
                        captionname.setText(quote_description);
                        caption.setText(quote_number_haghtag);

                        // The profile image shows the placeholder while loading and on error, is
                        // cached on disk in every form, and loads with high priority.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.profileplaceholder)
                                .error(R.drawable.profileplaceholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        Glide.with(getActivity())
                                .load(quote_image)
                                .apply(options)
                                .into(profile);

                        // Both callbacks hide the progress bar. Returning false leaves Glide's
                        // normal handling in place, so the image or the failure result still
                        // reaches the post view.
                        Glide.with(getActivity()).load(full_image).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                progressBar_home.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                progressBar_home.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(post);
                        // This label text is the base that the like and unlike handlers parse and
                        // adjust.
                        like.setText(quote_number_like);

                        // Only the exact string "1" marks the button as liked; any other value
                        // leaves the button in its current state.
                        if (quote_like_status.equals("1")) {
                            btn_like.setLiked(true);
                        }

                        Log.d("<><> detail", "" + json);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is closed; the views keep their
                // defaults.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams is called by Volley when it builds the POST body, so the token and key
                // are read at send time, not when the request object is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_detail");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_id", quoteId);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }

    /**
     * call likes of quotes Function
     */

    private void callVollyQuote_like(final String quoteId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        final SharedPreference sharedPreference = new SharedPreference();
        // Posts the quote_like action to the comment endpoint; the response is parsed only to be
        // logged, and a non-JSON body is caught and printed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", "" + jsonObject);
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
                Map<String, String> params = new HashMap<String, String>();
                // quotes_id comes from this method's parameter, which callers pass as the
                // fragment's quoteId.
                params.put("do", "quote_like");
                params.put("quotes_id", quoteId);
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }

    /**
     * call unlike quotes
     *
     * @param quoteId
     */

    private void callVollyQuote_unlike(final String quoteId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        final SharedPreference sharedPreference = new SharedPreference();
        // Same request shape as the like call, but with the quote_unlike action; the response is
        // also only logged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", "" + jsonObject);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_unlike");
                params.put("quotes_id", quoteId);
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }

    /**
     * this function use get like list
     *
     * @param likelistrecyclerview
     * @param quoteId
     */


    private void callVollyLikeList(final RecyclerView likelistrecyclerview, final String quoteId) {
        final SharedPreference sharedPreference = new SharedPreference();
        // Loads the users who liked this quote into the like dialog's RecyclerView.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The list is updated only when the key is present. It is cleared before
                    // refilling, so opening the dialog again does not duplicate rows.
                    if (jsonObject.has("quote_like_list")) {
                        likeListModels.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("quote_like_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String user_id = json.getString("user_id");
                            String name = json.getString("name");
                            String username = json.getString("username");
                            String image = json.getString("image");

                            LikeListModel likeListModel = new LikeListModel();
                            likeListModel.setUser_id(user_id);
                            likeListModel.setName(name);
                            likeListModel.setUsername(username);
                            likeListModel.setImage(image);
                            likeListModels.add(likeListModel);
                        }
                        // A new adapter is set on every response; it reads likeListModels directly
                        // rather than a copy.
                        likelistrecyclerview.setAdapter(new LikeListAdepter());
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_like_list");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_id", quoteId);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }


    /**
     * this function user for send new comment on quotes
     * @param edt_comment_text
     * @param quoteId
     * @param user_id
     * @param commentList
     */
    private void callVollySendMessage(final EditText edt_comment_text, final String quoteId, final String user_id, final RecyclerView commentList) {
        final SharedPreference sharedPreference = new SharedPreference();
        // Posts a new comment, then reloads the comment list when the response carries a
        // SessionMessage.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is recognised only by the SessionMessage key. The input is cleared,
                    // the list is requested again and the message is shown as a toast.
                    if (jsonObject.has("SessionMessage")) {
                        edt_comment_text.setText("");
                        callVollyCommentList(quoteId, commentList);
                        Toast.makeText(getActivity(), "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();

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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_comment");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_id", quoteId);
                // The text is read when Volley asks for the params, before the response clears the
                // field.
                params.put("text", edt_comment_text.getText().toString());
                // The comment_id parameter carries the user_id stored from the detail response.
                params.put("comment_id", user_id);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }


    /**
     * this function user for get list of comment on quotes
     * @param quoteId
     * @param commentList
     */

    private void callVollyCommentList(final String quoteId, final RecyclerView commentList) {
        final SharedPreference sharedPreference = new SharedPreference();
        // Fetches all comments on the quote and shows them in the given RecyclerView.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only a response holding "comment_detail" changes the list; it is cleared
                    // first so reloads after a send or reopen do not duplicate entries.
                    if (jsonObject.has("comment_detail")) {
                        commentListModelsarray.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("comment_detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String user_id = json.getString("user_id");
                            String quotes_comment_id = json.getString("quotes_comment_id");
                            String name = json.getString("name");
                            String image = json.getString("image");
                            String text = json.getString("text");
                            String created_date = json.getString("created_date");
                            String is_profile = json.getString("is_profile");
                            String is_myquotes = json.getString("is_myquotes");

                            CommentListModel commentListModel = new CommentListModel();
                            commentListModel.setUser_id(user_id);
                            commentListModel.setQuotes_comment_id(quotes_comment_id);
                            commentListModel.setName(name);
                            commentListModel.setImage(image);
                            commentListModel.setText(text);
                            commentListModel.setCreated_date(created_date);
                            commentListModel.setIs_profile(is_profile);
                            commentListModel.setIs_myquotes(is_myquotes);
                            commentListModelsarray.add(commentListModel);
                        }
                        // A new adapter is built on every load and given the same list object,
                        // which its constructor stores back into the field.
                        commentList.setAdapter(new CommentListAdepter(commentListModelsarray));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; an earlier adapter, if any, keeps showing the old rows.
                Log.d("<><>CommentEr", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("do", "comment_detail");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_id", quoteId);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };
        GlobalVarible.getRequestQueue().add(stringRequest);
    }


    /**
     * this function user for share quotes
     * @param quoteId
     * @param bitmap
     */

    private void callvollyshare(final String quoteId, final Bitmap bitmap) {
        final SharedPreference sharedPreference = new SharedPreference();
        // Records the share on the server first; only a JSON response leads on to the system share
        // sheet.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The bitmap is written into the device's MediaStore images under the title
                    // "title"; the call returns a content URI string, or null when storing fails.
                    String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "title", null);
                    // No path means the image could not be stored, so there is nothing to share.
                    if (path == null) return;
                    Uri imageUri = Uri.parse(path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The stored image is offered as image/png through a chooser, so the user
                    // picks the target app.
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(share, "Share"));

                    // A body that is not JSON throws before this point, so no share sheet opens in
                    // that case.
                    Log.d("<<>>", "" + jsonObject);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_share");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_id", quoteId);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        GlobalVarible.getRequestQueue().add(stringRequest);
    }


    /**
     * this class use for comment add
     */

    private class CommentListAdepter extends RecyclerView.Adapter<MyCommentHolder> {
        /**
         * Stores the given list into the outer field; with the call at the end of
         * callVollyCommentList this is the same list object it already held.
         */
        public CommentListAdepter(ArrayList<CommentListModel> commentListModelsarray) {
            QuotesDetailsFragement.this.commentListModelsarray = commentListModelsarray;
        }

        @NonNull
        @Override
        public MyCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.comment_row, parent, false);
            return new MyCommentHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyCommentHolder myCommentHolder, final int position) {
            // Rows read the outer list by position, so any change to it must be followed by a
            // notify call, as removeAt does.
            myCommentHolder.txt_comment_description.setText(commentListModelsarray.get(position).getText());
            myCommentHolder.txt_comment_name.setText(commentListModelsarray.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(getActivity())
                    .load(commentListModelsarray.get(position).getImage())
                    .apply(options)
                    .into(myCommentHolder.img_profile_mainimage);
            // Only comments whose is_profile or is_myquotes equals "1" open a delete confirmation;
            // on other rows a long press does nothing. Returning false leaves the long press
            // unconsumed.
            myCommentHolder.linear_comment_mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (commentListModelsarray.get(position).getIs_profile().equals("1")) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("Comment Delete")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("Are you sure want to delete a record ? ")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The delete request is queued and the row is removed
                                        // locally at once, without waiting for the server's
                                        // answer. position is the index captured when this row was
                                        // bound.
                                        callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                        removeAt(position);

                                    }
                                })
                                .show();
                    }
                    else if(commentListModelsarray.get(position).getIs_myquotes().equals("1")){
                        // Same confirmation as above, reached when is_profile is not "1" but
                        // is_myquotes is.
                        new AlertDialog.Builder(getContext())
                                .setTitle("Comment Delete")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("Are you sure want to delete a record ? ")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Same local removal as the branch above; the server's
                                        // answer only produces a toast.
                                        callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                        removeAt(position);

                                    }
                                })
                                .show();
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the outer field, which removeAt shrinks and callVollyCommentList refills.
            return commentListModelsarray.size();
        }

        /**
         * Removes one row from the list and tells the RecyclerView that it is gone.
         */
        public void removeAt(int position) {
            commentListModelsarray.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed index onward so their click listeners capture the
            // shifted positions: after removing index 2 of 5, the old index 3 is bound again as 2.
            notifyItemRangeChanged(position, commentListModelsarray.size());
        }
    }

    /**
     * view holder for a comment row
     */

    private class MyCommentHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one comment row, looked up once per holder in the constructor.
         */
        ImageView img_profile_mainimage;
        TextView txt_comment_name, txt_comment_description;
        LinearLayout linear_comment_mainlayout;

        public MyCommentHolder(View itemView) {
            super(itemView);
            linear_comment_mainlayout = itemView.findViewById(R.id.linear_comment_mainlayout);
            img_profile_mainimage = itemView.findViewById(R.id.img_profile_mainimage);
            txt_comment_name = itemView.findViewById(R.id.txt_comment_name);
            txt_comment_description = itemView.findViewById(R.id.txt_comment_description);
        }
    }


    /**
     * Holds the name and thumbnail views of one row in the like dialog.
     */
    private class LikeListHolder extends RecyclerView.ViewHolder {
        TextView name_like;
        ImageView thumbnail_like;

        public LikeListHolder(View itemView) {
            super(itemView);
            name_like = itemView.findViewById(R.id.name_like);
            thumbnail_like = itemView.findViewById(R.id.thumbnail_like);
        }
    }

    /**
     * Shows likeListModels; it holds no list of its own, so it always reflects the field's current
     * contents.
     */
    private class LikeListAdepter extends RecyclerView.Adapter<LikeListHolder> {
        @NonNull
        @Override
        public LikeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_like_row, parent, false);
            return new LikeListHolder(v);
        }

        @Override
        public void onBindViewHolder(LikeListHolder adepter_likeview_holder, final int position) {
            // Only the name and image of each liker are shown; user_id and username are stored in
            // the model but not used here.
            adepter_likeview_holder.name_like.setText(likeListModels.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(getActivity())
                    .load(likeListModels.get(position).getImage())
                    .apply(options)
                    .into(adepter_likeview_holder.thumbnail_like);
        }

        @Override
        public int getItemCount() {
            return likeListModels.size();
        }
    }




    /**
     * delete comment
     *
     * @param comment_id
     * @param position
     */


    private void callCommentDeleteVolly(final String comment_id, final int position) {
        final SharedPreference sharedPreference = new SharedPreference();
        // Asks the server to delete one comment by its quotes_comment_id, which identifies the
        // comment itself rather than the quote.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("<>Dele", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without SessionMessage throws JSONException, which is caught, so
                    // no toast appears.
                    Toast.makeText(getActivity(), "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("do", "quote_comment_delete");
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("quotes_comment_id", comment_id);
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };


        // The row was already removed locally before this request is sent, so a failed delete is
        // not shown to the user.
        GlobalVarible.getRequestQueue().add(stringRequest);
    }

}
