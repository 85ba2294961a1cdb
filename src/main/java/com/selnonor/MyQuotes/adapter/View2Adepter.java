/*
 * Binds a list of PostModel quotes to home_row cards in a RecyclerView and makes each card's
 * buttons open dialogs and send POST requests through the request queue from GlobalVarible.
 * onBindViewHolder fills one card and sets its listeners. Those listeners call the callVolly
 * helpers. Each helper posts a "do" action with the token from SharedPreference and the key from
 * LocalStoreUtils, and handles the JSON reply in a callback. The like list and comment list work
 * in a fixed order: the response callback first refills a list field that the adapter shares, then
 * attaches a new inner adapter that reads that field. So a dialog's list stays empty until its
 * reply arrives.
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
import android.support.annotation.Nullable;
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
 * The outer adapter owns the post list. It also holds the shared lists and scratch state used by
 * the nested like-list and comment-list adapters declared below.
 */
public class View2Adepter extends RecyclerView.Adapter<View2Adepter.MyViewHolder> {
    private Context context;
    private List<PostModel> postModels;
    /**
     * A scratch counter shared by all rows. Each like or unlike handler resets it, then recomputes
     * it from that row's displayed like text, so it holds no lasting meaning between taps.
     */
    int likenumber = 0;
    /**
     * A single toggle flag for the whole adapter, not one per row. It is reset to false on every
     * bind and flipped on each bookmark tap, which makes taps alternate between the add and remove
     * requests.
     */
    boolean bookmart = false;
    /**
     * The backing list for CommentListAdepter. callVollyCommentList clears and refills it before
     * it attaches a new adapter, so every open comment dialog reads this same list.
     */
    ArrayList<CommentListModel> commentListModelsarray = new ArrayList<>();
    /**
     * The backing list for LikeListAdepter. callVollyLikeList clears and refills it before it sets
     * the adapter on the like dialog's RecyclerView.
     */
    ArrayList<LikeListModel> likeListModels = new ArrayList<>();
    /**
     * The list is kept by reference. The like handlers write new status and count values back into
     * its PostModel entries, so a card rebound after scrolling shows what the user last did.
     */
    public View2Adepter(Context context, List<PostModel> postModels){
        this.context = context;
        this.postModels = postModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the RecyclerView supply layout params while still
        // attaching the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
             // Every bind starts the shared bookmark toggle from "not toggled", whichever card was
             // tapped before.
             bookmart = false;
        // Tapping the like count opens a full-screen dialog that lists the users who liked this
        // quote.
        holder.linear_txt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_likeunlike);
                RecyclerView likelistrecyclerview = dialog.findViewById(R.id.recyclerview_like);
                likelistrecyclerview.setLayoutManager(new LinearLayoutManager(context));
               // The request is asynchronous. The dialog appears first, and the adapter is set
               // only when the reply arrives, so the list is blank until the network answers.
               callVollyLikeList(likelistrecyclerview,postModels.get(position).getQuotes_id());
                likelistrecyclerview.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));

                // The dialog window's current attributes are copied and then widened to
                // MATCH_PARENT in both directions. The new size is applied after show().
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(params);

            }
        });
        // The avatar shows a placeholder while loading and on error, caches both the source and
        // the transformed image on disk, and loads at high priority.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .priority(Priority.HIGH);
        Glide.with(context)
                .load(postModels.get(position).getImage())
                .apply(options)
                .into(holder.profile);
        holder.name.setText(postModels.get(position).getName());
        // The count and the label are joined as text, so a value of 5 shows as "5 Comments".
        holder.num_comment.setText(postModels.get(position).getNum_of_comments()+" Comments");
        // Adding "" makes the argument a String, so setText(CharSequence) is chosen and not the
        // setText(int) overload that looks up a resource id.
        holder.date.setText(""+postModels.get(position).getCreated_date());
        holder.num_share.setText(postModels.get(position).getNum_of_share()+" Share");
        // The full quote image uses a listener that hides the row's progress bar on success and on
        // failure alike. Both callbacks return false, so Glide still places the result or handles
        // the failure itself.
        Glide.with(context).load(postModels.get(position).getFull_image())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar_home.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar_home.setVisibility(View.GONE);

                        return false;
                    }
                })
                .into(holder.post);
        // The like handlers below parse this text back into an int, so the displayed value must
        // stay a plain number such as "12".
        holder.like.setText(postModels.get(position).getNum_of_like());
        holder.captionname.setText(postModels.get(position).getQuotes_description());


        // The bookmark icon is hidden on every bind, but its listener is still attached.
        holder.img_bookmarkAdd.setVisibility(View.GONE);
        holder.img_bookmarkAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the server's bookmark status and on the shared flag.
                // Status "0" with the flag false: the first tap adds the bookmark, shows the
                // selected ribbon and sets the flag, and a second tap removes it. Status "1" with
                // the flag false: the first tap removes the bookmark and shows the plain ribbon. A
                // status other than "0" or "1" makes the tap do nothing.
                if(postModels.get(position).getBookmarkstatus().equals("0")){


                    if (!bookmart) {
                        bookmart = true;

                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
                          callVollyAddBookMark(position);
                    } else if (bookmart) {
                        bookmart = false;
                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);
                         callVollyRemoveBookMark(position);

                    }
                }else if(postModels.get(position).getBookmarkstatus().equals("1")){
                    if (bookmart) {
                        bookmart = false;

                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
                         callVollyAddBookMark(position);
                    } else if (!bookmart) {
                        bookmart = true;
                         callVollyRemoveBookMark(position);
                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);


                    }
                }

            }
        });


        // The dots icon opens an action menu dialog. It has no title bar and a transparent window
        // background, so only the layout's own drawing is visible.
        holder.img_action_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_dots);
                TextView txt_blockuser = dialog.findViewById(R.id.dialog_txt_blockuser);
                TextView saveQuote = dialog.findViewById(R.id.save_quote);
                TextView shareQuote = dialog.findViewById(R.id.share_quote);
                TextView bookmartadd = dialog.findViewById(R.id.bookmart_add);
                TextView textforShareQuotes = dialog.findViewById(R.id.share_quote_text);

                // The bookmark and block-user entries are hidden. Their click listeners are still
                // set up below.
                bookmartadd.setVisibility(View.GONE);
                txt_blockuser.setVisibility(View.GONE);
              txt_blockuser.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Blocks the post's author by user id. The menu closes right away, while the
                      // request's own progress dialog covers the wait.
                      callVollyBlockUser(postModels.get(position).getUser_id());
                      dialog.dismiss();
                  }
              });
              saveQuote.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Unless the quote image currently holds a BitmapDrawable, the tap returns
                      // at once and the menu stays open.
                      if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                      Bitmap image = ((BitmapDrawable)holder.post.getDrawable()).getBitmap();
                          // Writes the bitmap as a JPEG under Pictures and closes the menu. The
                          // write runs on the calling thread.
                          saveImageToExternalStorage(image);
                          dialog.dismiss();
                  }
              });
              shareQuote.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                      Bitmap image = ((BitmapDrawable)holder.post.getDrawable()).getBitmap();
                      // First records the share on the server. The share sheet opens only from
                      // that request's success callback.
                      callvollyshare(postModels.get(position).getQuotes_id(), image);
                      dialog.dismiss();
                  }
              });

                bookmartadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callVollyAddBookMark(position);
                        dialog.dismiss();
                    }
                });
                // Shares the quote's text, not the image, through a system chooser using
                // ACTION_SEND with the text/plain type.
                textforShareQuotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, postModels.get(position).getQuotes_text());
                        sendIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sendIntent, "choose one"));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The comment button opens a full-screen dialog that lists this quote's comments and has a
        // box for writing a new one.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_comment);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(params);
                final RecyclerView recyclerView = dialog.findViewById(R.id.recycler_comment);
                 ImageView img_close =dialog.findViewById(R.id.img_close_dialog);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                 // Starts loading the comments asynchronously. The divider decoration is added
                 // afterwards, and that is fine because the adapter is attached only when the
                 // reply arrives.
                 callVollyCommentList(postModels.get(position).getQuotes_id(), recyclerView);
                recyclerView.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));
                final EditText edt_comment_text = dialog.findViewById(R.id.edt_comment_text);
                ImageView img_send = dialog.findViewById(R.id.img_comment_send);

                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                img_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only an exactly empty field is rejected. Text made only of spaces still
                        // gets sent.
                        if (!edt_comment_text.getText().toString().equals("")) {
                          // The post's user id is passed along and goes into the request as the
                          // comment_id parameter. The RecyclerView is passed too, so the list can
                          // be reloaded after a successful post.
                          callVollySendMessage(edt_comment_text,postModels.get(position).getQuotes_id(),
                                  postModels.get(position).getUser_id(), recyclerView);
                        } else {

                           Toast.makeText(context, "Please Write Comment First", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                  dialog.show();
            }
        });
        // Rows alternate backgrounds by position. Position 0 gets gradiant_color, position 1 gets
        // gradiant_color_even, position 2 gets gradiant_color again, and so on.
        if(position % 2 ==1){
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color_even);
        }else{
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color);
        }



        // Sets the like button from the server's status. Any other value leaves whatever state the
        // recycled view last had.
        if(postModels.get(position).getLikestatus().equals("0")){
            holder.btn_like.setLiked(false);
        }else if(postModels.get(position).getLikestatus().equals("1")){
            holder.btn_like.setLiked(true);
        }
        // Both callbacks update the UI optimistically. They fire the request, then change the
        // shown count and the model right away without waiting for the server.
        holder.btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.d("<<>>","is like");
                likenumber=0;
                callVollyQuote_like(postModels.get(position).getQuotes_id());
                // The count comes from the displayed text, not from the model. For example, "12"
                // becomes 13. Non-numeric text would throw a NumberFormatException.
                likenumber = Integer.parseInt(holder.like.getText().toString());
                Log.d("like number ","origanal ="+Integer.parseInt(holder.like.getText().toString()));
                likenumber=likenumber+1;
                Log.d("like number ",""+likenumber);
                holder.like.setText(""+likenumber);
                // Writing back into the model keeps the new state and count when this row is
                // rebound later.
                postModels.get(position).setLikestatus("1");
                postModels.get(position).setNum_of_like("" + likenumber);

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d("<<>>","is unlike");
                likenumber=0;
                callVollyQuote_unlike(postModels.get(position).getQuotes_id());
                Log.d("like number ","dislike origanal ="+Integer.parseInt(holder.like.getText().toString()));
                // The same parse as for a like, but it subtracts one. For example, "12" becomes
                // 11.
                likenumber = Integer.parseInt(holder.like.getText().toString());
                likenumber=likenumber-1;
                Log.d("like number ",""+likenumber);
                holder.like.setText(""+likenumber);
                postModels.get(position).setLikestatus("0");
                postModels.get(position).setNum_of_like("" + likenumber);
            }
        });
        // The send button runs the same image-share flow as the menu's share entry, with no dialog
        // to dismiss.
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                Bitmap image = ((BitmapDrawable)holder.post.getDrawable()).getBitmap();
                callvollyshare(postModels.get(position).getQuotes_id(), image);

            }
        });
    }
    /**
     * Saves the bitmap as a JPEG in a MyQuotes folder under the public Pictures directory, then
     * asks the media scanner to index the file.
     */
    private void saveImageToExternalStorage(Bitmap finalBitmap) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/MyQuotes");
        // The result of mkdirs is not checked. It returns false both when the folder already
        // exists and when creating it fails.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // Picks a random suffix from 0 to 9999. For example, 4821 gives Image-4821.jpg. The loop
        // below keeps drawing new numbers while a file with that name already exists.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the top JPEG quality setting, so the file favours detail over size.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The toast appears only when the write succeeds. On an exception the stack trace is
            // printed and the method goes on to the scan.
            Toast.makeText(context, "Quotes SuccessFully Saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan lets gallery apps see the new file. It runs even when the write failed, and the
        // callback only logs the path and URI.
        MediaScannerConnection.scanFile(context, new String[] { file.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }
    /**
     * Posts the quote_share action. When the reply arrives, it stores the bitmap in MediaStore and
     * opens an image share sheet. If the reply is not valid JSON, the JSONException skips the
     * sharing entirely. A network error is silently ignored.
     */
    private void callvollyshare(final String quotes_id, final Bitmap image) {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // insertImage returns the stored image's URI as a string, or null if it could
                    // not be stored. That null case is checked just below.
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "title", null);
                    if (path == null) return; // the image could not be stored
                    Uri bmpUri = Uri.parse(path);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                    Log.d("<<>>", "" + object);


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
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("do", "quote_share");
                hashMap.put("token", sharedPreference.getValue(context, "token"));
                hashMap.put("key", LocalStoreUtils.getAppSecret(context));
                hashMap.put("quotes_id",quotes_id);
                return hashMap;
            }
        };
        requestQueue.add(request);

    }
    /**
     * Shows a modal progress dialog that cannot be cancelled. Both the success and error callbacks
     * dismiss it. The quote id is read from postModels by position inside getParams, which runs
     * when Volley builds the request body.
     */
    private void callVollyAddBookMark(final int position) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage("Working...");
        mProgressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try{
                      JSONObject object = new JSONObject(response);
                        // The server's SessionMessage is shown as a toast. If that key is missing,
                        // the JSONException is caught after the progress dialog has already been
                        // dismissed.
                        Toast.makeText(context, ""+object.getString("SessionMessage"),
                               Toast.LENGTH_SHORT).show();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> stringStringHashMap = new HashMap<String, String>();
                stringStringHashMap.put("do","bookmark_add");
                stringStringHashMap.put("token",  sharedPreference.getValue(context,  "token"));
                stringStringHashMap.put("quotes_id",postModels.get(position).getQuotes_id());
                stringStringHashMap.put("key", LocalStoreUtils.getAppSecret(context));
                return stringStringHashMap;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Sends the quote_like action. The reply is only logged, because the card's count and state
     * were already changed by the caller.
     */
    private void callVollyQuote_like(final String quotes_id) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d("<<>>", "" + object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("do", "quote_like");
                hashMap.put("quotes_id", quotes_id);
                hashMap.put("token", sharedPreference.getValue(context, "token"));
                hashMap.put("key", LocalStoreUtils.getAppSecret(context));
                return hashMap;
            }
        };
        requestQueue.add(request);
    }
    /**
     * The unlike counterpart. It sends quote_unlike, and its reply is only logged.
     */
    private void callVollyQuote_unlike(final String quotes_id) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d("<<>>", "" + object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("do", "quote_unlike");
                hashMap.put("quotes_id", quotes_id);
                hashMap.put("token", sharedPreference.getValue(context, "token"));
                hashMap.put("key", LocalStoreUtils.getAppSecret(context));
                return hashMap;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Blocks a user by sending their id as following_id. A progress dialog blocks input until the
     * request succeeds or fails.
     */
    private void callVollyBlockUser(final String userid) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage("Working...");
        mProgressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/user_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try{
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, ""+object.getString("SessionMessage"),
                            Toast.LENGTH_SHORT).show();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> stringStringHashMap = new HashMap<String, String>();
                stringStringHashMap.put("do","block_user");
                stringStringHashMap.put("token",  sharedPreference.getValue(context,  "token"));
                stringStringHashMap.put("following_id",userid);
                stringStringHashMap.put("key", LocalStoreUtils.getAppSecret(context));
                return stringStringHashMap;
            }
        };
        requestQueue.add(request);
    }


    /**
     * The card holder looks up every child view once, so binding does not search the view tree on
     * each scroll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile;
        TextView name, like, caption, captionname,date,num_comment,num_share;
        ImageView post, btn_send, btn_comment,img_action_post,img_bookmarkAdd;
        LinearLayout linearLayout,linear_txt_like;
        LikeButton btn_like;
        ImageView heartAnim;
        ProgressBar progressBar_home;
        boolean doubleClick = false;
        Handler handler = new Handler();
        public MyViewHolder(View view) {
            super(view);
            num_share = view.findViewById(R.id.txt_numshare);
            num_comment = view.findViewById(R.id.txt_numcomment);
            date = view.findViewById(R.id.txt_date);
            img_bookmarkAdd = view.findViewById(R.id.img_addbookmark);
            btn_like = view.findViewById(R.id.btn_like);
            heartAnim =view.findViewById(R.id.heartAnim);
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
        }
    }
    /**
     * Asks the server for the users who liked a quote. When the reply contains quote_like_list,
     * the shared list is cleared and refilled, and a new adapter is set on the dialog's
     * RecyclerView.
     */
    private void callVollyLikeList(final RecyclerView likelistrecyclerview, final String quotes_id) {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("quote_like_list")) {
                        // The list is cleared before parsing. If any entry lacks one of the four
                        // keys, the JSONException stops the loop, the list stays partly filled and
                        // no adapter is set.
                        likeListModels.clear();
                        JSONArray jsonArray = object.getJSONArray("quote_like_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String user_id = jsonObject.getString("user_id");
                            String name = jsonObject.getString("name");
                            String username = jsonObject.getString("username");
                            String image = jsonObject.getString("image");
                            LikeListModel listModel = new LikeListModel();
                            listModel.setUser_id(user_id);
                            listModel.setName(name);
                            listModel.setUsername(username);
                            listModel.setImage(image);
                            likeListModels.add(listModel);
                        }
                        // A new adapter is created for each reply. It reads likeListModels
                        // directly, so it has no list of its own.
                        LikeListAdepter likeListAdepter = new LikeListAdepter();
                        likelistrecyclerview.setAdapter(likeListAdepter);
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
                HashMap<String, String> params = new HashMap<>();
                params.put("do", "quote_like_list");
                params.put("token", sharedPreference.getValue(context, "token"));
                params.put("quotes_id", quotes_id);
                params.put("key", LocalStoreUtils.getAppSecret(context));
                return params;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Shows each liker's name and avatar. Its item count follows the outer likeListModels field at
     * the moment of each call.
     */
    private class LikeListAdepter extends RecyclerView.Adapter<LikeListHolder> {
        @Override
        public LikeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_like_row, parent, false);
            return new LikeListHolder(view);
        }
        @Override
        public void onBindViewHolder(LikeListHolder holder, int position) {

            holder.name_like.setText(likeListModels.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context).load(likeListModels.get(position).getImage()).
                    apply(options).
                    into(holder.thumbnail_like);
        }
        @Override
        public int getItemCount() {
            return likeListModels.size();
        }
    }
    private class LikeListHolder extends RecyclerView.ViewHolder {
        TextView name_like;
        ImageView thumbnail_like;

        public LikeListHolder(View view) {
            super(view);
            name_like = view.findViewById(R.id.name_like);
            thumbnail_like = view.findViewById(R.id.thumbnail_like);

        }
    }
    /**
     * Posts a new comment. The text is read from the EditText inside getParams, when the request
     * is built. When the reply contains SessionMessage, the field is cleared, the comment list is
     * reloaded and the message is shown.
     */
    private void callVollySendMessage(final EditText edt_comment_text, final String quotes_id, final String user_id, final RecyclerView recyclerView) {
        final SharedPreference sharedPreference = new SharedPreference();

        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("SessionMessage")) {
                        edt_comment_text.setText("");

                        // Reloading pulls the full list again from the server, so the new comment
                        // appears as the server stored it.
                        callVollyCommentList(quotes_id,recyclerView);

                        Toast.makeText(context, "" + object.getString("SessionMessage"),
                                Toast.LENGTH_SHORT).show();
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
                HashMap<String, String> params = new HashMap<>();
                params.put("do", "quote_comment");
                params.put("token", sharedPreference.getValue(context, "token"));
                params.put("quotes_id",quotes_id);
                params.put("text",edt_comment_text.getText().toString());
                params.put("comment_id",user_id);
                params.put("key", LocalStoreUtils.getAppSecret(context));
                return params;
            }
        };
        requestQueue.add(request);


    }
    /**
     * Fetches a quote's comments. When the reply contains comment_detail, the shared list is
     * refilled and a new CommentListAdepter is attached to the given RecyclerView.
     */
    private void callVollyCommentList(final String quotes_id, final RecyclerView recyclerView) {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("comment_detail")) {
                        commentListModelsarray.clear();
                        JSONArray jsonArray = object.getJSONArray("comment_detail");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String user_id = jsonObject.getString("user_id");
                            String quotes_comment_id = jsonObject.getString("quotes_comment_id");
                            String name = jsonObject.getString("name");
                            String image = jsonObject.getString("image");
                            String text = jsonObject.getString("text");
                            String created_date = jsonObject.getString("created_date");
                            CommentListModel listModel =new CommentListModel();
                             listModel.setUser_id(user_id);
                            listModel.setQuotes_comment_id(quotes_comment_id);
                            listModel.setName(name);
                            listModel.setImage(image);
                            listModel.setText(text);
                            listModel.setCreated_date(created_date);
                            commentListModelsarray.add(listModel);
                        }
                         // The argument is the shared field itself, so the constructor's
                         // assignment leaves the field pointing to the same list.
                         recyclerView.setAdapter(new CommentListAdepter(commentListModelsarray));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("<><>CommentEr",error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("do", "comment_detail");
                params.put("token", sharedPreference.getValue(context, "token"));
                params.put("quotes_id",quotes_id);
                params.put("key", LocalStoreUtils.getAppSecret(context));
                return params;
            }
        };
        requestQueue.add(request);


    }
    /**
     * Lists the comments and deletes one on a confirmed long press. It reads and changes the outer
     * commentListModelsarray.
     */
    private class CommentListAdepter extends RecyclerView.Adapter<MyCommentHolder> {
        public CommentListAdepter(ArrayList<CommentListModel> commentListModelsarray) {
            View2Adepter.this.commentListModelsarray = commentListModelsarray;
        }
        /**
         * Removes the item and notifies the removal so it animates. The range-changed call then
         * rebinds the rows that moved up, refreshing the position that each long-click listener
         * captured. For example, removing index 2 of 5 rebinds the new rows 2 and 3.
         */
        public void removeAt(int position) {
            commentListModelsarray.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, commentListModelsarray.size());
        }
        @Override
        public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.comment_row, parent, false);
            return new MyCommentHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyCommentHolder holder, final int position) {

            holder.txt_comment_description.setText(commentListModelsarray.get(position).getText());
            holder.txt_comment_name.setText(commentListModelsarray.get(position).getName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context).load(commentListModelsarray.get(position).getImage())
                    .apply(options).into(holder.img_profile_mainimage);
            // A long press asks for confirmation. On Ok, the comment id is read before removeAt
            // runs, because after removal that index would point to the next comment. The row is
            // removed locally without waiting for the server.
            holder.linear_comment_mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    new AlertDialog.Builder(context)
                            .setTitle("Hello")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("Are you sure want to delete a record ?")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                     callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                    removeAt(position);
                                }
                            }).show();

                    // Returning false means the long press is not reported as consumed.
                    return false;
                }
            });
        }
        @Override
        public int getItemCount() {
            return commentListModelsarray.size();
        }
    }
    /**
     * Sends the quote_comment_delete action for one comment id. The server's SessionMessage is
     * shown as a toast, and errors are ignored. The row has already been removed from the list by
     * the caller.
     */
    private void callCommentDeleteVolly(final String quotes_comment_id, final int position) {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("<>Dele",response);

                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, ""+object.getString("SessionMessage"),
                            Toast.LENGTH_SHORT).show();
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
                HashMap<String, String> params = new HashMap<>();
                params.put("do", "quote_comment_delete");
                params.put("token", sharedPreference.getValue(context, "token"));
                params.put("quotes_comment_id",quotes_comment_id);
                params.put("key", LocalStoreUtils.getAppSecret(context));

                return params;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Holds the views of one comment row. The main layout is kept so the long-press listener can
     * be attached to it.
     */
    private class MyCommentHolder extends RecyclerView.ViewHolder {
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
     * The counterpart of the add-bookmark request. It sends bookmark_remove for the quote at this
     * position and shows the same progress dialog and toast.
     */
    private void callVollyRemoveBookMark(final int position) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage("Working...");
        mProgressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try{
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(context, ""+object.getString("SessionMessage"),
                            Toast.LENGTH_SHORT).show();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> stringStringHashMap = new HashMap<String, String>();
                stringStringHashMap.put("do","bookmark_remove");
                stringStringHashMap.put("token",  sharedPreference.getValue(context,  "token"));
                stringStringHashMap.put("quotes_id",postModels.get(position).getQuotes_id());
                stringStringHashMap.put("key", LocalStoreUtils.getAppSecret(context));
                return stringStringHashMap;
            }
        };
        requestQueue.add(request);
    }
    /**
     * The number of cards follows the size of the list passed in, so changes to that list need a
     * notify call before the RecyclerView shows them.
     */
    @Override
    public int getItemCount() {
        return postModels.size();
    }
}
