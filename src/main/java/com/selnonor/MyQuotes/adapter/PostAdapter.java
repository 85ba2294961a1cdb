/*
 * Binds a list of PostModel quote posts to feed rows and connects the row controls to Volley POST
 * requests for likes, bookmarks, comments, sharing and blocking. onBindViewHolder fills each row
 * from postModels and installs its listeners; each listener either opens a Dialog (likers,
 * comments, the dots menu) or calls one of the private callVolly methods. Every request method
 * takes the queue from GlobalVarible.getRequestQueue, sends a "do" action with the stored token
 * and the LocalStoreUtils.getAppSecret value, and handles the reply in its response callback.
 * Likers and comments live in two adapter-level ArrayLists that each response clears and refills
 * before a fresh inner adapter is set on the dialog's RecyclerView. Like and bookmark taps write
 * the new state into the PostModel, so later binds of that row show it.
 */
package com.selnonor.MyQuotes.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Fragement.UserHomeFragement;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.Utils.MyDividerItemDecoration;
import com.selnonor.MyQuotes.model.CommentListModel;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.model.LikeListModel;
import com.selnonor.MyQuotes.model.PostModel;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed adapter whose context must be a HomeActivity, because the profile and name taps cast it to
 * reach the support fragment manager; any other Context makes those taps throw ClassCastException.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    /**
     * Used for dialogs, Glide loads, toasts, intents and the MediaStore content resolver, so it
     * must stay a live UI context while rows and dialogs are shown.
     */
    private Context context;

    /**
     * Backing list for whichever comment dialog was filled last; callVollyCommentList clears and
     * refills it and CommentListAdepter reads it, so every post's comment dialog shares this one
     * list.
     */
    ArrayList<CommentListModel> commentListModelsarray = new ArrayList<CommentListModel>();
    /**
     * Backing list for the likers dialog; callVollyLikeList clears and refills it on each response
     * and LikeListAdepter reads it directly.
     */
    ArrayList<LikeListModel> likeListModels = new ArrayList<>();


    /**
     * The caller's list is stored, not copied; setters on its PostModel items (like status, like
     * count, bookmark status) change the caller's data as well.
     */
    private List<PostModel> postModels;
    /**
     * Scratch value for the like-count arithmetic in the like listener; each callback resets it,
     * then loads it from the row's like TextView before adding or subtracting one.
     */
    int likenumber = 0;

    /**
     * Keeps references to the context and the post list; nothing is fetched here, all network work
     * starts from user taps.
     */
    public PostAdapter(Context context, List<PostModel> models) {
        this.context = context;
        this.postModels = models;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself when it
        // lays out the holder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_row, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Runs for each new or recycled row, so every listener and every view state is set again here.
     * Each listener captures position and reads postModels.get(position) only when it fires.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Stores the post author's id with GlobalVarible.setUserid, then swaps the fragement_main
        // container to a new UserHomeFragement; addToBackStack lets Back return to the feed.
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
                GlobalVarible.setUserid(postModels.get(position).getUser_id());
                fragmentTransaction.replace(R.id.fragement_main, new UserHomeFragement());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        // Tapping the name does exactly what tapping the avatar does, so a change to one of these
        // handlers likely belongs in the other too.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
                GlobalVarible.setUserid(postModels.get(position).getUser_id());
                fragmentTransaction.replace(R.id.fragement_main, new UserHomeFragement());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Opens a dialog listing who liked this quote; the list starts empty and is filled when
        // the like-list request answers.
        holder.linear_txt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_likeunlike);
                RecyclerView likelistrecyclerview = dialog.findViewById(R.id.recyclerview_like);
                likelistrecyclerview.setLayoutManager(new LinearLayoutManager(context));
                // The request sets the adapter from its response callback, so the RecyclerView
                // only gets an adapter once the server replies with a quote_like_list array.
                callVollyLikeList(likelistrecyclerview, postModels.get(position).getQuotes_id());
                likelistrecyclerview.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));
                // Copies the dialog window's current attributes so that only width and height
                // change, both to MATCH_PARENT, giving a full-screen dialog.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                // The widened attributes are applied right after show(), once the dialog window
                // exists on screen.
                window.setAttributes(lp);
            }
        });
        // Avatar options skip both disk and memory caches, so each bind fetches the profile image
        // anew; the same placeholder drawable covers both loading and failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .priority(Priority.HIGH);
        // Glide.with(context) ties the load to the context's lifecycle, and into(holder.profile)
        // replaces any load still pending from the row this holder showed before.
        Glide.with(context).load(postModels.get(position).getImage()).apply(options).into(holder.profile);
        holder.name.setText(postModels.get(position).getName());
        // The counts are joined with their labels as plain strings, e.g. a count of "12" shows "12
        // Comments".
        holder.num_comment.setText(postModels.get(position).getNum_of_comments() + " Comments");
        // Concatenation with an empty string turns whatever getCreated_date returns into a String
        // for setText.
        holder.date.setText("" + postModels.get(position).getCreated_date());
        holder.num_share.setText(postModels.get(position).getNum_of_share() + " Share");

        // Loads the full quote image; the progress bar is hidden on both success and failure so it
        // never stays spinning once Glide finishes.
        Glide.with(context)
                .load(postModels.get(position).getFull_image())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar_home.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set its error drawable (if any) on
                        // the target instead of treating the failure as handled here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar_home.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into holder.post
                        // itself; returning true would leave the ImageView unchanged.
                        return false;
                    }
                })

                .into(holder.post);


        // The like count arrives as text and is shown as is; the like listener later parses this
        // very text with Integer.parseInt.
        holder.like.setText(postModels.get(position).getNum_of_like());
        // An empty description hides both the caption text and its lin container, so no blank
        // strip is left in the row; a non-empty one shows both again, which matters because a
        // recycled holder may have hidden them.
        if (postModels.get(position).getQuotes_description().isEmpty()) {
            holder.captionname.setText(postModels.get(position).getQuotes_description());
            holder.captionname.setVisibility(View.GONE);
            holder.linearLayout1.setVisibility(View.GONE);
            Log.d("<><>", "if de = " + postModels.get(position).getQuotes_description());
        } else if (!postModels.get(position).getQuotes_description().isEmpty()) {
            holder.captionname.setText(postModels.get(position).getQuotes_description());
            holder.captionname.setVisibility(View.VISIBLE);
            holder.linearLayout1.setVisibility(View.VISIBLE);
            Log.d("<><>", "else de = " + postModels.get(position).getQuotes_description());
        }
        // Ribbon toggle: status "0" becomes "1", shows the selected ribbon and sends bookmark_add;
        // "1" becomes "0", shows the plain ribbon and sends bookmark_remove. Any other value makes
        // the tap do nothing.
        holder.img_bookmarkAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own status says which way a tap goes, so it is kept up to date.
                if (postModels.get(position).getBookmarkstatus().equals("0")) {
                    postModels.get(position).setBookmarkstatus("1");
                    holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
                    // The model and icon change before the server answers; the request itself only
                    // shows the returned SessionMessage and dismisses its progress dialog.
                    callVollyAddBookMark(position);
                } else if (postModels.get(position).getBookmarkstatus().equals("1")) {
                    postModels.get(position).setBookmarkstatus("0");
                    callVollyRemoveBookMark(position);
                    holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);
                }
            }
        });
        // Opens the dots menu offering block user, save image, share image, bookmark and share
        // text for this post.
        holder.img_action_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                // requestWindowFeature must run before setContentView, or Android throws because
                // window features cannot be requested after content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the dialog_dots layout draw its own shape
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_dots);
                TextView txt_blockuser = dialog.findViewById(R.id.dialog_txt_blockuser);
                TextView save_quote = dialog.findViewById(R.id.save_quote);
                TextView share_quote = dialog.findViewById(R.id.share_quote);
                TextView bookmart_add = dialog.findViewById(R.id.bookmart_add);
                TextView share_text = dialog.findViewById(R.id.share_quote_text);
                Log.d("<>", "text" + postModels.get(position).getQuotes_text());


                // The block option is shown only when is_profile is "0" and hidden when it is "1";
                // any other value leaves the layout's default visibility.
                if (postModels.get(position).getIs_profile().equals("0")) {
                    txt_blockuser.setVisibility(View.VISIBLE);


                } else if (postModels.get(position).getIs_profile().equals("1")) {
                    txt_blockuser.setVisibility(View.GONE);
                }

                txt_blockuser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends block_user for the post's author and closes the menu at once,
                        // without waiting for the reply; the feed list itself is left unchanged.
                        callVollyBlockUser(postModels.get(position).getUser_id());
                        dialog.dismiss();

                    }
                });
                save_quote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                        // Uses the bitmap currently shown in the row's ImageView, so no new
                        // download is needed to save it.
                        Bitmap bitmap = (((BitmapDrawable) holder.post.getDrawable()).getBitmap());
                        saveImageToExternalStorage(bitmap);
                        dialog.dismiss();

                    }
                });
                share_quote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                        Bitmap bitmap = (((BitmapDrawable) holder.post.getDrawable()).getBitmap());
                        // Sharing first posts quote_share to the server; the share chooser opens
                        // only from that request's response callback.
                        callvollyshare(postModels.get(position).getQuotes_id(), bitmap);
                        dialog.dismiss();

                    }
                });
                bookmart_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends bookmark_add without touching the model's bookmark status or the
                        // ribbon icon, unlike the ribbon tap in the row.
                        callVollyAddBookMark(position);
                        dialog.dismiss();
                    }
                });
                share_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the quote text, not the image, as text/plain through ACTION_SEND.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, postModels.get(position).getQuotes_text());
                        // createChooser makes the system show the app picker each time rather than
                        // reusing a default app.
                        context.startActivity(Intent.createChooser(intent, "choose one"));
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // Opens a full-screen comment dialog that loads the comment list and lets the user post a
        // new comment.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_comment);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                window.setAttributes(lp);
                // The dialog's views are looked up after show() has been called, from the content
                // view set above.
                final RecyclerView commentList = dialog.findViewById(R.id.recycler_comment);
                ImageView close = dialog.findViewById(R.id.img_close_dialog);
                commentList.setLayoutManager(new LinearLayoutManager(context));
                // The comment RecyclerView gets its adapter only when the comment_detail response
                // arrives.
                callVollyCommentList(postModels.get(position).getQuotes_id(), commentList);
                commentList.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));
                final EditText edt_comment_text = dialog.findViewById(R.id.edt_comment_text);
                ImageView img_comment_send = dialog.findViewById(R.id.img_comment_send);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                img_comment_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an exactly empty field is rejected; text made only of spaces still
                        // passes and is sent.
                        if (!edt_comment_text.getText().toString().equals("")) {
                            // The post author's id is sent as the request's comment_id value, and
                            // the commentList is passed along so a successful post can reload the
                            // list.
                            callVollySendMessage(edt_comment_text, postModels.get(position).getQuotes_id(), postModels.get(position).getUser_id(), commentList);
                        } else {
                            Toast.makeText(context, "Please Write Comment First", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Alternates row backgrounds by index parity: position 0 uses gradiant_color, position 1
        // gradiant_color_even, position 2 gradiant_color again.
        if (position % 2 == 1) {
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color_even);
        } else
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color);


        // The like button state is restored from the model on every bind because holders are
        // recycled; a value other than "0" or "1" leaves whatever state the previous row set.
        if (postModels.get(position).getLikestatus().equals("0")) {
            holder.btn_like.setLiked(false);

        } else if (postModels.get(position).getLikestatus().equals("1")) {
            holder.btn_like.setLiked(true);
        }
        // The ribbon icon is likewise restored from bookmarkstatus each bind so a recycled row
        // does not show another post's bookmark.
        if (postModels.get(position).getBookmarkstatus().equals("0")) {
            holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);

        } else if (postModels.get(position).getBookmarkstatus().equals("1")) {
            holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
        }
        // Like and unlike send their request and then change the count shown on the row and in the
        // model, without waiting for the server.
        holder.btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.d("<<>>", "is like");
                likenumber = 0;
                callVollyQuote_like(postModels.get(position).getQuotes_id());
                // The count comes from the TextView, not the model; e.g. shown text "7" gives 7,
                // then 8 is displayed and stored as "8". Non-numeric text makes Integer.parseInt
                // throw NumberFormatException.
                likenumber = Integer.parseInt(holder.like.getText().toString());
                Log.d("like number ", "origanal =" + Integer.parseInt(holder.like.getText().toString()));
                likenumber += 1;
                Log.d("like number ", "" + likenumber);
                Log.d("like number ", "" + likenumber);
                holder.like.setText("" + likenumber);
                // Writing status and count back into the PostModel keeps them when this row is
                // bound again after scrolling.
                postModels.get(position).setLikestatus("1");
                postModels.get(position).setNum_of_like("" + likenumber);

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likenumber = 0;
                // Sends quote_unlike, then lowers the shown count by one; e.g. "8" becomes "7",
                // stored in the model with status "0".
                callVollyQuote_unlike(postModels.get(position).getQuotes_id());
                Log.d("like number ", "dislike origanal =" + Integer.parseInt(holder.like.getText().toString()));
                likenumber = Integer.parseInt(holder.like.getText().toString());
                likenumber -= 1;
                Log.d("like number ", "" + likenumber);
                holder.like.setText("" + likenumber);
                postModels.get(position).setLikestatus("0");
                postModels.get(position).setNum_of_like("" + likenumber);

            }
        });

        // The row's send button runs the same image-share path as the menu's share option,
        // including the loaded-bitmap check.
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                Bitmap bitmap = (((BitmapDrawable) holder.post.getDrawable()).getBitmap());
                callvollyshare(postModels.get(position).getQuotes_id(), bitmap);
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG into a MyQuotes folder under the public Pictures directory, then
     * asks the media scanner to index the file so galleries can list it.
     */
    private void saveImageToExternalStorage(Bitmap imageBitmap) {
        String extStore = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myPath = new File(extStore + "/MyQuotes");
        // mkdirs creates the folder when missing; when it already exists the call returns false,
        // which is not checked.
        myPath.mkdirs();
        Random generator = new Random();

        int n = 10000;
        // nextInt(10000) yields 0 to 9999, so names run from Image-0.jpg to Image-9999.jpg.
        n = generator.nextInt(n);

        String fname = "Image-" + n + ".jpg";
        File file = new File(myPath, fname);
        // Draws new random numbers until the name is unused, so an existing file such as
        // Image-42.jpg is never overwritten.
        while (file.exists())
            file = new File(myPath, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            // Saving the bitmap
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The toast only appears when compress, flush and close all finish without an
            // exception.
            Toast.makeText(context, "Quotes SuccessFully Saved", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // A write failure is only printed; the scan below still runs for the file name.
            e.printStackTrace();
        }
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The callback only logs the scanned path and the content URI the scanner
                        // assigned.
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Posts quote_share for the quote and, only when the reply parses as a JSON object, stores the
     * bitmap in MediaStore and opens an image share chooser.
     */
    private void callvollyshare(final String quotes_id, final Bitmap bitmap) {

        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Uri sendUri = null;
                    // insertImage saves the bitmap into the device's image collection and returns
                    // its content URI as a string, or null when storing fails.
                    String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
                    if (bitmapPath == null) return; // the image could not be stored
                    sendUri = Uri.parse(bitmapPath);
                    // The content URI goes in EXTRA_STREAM so the receiving app reads the image
                    // through the content resolver.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, sendUri);
                    context.startActivity(Intent.createChooser(share, "Share"));
                    Log.d("<<>>", "" + object);

                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A network error shows nothing and the share chooser is never opened.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley calls getParams when it builds the request body, sending these pairs as form
            // fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_share");
                map.put("token", preference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);

    }

    /**
     * Bookmarks the post at the given position, showing a non-cancelable progress dialog that both
     * the response and the error callback dismiss.
     */
    private void callVollyAddBookMark(final int position) {
        final ProgressDialog Ringdialog = new ProgressDialog(context);
        Ringdialog.setCancelable(false);
        Ringdialog.setIndeterminate(false);
        Ringdialog.setMessage("Working...");
        Ringdialog.show();
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Ringdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Shows the server's SessionMessage; a reply without that key throws
                    // JSONException, which is caught and only printed.
                    Toast.makeText(context, "" + object.getString("SessionMessage"), Toast.LENGTH_SHORT).show();


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Ringdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "bookmark_add");
                map.put("token", preference.getValue(context, "token"));
                // The quote id is read from postModels when Volley builds the body, using the
                // position passed in.
                map.put("quotes_id", postModels.get(position).getQuotes_id());
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Sends quote_like and only logs the reply; the row's count and like state were already
     * changed by the caller.
     */
    private void callVollyQuote_like(final String quotes_id) {
        final ProgressDialog Ringdialog = new ProgressDialog(context);
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        // Likes, unlikes, shares, like lists and comments all use this same endpoint, told apart
        // only by the "do" value.
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    Log.d("<<>>", "" + object);


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Ringdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_like");
                map.put("quotes_id", quotes_id);
                map.put("token", preference.getValue(context, "token"));
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Sends quote_unlike; like the like request, it only logs the reply.
     */
    private void callVollyQuote_unlike(final String quotes_id) {
        final ProgressDialog Ringdialog = new ProgressDialog(context);
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d("<<>>", "" + object);


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Ringdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_unlike");
                map.put("quotes_id", quotes_id);
                map.put("token", preference.getValue(context, "token"));
                map.put("key", LocalStoreUtils.getAppSecret(context));

                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Blocks a user by sending the id as following_id, with a non-cancelable progress dialog
     * dismissed on response or error.
     */
    private void callVollyBlockUser(final String userid) {
        final ProgressDialog Ringdialog = new ProgressDialog(context);
        Ringdialog.setCancelable(false);
        Ringdialog.setIndeterminate(false);
        Ringdialog.setMessage("Working...");
        Ringdialog.show();
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/user_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Ringdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's SessionMessage is shown as a toast; the post list is not
                    // changed.
                    Toast.makeText(context, "" + object.getString("SessionMessage"), Toast.LENGTH_SHORT).show();


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Ringdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "block_user");
                map.put("token", preference.getValue(context, "token"));
                map.put("following_id", userid);
                map.put("key", LocalStoreUtils.getAppSecret(context));

                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Fetches the users who liked a quote and shows them in the given RecyclerView from the
     * response callback.
     */
    private void callVollyLikeList(final RecyclerView likelistrecyclerview, final String quotes_id) {
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a reply containing quote_like_list changes anything; otherwise the list
                    // and the RecyclerView stay as they were.
                    if (object.has("quote_like_list")) {
                        // Clearing first drops likers left from a previously opened post, since
                        // the list is shared by every likers dialog.
                        likeListModels.clear();
                        JSONArray jsonArray = object.getJSONArray("quote_like_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject listobj = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a field is missing, which stops
                            // the loop; the list then holds only the entries read so far and no
                            // adapter is set.
                            String userid = listobj.getString("user_id");
                            String name = listobj.getString("name");
                            String username = listobj.getString("username");
                            String image = listobj.getString("image");
                            LikeListModel likeListModel = new LikeListModel();
                            likeListModel.setUser_id(userid);
                            likeListModel.setName(name);
                            likeListModel.setUsername(username);
                            likeListModel.setImage(image);
                            likeListModels.add(likeListModel);
                        }
                        // A fresh LikeListAdepter is created each time; it reads the shared
                        // likeListModels, so it shows whatever that list holds when rows bind.
                        LikeListAdepter likeListAdepter = new LikeListAdepter();
                        likelistrecyclerview.setAdapter(likeListAdepter);
                    }


                } catch (final JSONException e) {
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
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_like_list");
                map.put("token", preference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts a comment; a reply containing SessionMessage clears the input, reloads the comment
     * list and shows the message.
     */
    private void callVollySendMessage(final EditText edt_comment_text, final String quotes_id, final String user_id, final RecyclerView commentList) {
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without SessionMessage leaves the typed text in place and does not
                    // refresh the list.
                    if (object.has("SessionMessage")) {
                        edt_comment_text.setText("");
                        // Reloading through callVollyCommentList refills the shared comment list
                        // and sets a new adapter on the same RecyclerView.
                        callVollyCommentList(quotes_id, commentList);
                        Toast.makeText(context, "" + object.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    }


                } catch (final JSONException e) {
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
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_comment");
                map.put("token", preference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                // The text is read from the EditText when Volley builds the body, not at the
                // moment of the tap.
                map.put("text", edt_comment_text.getText().toString());
                map.put("comment_id", user_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public int getItemCount() {
        // One row per PostModel in the caller's list.
        return postModels.size();
    }

    /**
     * Holds the views of one feed row, looked up once when the holder is created so binds avoid
     * repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile;
        TextView name;
        TextView date;
        TextView like;
        TextView caption;
        TextView captionname;
        ImageView post;
        ImageView heartAnim;
        LinearLayout linearLayout, linearLayout1;
        ImageView btn_send, img_bookmarkAdd;
        TextView num_share, num_comment;
        ImageView btn_comment;
        ImageView img_action_post;
        LikeButton btn_like;
        boolean doubleClick = false;
        Handler handler = new Handler();
        LinearLayout linear_txt_like;
        ProgressBar progressBar_home;


        /**
         * Every id looked up here must exist in the home_row layout; a missing id leaves its field
         * null and the first bind that uses it throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            num_share = itemView.findViewById(R.id.txt_numshare);
            num_comment = itemView.findViewById(R.id.txt_numcomment);
            date = itemView.findViewById(R.id.txt_date);
            img_bookmarkAdd = itemView.findViewById(R.id.img_addbookmark);
            btn_like = itemView.findViewById(R.id.btn_like);
            heartAnim = itemView.findViewById(R.id.heartAnim);
            img_action_post = itemView.findViewById(R.id.img_action_post);
            post = itemView.findViewById(R.id.postimage);
            profile = itemView.findViewById(R.id.post_profile_image);
            name = itemView.findViewById(R.id.txtpostname);
            like = itemView.findViewById(R.id.txtlikes);
            caption = itemView.findViewById(R.id.txtcaption);
            captionname = itemView.findViewById(R.id.txtcaptionname);
            linearLayout = itemView.findViewById(R.id.liner);
            btn_send = itemView.findViewById(R.id.btn_send);
            linear_txt_like = itemView.findViewById(R.id.linear_txt_like);
            btn_comment = itemView.findViewById(R.id.btn_comment);
            progressBar_home = itemView.findViewById(R.id.progressBar_home);
            linearLayout1 = itemView.findViewById(R.id.lin);
        }

    }

    /**
     * Shows the likers list; it reads the outer likeListModels field directly instead of holding
     * its own copy.
     */
    private class LikeListAdepter extends RecyclerView.Adapter<LikeListHolder> {
        @NonNull
        @Override
        public LikeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false so RecyclerView can attach them itself.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_like_row, parent, false);
            return new LikeListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LikeListHolder holder, int position) {
            holder.name_like.setText(likeListModels.get(position).getName());
            // Liker avatars use DiskCacheStrategy.ALL, so repeated opens of the dialog can reuse
            // cached images, unlike the feed avatar which skips caching.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context).load(likeListModels.get(position).getImage()).apply(options).into(holder.thumbnail_like);
        }

        @Override
        public int getItemCount() {
            return likeListModels.size();
        }
    }

    /**
     * Holds one liker row's avatar and name, found once per holder.
     */
    private class LikeListHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail_like;
        TextView name_like;

        public LikeListHolder(@NonNull View itemView) {
            super(itemView);
            name_like = itemView.findViewById(R.id.name_like);
            thumbnail_like = itemView.findViewById(R.id.thumbnail_like);

        }

    }

    /**
     * Shows comments for the open post and lets the owner of a comment or of the quote delete it
     * with a long press.
     */
    private class CommentListAdepter extends RecyclerView.Adapter<MyCommentHolder> {
        public CommentListAdepter(ArrayList<CommentListModel> commentListModelsarray) {
            // Writes the passed list into the outer field; callVollyCommentList passes that very
            // field, so the reference stays the same list.
            PostAdapter.this.commentListModelsarray = commentListModelsarray;
        }

        /**
         * Removes a comment and notifies the view. Rebinding from position onward refreshes rows
         * below it so their listeners see their new indexes; e.g. with five comments, removing
         * index 1 leaves four and rebinds from index 1.
         */
        public void removeAt(int position) {
            commentListModelsarray.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, commentListModelsarray.size());
        }

        @NonNull
        @Override
        public MyCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.comment_row, parent, false);
            return new MyCommentHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyCommentHolder holder, final int position) {
            // Text and author name come straight from the shared comment list at this position.
            holder.txt_comment_description.setText(commentListModelsarray.get(position).getText());
            holder.txt_comment_name.setText(commentListModelsarray.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context).load(commentListModelsarray.get(position).getImage()).apply(options).into(holder.img_profile_mainimage);
            // A long press offers deletion only when is_profile or is_myquotes is "1"; both
            // branches build the same confirmation dialog, and other values do nothing.
            holder.linear_comment_mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (commentListModelsarray.get(position).getIs_profile().equals("1")) {
                        new AlertDialog.Builder(context)

                                .setTitle("Comment Delete")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("Are you sure want to delete a record ? ")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the delete request and removes the row at once,
                                        // without waiting for the reply; the server's answer is
                                        // only shown as a toast.
                                        callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                        removeAt(position);
                                    }
                                }).show();
                    } else if (commentListModelsarray.get(position).getIs_myquotes().equals("1")) {
                        new AlertDialog.Builder(context)

                                .setTitle("Comment Delete")
                                .setIcon(R.mipmap.ic_launcher)
                                .setMessage("Are you sure want to delete a record ? ")
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                        removeAt(position);
                                    }
                                }).show();
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared comment list, which removeAt and each comment reload
            // change.
            return commentListModelsarray.size();
        }
    }

    /**
     * Holds one comment row's layout, avatar, name and text, found once per holder.
     */
    private class MyCommentHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_comment_mainlayout;
        ImageView img_profile_mainimage;
        TextView txt_comment_name;
        TextView txt_comment_description;

        public MyCommentHolder(@NonNull View itemView) {
            super(itemView);
            linear_comment_mainlayout = itemView.findViewById(R.id.linear_comment_mainlayout);
            img_profile_mainimage = itemView.findViewById(R.id.img_profile_mainimage);
            txt_comment_name = itemView.findViewById(R.id.txt_comment_name);
            txt_comment_description = itemView.findViewById(R.id.txt_comment_description);
        }
    }

    /**
     * Loads the comments of a quote into the shared list and sets a new CommentListAdepter on the
     * given RecyclerView when the reply arrives.
     */
    private void callVollyCommentList(final String quotes_id, final RecyclerView commentList) {
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // Only a reply containing comment_detail changes the list; otherwise the
                    // dialog keeps its current rows.
                    if (object.has("comment_detail")) {
                        // The list is cleared before refilling, so comments from another post or
                        // an older load are dropped.
                        commentListModelsarray.clear();
                        JSONArray jsonArray = object.getJSONArray("comment_detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject listobj = jsonArray.getJSONObject(i);
                            // Each field is read with getString, so a missing key throws
                            // JSONException, ending the loop with only the comments parsed so far
                            // and no new adapter set.
                            String user_id = listobj.getString("user_id");
                            String quotes_comment_id = listobj.getString("quotes_comment_id");
                            String name = listobj.getString("name");
                            String image = listobj.getString("image");
                            String text = listobj.getString("text");
                            String created_date = listobj.getString("created_date");
                            String is_profile = listobj.getString("is_profile");
                            String is_myquotes = listobj.getString("is_myquotes");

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
                        // Passing the same list keeps the outer field pointing at it while giving
                        // the RecyclerView a fresh adapter.
                        CommentListAdepter adepter = new CommentListAdepter(commentListModelsarray);
                        commentList.setAdapter(adepter);
                    }


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the dialog keeps whatever list it had.
                Log.d("<><>CommentEr", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("do", "comment_detail");
                map.put("token", preference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Removes the bookmark of the post at the given position, with a non-cancelable progress
     * dialog dismissed on response or error.
     */
    private void callVollyRemoveBookMark(final int position) {
        final ProgressDialog Ringdialog = new ProgressDialog(context);
        Ringdialog.setCancelable(false);
        Ringdialog.setIndeterminate(false);
        Ringdialog.setMessage("Working...");
        Ringdialog.show();
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Ringdialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, "" + object.getString("SessionMessage"), Toast.LENGTH_SHORT).show();


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Ringdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "bookmark_remove");
                map.put("token", preference.getValue(context, "token"));
                // The quote id is read when Volley builds the body, from the position the caller
                // passed.
                map.put("quotes_id", postModels.get(position).getQuotes_id());
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Deletes one comment by its quotes_comment_id and shows the server's SessionMessage; the row
     * was already removed locally by the caller.
     */
    private void callCommentDeleteVolly(final String comment_id, int pos) {
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The raw reply is logged before parsing, so a non-JSON answer can still be
                    // seen in the log.
                    Log.d("<>Dele", response);

                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, "" + object.getString("SessionMessage"), Toast.LENGTH_SHORT).show();


                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed delete still leaves the comment gone from the dialog
            // until the list is reloaded.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("do", "quote_comment_delete");
                map.put("token", preference.getValue(context, "token"));
                map.put("quotes_comment_id", comment_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        requestQueue.add(request);
    }

}
