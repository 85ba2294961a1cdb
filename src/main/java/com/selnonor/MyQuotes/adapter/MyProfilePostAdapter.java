/*
 * Shows a list of quote posts as home_row cards in a RecyclerView and connects each card's
 * controls to dialogs and Volley POST requests. onBindViewHolder fills a card from the PostModel
 * at its position and then attaches click handlers. These handlers open the author's profile
 * fragment, a likers dialog, a comments dialog or an actions dialog, and they call the private
 * callVolly* methods. Each of those methods posts a "do" action with the saved token and a key to
 * the server through the request queue from GlobalVarible. Like and unlike change the counter and
 * the model on the device as soon as they are tapped, before any reply arrives. Comment and liker
 * results go into two lists held by the outer adapter, which the nested CommentListAdepter and
 * LikeListAdepter read, so every fetch clears and refills the list before it sets a new inner
 * adapter.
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

public class MyProfilePostAdapter extends RecyclerView.Adapter<MyProfilePostAdapter.MyViewHolder> {
    /**
     * Must be a HomeActivity, because the avatar and name click handlers cast it to reach its
     * fragment manager. It also serves as the Context for dialogs, toasts, Glide and intents.
     */
    private Context context;
   
    /**
     * The list reference is stored as given and read by position on every bind. The like handlers
     * also change it in place through setLikestatus and setNum_of_like, so later rebinds show the
     * new values.
     */
    private List<PostModel> postModels;
    /**
     * One comment list shared by every comment dialog. callVollyCommentList clears and refills it,
     * CommentListAdepter reads it and removes rows from it, and the CommentListAdepter constructor
     * reassigns this field.
     */
    ArrayList<CommentListModel> commentListModelsarray = new ArrayList<>();
    /**
     * One liker list shared by every likers dialog. callVollyLikeList clears and refills it, and
     * each LikeListAdepter reads it directly instead of keeping its own copy.
     */
    ArrayList<LikeListModel> likeListModels=new ArrayList<>();
    /**
     * Scratch value used by the like and unlike handlers to compute the new count. It is reset to
     * 0 and then overwritten from the on-screen text each time, so nothing carries over between
     * taps.
     */
    int likenumber = 0;
    /**
     * A single ribbon toggle flag for the whole adapter, not one per row. onBindViewHolder sets it
     * back to false on every bind.
     */
    boolean bookmart = false;


    /**
     * Stores both references without copying them, so later changes made by the caller to the list
     * appear on the next bind.
     */
    public MyProfilePostAdapter(Context context, List<PostModel> postModels) {
        this.context = context;
        this.postModels = postModels;
       
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        // Passing parent still gives the root view its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_row, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sets the shared ribbon flag back to false before this row's handlers are attached.
        bookmart = false;
        // The post author's id goes into GlobalVarible before the transaction, so
        // UserHomeFragement can read it once it starts. The fragment replaces whatever is in
        // fragement_main, and addToBackStack(null) lets Back return to this list. position is the
        // value captured when this row was bound.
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
        // Tapping the author name does the same thing as tapping the avatar: it stores the author
        // id and opens UserHomeFragement on the back stack.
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
        // Opens a full-screen dialog listing who liked the post. The request is queued before the
        // dialog is shown, and the list appears later, when callVollyLikeList sets an adapter on
        // this RecyclerView.
        holder.linear_txt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_likeunlike);
                RecyclerView recyclerView= dialog.findViewById(R.id.recyclerview_like);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                callVollyLikeList(recyclerView,postModels.get(position).getQuotes_id());
                recyclerView.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));
                // Copies the window's current attributes so that only width and height change to
                // MATCH_PARENT. The attributes are applied after show().
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                final Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.show();
                window.setAttributes(params);
            }
        });


        // The profile placeholder is shown while the image loads and again if it fails.
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, and HIGH
        // priority moves the avatar ahead in Glide's queue.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.profileplaceholder)
                .error(R.drawable.profileplaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(postModels.get(position).getImage())
                .apply(requestOptions)
                .into(holder.profile);
        // The comment and share counts are shown with fixed suffixes. For example, num_of_comments
        // 4 displays "4 Comments".
        holder.name.setText(postModels.get(position).getName());
        holder.num_comment.setText(postModels.get(position).getNum_of_comments() + " Comments");
        holder.date.setText(postModels.get(position).getCreated_date() + "");
        holder.num_share.setText(postModels.get(position).getNum_of_share() + " Share");
        // The post image has a listener that hides this row's progress bar on success and on
        // failure. Both callbacks return false, so Glide still puts the loaded drawable, or its
        // error handling, into the view.
        Glide.with(context)
                .load(postModels.get(position).getFull_image())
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
        // num_of_like is passed to setText as text. It has to hold a plain integer, because the
        // like and unlike handlers read it back with Integer.parseInt, which throws
        // NumberFormatException on anything else.
        holder.like.setText(postModels.get(position).getNum_of_like());
        holder.captionname.setText(postModels.get(position).getQuotes_description());

        // The ribbon is hidden on every bind. Its click handler below is still attached.
        holder.img_bookmarkAdd.setVisibility(View.GONE);
        // Picks add or remove from the server bookmark status and the shared flag. With status "0"
        // and the flag false, a tap sets the flag, shows the selected ribbon and sends an add; the
        // next tap finds the flag true and sends a remove. With status "1", the first tap (flag
        // false) sends a remove and shows the plain ribbon; the next tap sends an add. Any other
        // status does nothing.
        holder.img_bookmarkAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postModels.get(position).getBookmarkstatus().equals("0")) {
                    if (!bookmart) {
                        bookmart = true;
                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
                        callVollyAddBookMark(position);

                    } else {
                        if (bookmart) {
                            bookmart = false;
                            holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);
                            callVollyRemoveBookMark(position);
                        }
                    }
                } else if (postModels.get(position).getBookmarkstatus().equals("1")) {
                    if (bookmart) {
                        bookmart = false;
                        holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon_selected);
                        callVollyAddBookMark(position);
                    } else {
                        if (!bookmart) {
                            bookmart = true;
                            callVollyRemoveBookMark(position);
                            holder.img_bookmarkAdd.setImageResource(R.drawable.ic_ribbon);
                        }
                    }
                }

            }
        });
        // Opens the actions dialog with no title and a transparent background, so only the
        // layout's own shape shows. The block and bookmark entries are hidden; save, image share
        // and text share stay visible.
        holder.img_action_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_dots);
                TextView txt_block = dialog.findViewById(R.id.dialog_txt_blockuser);
                TextView txt_savequotes = dialog.findViewById(R.id.save_quote);
                TextView txt_share_quotes = dialog.findViewById(R.id.share_quote);
                TextView txt_bookmart_add = dialog.findViewById(R.id.bookmart_add);
                TextView share_quote_text = dialog.findViewById(R.id.share_quote_text);
                txt_bookmart_add.setVisibility(View.GONE);
                txt_block.setVisibility(View.GONE);
                // Sends a block request for the post's author and closes the menu right away,
                // without waiting for the reply.
                txt_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        callVollyBlockUser(postModels.get(position).getUser_id());

                        dialog.dismiss();

                    }
                });

                // Saves the image currently shown in the card, not a fresh download. When the
                // drawable is not a BitmapDrawable, the handler returns before dismiss(), so the
                // dialog stays open.
                txt_savequotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                        Bitmap bitmap = ((BitmapDrawable) holder.post.getDrawable()).getBitmap();

                        saveImageToExternalStorage(bitmap);
                        dialog.dismiss();
                    }


                });
                // Shares the card's bitmap through callvollyshare, which starts the share chooser
                // only after the server replies. The menu closes as soon as the request is queued.
                txt_share_quotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                        Bitmap bitmap = ((BitmapDrawable) holder.post.getDrawable()).getBitmap();

                        callvollyshare(postModels.get(position).getQuotes_id(), bitmap);

                        dialog.dismiss();

                    }
                });
                // Sends a bookmark add for this position. The entry is hidden just above.
                txt_bookmart_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        callVollyAddBookMark(position);

                        dialog.dismiss();

                    }
                });

                // Shares the quote's text, not its image, through the system chooser. It makes no
                // server call.
                share_quote_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, postModels.get(position).getQuotes_text());
                        context.startActivity(Intent.createChooser(share, "choose one"));
                        dialog.dismiss();

                    }
                });

                dialog.show();

            }
        });
        // Opens a full-screen comments dialog. It starts fetching this post's comments into the
        // dialog's list and wires the close and send buttons.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_comment);

                // Copies the window's current attributes and changes only width and height, the
                // same way the likers dialog does. They are applied after show().
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                final Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.show();

                window.setAttributes(params);


                // These views come from dialog_comment, which setContentView loaded above, so they
                // can be found on the dialog.
                final RecyclerView commentList = dialog.findViewById(R.id.recycler_comment);
                ImageView img_close_dialog = dialog.findViewById(R.id.img_close_dialog);
                commentList.setLayoutManager(new LinearLayoutManager(context));
                callVollyCommentList(postModels.get(position).getQuotes_id(), commentList);
                commentList.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 0));
                final EditText edt_comment_text = dialog.findViewById(R.id.edt_comment_text);
                ImageView img_comment_send = dialog.findViewById(R.id.img_comment_send);

                img_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                img_comment_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The raw text is compared with "". Any other text, even spaces only, is
                        // sent.
                        if (!edt_comment_text.getText().toString().equals("")) {
                            // Passes the post's author id, which callVollySendMessage sends under
                            // the comment_id key, and passes commentList so the list can be
                            // refreshed after the reply.
                            callVollySendMessage(edt_comment_text, postModels.get(position).getQuotes_id(), postModels.get(position).getUser_id(), commentList);
                        } else {
                            Toast.makeText(context, "Please Write Comment First", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                dialog.show();
            }
        });


        // Rows alternate between two gradients by position. For example, position 3 (odd) gets
        // gradiant_color_even, and positions 0 and 2 get gradiant_color.
        if (position % 2 == 1) {
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color_even);
        } else {
            holder.linearLayout.setBackgroundResource(R.drawable.gradiant_color);
        }
        // Sets the heart from the model's like status. A value other than "0" or "1" leaves the
        // button's current state as it is.
        if (postModels.get(position).getLikestatus().equals("0")) {
            holder.btn_like.setLiked(false);
        } else if (postModels.get(position).getLikestatus().equals("1")) {
            holder.btn_like.setLiked(true);
        }
        // liked() queues the like request first and then updates the count from the visible text.
        // For example, "12" becomes 13, which is written to the label and to the model together
        // with status "1", so a rebind shows the liked state with 13.
        holder.btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Log.d("<<>>", "is like");
                likenumber = 0;
                callVollyQuote_like(postModels.get(position).getQuotes_id());
                // The base value is the current label, not the model. parseInt throws
                // NumberFormatException if the label is not a plain integer.
                likenumber = Integer.parseInt(holder.like.getText().toString());
                Log.d("like number ", "origanal =" + Integer.parseInt(holder.like.getText().toString()));
                likenumber = likenumber + 1;
                Log.d("like number ", "" + likenumber);
                Log.d("like number ", "" + likenumber);
                holder.like.setText("" + likenumber);
                postModels.get(position).setLikestatus("1");
                postModels.get(position).setNum_of_like("" + likenumber);
            }

            // Mirror of liked(). It sends the unlike request, lowers the visible count by one (13
            // becomes 12), and stores "0" and the new count in the model.
            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d("<<>>", "is unlike");
                likenumber = 0;
                callVollyQuote_unlike(postModels.get(position).getQuotes_id());
                Log.d("like number ", "dislike origanal =" + Integer.parseInt(holder.like.getText().toString()));
                likenumber = Integer.parseInt(holder.like.getText().toString());
                likenumber = likenumber - 1;
                Log.d("like number ", "" + likenumber);
                holder.like.setText("" + likenumber);
                postModels.get(position).setLikestatus("0");
                postModels.get(position).setNum_of_like("" + likenumber);
            }
        });

        // The paper-plane button shares the image in the same way as the menu's share entry, and
        // also returns early while the image is not a BitmapDrawable.
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(holder.post.getDrawable() instanceof BitmapDrawable)) return; // not loaded yet
                Bitmap bitmap = ((BitmapDrawable) holder.post.getDrawable()).getBitmap();
                callvollyshare(postModels.get(position).getQuotes_id(), bitmap);
            }
        });

    }
    /**
     * Writes the bitmap as a JPEG to Pictures/MyQuotes in public storage and then asks the media
     * scanner to index the file so galleries can find it. The file is named Image-N.jpg, where N
     * comes from Random.nextInt(10000) and so lies between 0 and 9999.
     */
    private void saveImageToExternalStorage(Bitmap image) {
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(fullPath + "/MyQuotes");
        // The result of mkdirs() is ignored. A directory that already exists is fine.
        dir.mkdirs();
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        File outFile = new File(dir, fileName);
        // Picks new random numbers until a name is free, so an existing file is never overwritten.
        // For example, if Image-42.jpg exists, another N is drawn.
        while (outFile.exists()) {
            outFile = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            FileOutputStream outStream = new FileOutputStream(outFile);
            // Quality 100 is JPEG's highest setting. compress() writes the encoded bytes into the
            // stream, and flush and close finish the file.
            image.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // The success toast appears only when no exception was thrown. Failures are printed to
            // the log and nothing is shown to the user.
            Toast.makeText(context, "Quotes SuccessFully Saved", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan is requested after the try block, so it runs whether or not the write
        // succeeded. The callback only logs the scanned path and the resulting content URI.
        MediaScannerConnection.scanFile(context, new String[]{outFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }
    /**
     * Posts quote_share for the quote. After any reply that parses as JSON, it inserts the bitmap
     * into MediaStore and opens a share chooser with that image. A reply that is not JSON throws
     * JSONException, and a network error reaches the empty error listener; in both cases no
     * chooser appears.
     */
    private void callvollyshare(final String quotes_id, final Bitmap bitmap) {
        final SharedPreference sharedPreference = new SharedPreference();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // insertImage returns the new entry's content URI as a string, or null when it
                    // cannot store the image.
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
                    if (path == null) return; // the image could not be stored
                    Uri bitmapUri = Uri.parse(path);

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The URI goes into EXTRA_STREAM, so receiving apps read the image through the
                    // content resolver and do not need a file path.
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));


                    Log.d("<<>>", jsonObject + "");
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
                // StringRequest calls getParams when it builds the POST body and form-encodes the
                // map. The "do" value selects the server action, and token and key go with every
                // call.
                Map<String, String> map = new HashMap<>();
                map.put("do", "quote_share");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));


                return map;
            }
        };
        // Uses the app-wide queue from GlobalVarible rather than creating a new queue for each
        // request.
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);


    }
    /**
     * Shows a progress dialog that cannot be cancelled, posts bookmark_add, and closes the dialog
     * on a reply or on an error. On a JSON reply it shows the server's SessionMessage as a toast.
     */
    private void callVollyAddBookMark(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String SessionMessage = jsonObject.getString("SessionMessage");
                    Toast.makeText(context, SessionMessage + "", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                map.put("do", "bookmark_add");
                map.put("token", sharedPreference.getValue(context, "token"));
                // getParams runs when Volley builds the request body, so the quote id is read from
                // postModels at that moment, not when callVollyAddBookMark is called.
                map.put("quotes_id", postModels.get(position).getQuotes_id());
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Posts quote_like and only logs the JSON reply. An error dismisses the local ProgressDialog,
     * and the count that the caller already changed stays as it is.
     */
    private void callVollyQuote_like(final String quotes_id) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", jsonObject + "");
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
                Map<String, String> map = new HashMap<>();
                // quotes_id is the value captured when the method was called, unlike the bookmark
                // methods, which read it from the list by position.
                map.put("do", "quote_like");
                map.put("quotes_id", quotes_id);
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Posts quote_unlike with the same flow as callVollyQuote_like. The reply is only logged, and
     * the count already lowered by the caller is left unchanged.
     */
    private void callVollyQuote_unlike(final String quotes_id) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", jsonObject + "");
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
                Map<String, String> map = new HashMap<>();
                map.put("do", "quote_unlike");
                map.put("quotes_id", quotes_id);
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Posts block_user with the author's id sent as following_id. A progress dialog that cannot be
     * cancelled stays up until a reply or an error, and the server's SessionMessage is shown as a
     * toast.
     */
    private void callVollyBlockUser(final String userid) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/user_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String SessionMessage = jsonObject.getString("SessionMessage");
                    Toast.makeText(context, SessionMessage + "", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                map.put("do", "block_user");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("following_id", userid);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }
    /**
     * Fetches the users who liked a quote. When the reply has quote_like_list, it clears the
     * shared liker list and fills it with one LikeListModel per entry (user_id, name, username,
     * image), then sets a new LikeListAdepter. If the key is missing, nothing changes.
     */
    private void callVollyLikeList(final RecyclerView likelistrecyclerview, final String quotes_id) {

        final SharedPreference sharedPreference = new SharedPreference();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("quote_like_list")) {
                        likeListModels.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("quote_like_list");
                        // getString throws JSONException when a field is missing. The loop then
                        // stops, the list keeps the entries parsed so far, and the adapter line
                        // below is skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String user_id = jsonObject1.getString("user_id");

                            String name = jsonObject1.getString("name");
                            String username = jsonObject1.getString("username");
                            String image = jsonObject1.getString("image");
                            LikeListModel likeListModel=new LikeListModel();
                            likeListModel.setUser_id(user_id);
                            likeListModel.setName(name);
                            likeListModel.setUsername(username);
                            likeListModel.setImage(image);
                            likeListModels.add(likeListModel);
                        }
                        // A new adapter is created on each fetch. It has no list of its own and
                        // reads likeListModels, so it shows the list filled just above.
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
                HashMap<String, String> map = new HashMap<>();
                map.put("do", "quote_like_list");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }


        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }
    /**
     * Posts a new comment. The text is read from the field when the request body is built. When
     * the reply contains SessionMessage, the field is cleared, the comment list is fetched again
     * into the same RecyclerView, and the message is shown as a toast.
     */
    private void callVollySendMessage(final EditText edt_comment_text, final String quotes_id, final String user_id, final RecyclerView recyclerView) {
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("SessionMessage")) {
                        // Clearing the field here does not change the text already sent, because
                        // the body was built before the reply came back.
                        edt_comment_text.setText("");
                        callVollyCommentList(quotes_id, recyclerView);
                        String message_detail = jsonObject.getString("SessionMessage");
                        Toast.makeText(context, message_detail + "", Toast.LENGTH_SHORT).show();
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
                HashMap<String, String> map = new HashMap<>();
                map.put("do", "quote_comment");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                // The text is read at body-build time, so typing done between the tap and the
                // moment the request is sent would be included.
                map.put("text", edt_comment_text.getText().toString());
                // The key is comment_id, but its value is the user id passed in, which the caller
                // takes from the post's author.
                map.put("comment_id", user_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the comments for a quote. When the reply has comment_detail, it clears the shared
     * comment list, adds one CommentListModel per entry, and sets a new CommentListAdepter. A
     * missing field stops the parsing through JSONException, leaving the list partly filled and no
     * adapter set.
     */
    private void callVollyCommentList(final String quotes_id, final RecyclerView recyclerView) {
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("comment_detail")) {
                        commentListModelsarray.clear();
                        JSONArray comment_detail = jsonObject.getJSONArray("comment_detail");
                        for (int i = 0; i < comment_detail.length(); i++) {
                            JSONObject jsonObject1 = comment_detail.getJSONObject(i);
                            String user_id = jsonObject1.getString("user_id");
                            String quotes_comment_id = jsonObject1.getString("quotes_comment_id");
                            String comment_name = jsonObject1.getString("name");
                            String comment_image = jsonObject1.getString("image");
                            String comment_text = jsonObject1.getString("text");
                            String comment_created_date = jsonObject1.getString("created_date");

                            CommentListModel commentListModel = new CommentListModel();
                            commentListModel.setUser_id(user_id);
                            commentListModel.setQuotes_comment_id(quotes_comment_id);
                            commentListModel.setName(comment_name);
                            commentListModel.setImage(comment_image);
                            commentListModel.setText(comment_text);
                            commentListModel.setCreated_date(comment_created_date);

                            commentListModelsarray.add(commentListModel);
                        }
                        // The constructor assigns this same list back to the outer field, so the
                        // field and the inner adapter keep pointing at one object.
                        recyclerView.setAdapter(new CommentListAdepter(commentListModelsarray));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged with their VolleyError text. The dialog keeps whatever list it
                // already showed.
                Log.d("<><>CommentEr", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("do", "comment_detail");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_id", quotes_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Shows a progress dialog that cannot be cancelled and posts bookmark_remove for the quote at
     * position, with the id read at body-build time. It shows SessionMessage on a JSON reply and
     * closes the dialog on a reply or on an error.
     */
    private void callVollyRemoveBookMark(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String SessionMessage = jsonObject.getString("SessionMessage");
                    Toast.makeText(context, SessionMessage + "", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                map.put("do", "bookmark_remove");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_id", postModels.get(position).getQuotes_id());
                map.put("key", LocalStoreUtils.getAppSecret(context));
                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * There is one card per PostModel, so the count follows the size of the shared list directly.
     */
    @Override
    public int getItemCount() {
        return postModels.size();
    }

    /**
     * Holds a home_row card's child views. findViewById runs once per inflated row, and binding
     * then reuses these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView num_share, num_comment, date;
        LikeButton btn_like;
        ImageView img_bookmarkAdd, heartAnim, img_action_post, post, btn_send, btn_comment;
        CircleImageView profile;
        TextView name, like, caption,  captionname;
        LinearLayout linearLayout, linear_txt_like;
        Handler handler = new Handler();
        boolean doubleClick = false;
        ProgressBar progressBar_home;

        /**
         * Each lookup uses an id from home_row. A view missing from that layout would leave its
         * field null.
         */
        public MyViewHolder(final View itemView) {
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


        }


    }
    /**
     * Posts quote_comment_delete with the comment's quotes_comment_id and shows SessionMessage
     * from the reply. The long-press handler removes the row from the list right after calling
     * this, without waiting for the server; network errors are ignored.
     */
    private void callCommentDeleteVolly(final String comment_id, final int poistion) {
        final SharedPreference sharedPreference = new SharedPreference();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/quote/rest_api/quote_comment_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    Log.d("<>Dele", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String sessionmessage = jsonObject.getString("SessionMessage");
                    Toast.makeText(context, sessionmessage + "", Toast.LENGTH_SHORT).show();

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
                map.put("do", "quote_comment_delete");
                map.put("token", sharedPreference.getValue(context, "token"));
                map.put("quotes_comment_id", comment_id);
                map.put("key", LocalStoreUtils.getAppSecret(context));

                return map;
            }
        };
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        requestQueue.add(stringRequest);

    }
    /**
     * Shows the shared comment list. Its constructor writes the given list into the outer field,
     * and every read and removal goes through that field.
     */
    private class CommentListAdepter extends RecyclerView.Adapter<MyCommentHolder> {

        public CommentListAdepter(ArrayList<CommentListModel> commentListModelsarray) {
            MyProfilePostAdapter.this.commentListModelsarray = commentListModelsarray;
        }

        /**
         * Removes the comment and notifies the list. notifyItemRangeChanged then rebinds the rows
         * from position onward, so their handlers capture updated positions. For example, deleting
         * index 1 of 5 leaves 4 rows and calls notifyItemRangeChanged(1, 4).
         */
        public void removeAt(int position) {
            commentListModelsarray.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, commentListModelsarray.size());
        }

        @Override
        public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates comment_row from the outer Context, not from parent.getContext(), with
            // attachToRoot false.
            View view = LayoutInflater.from(context).inflate(R.layout.comment_row, parent, false);
            return new MyCommentHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyCommentHolder holder, final int position) {
            // Fills the comment text and author name, then loads the author's image with the same
            // placeholder, caching and priority options as the post avatars.
            holder.txt_comment_description.setText(commentListModelsarray.get(position).getText());
            holder.txt_comment_name.setText(commentListModelsarray.get(position).getName());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(commentListModelsarray.get(position).getImage())
                    .apply(requestOptions)
                    .into(holder.img_profile_mainimage);
            // A long press opens a confirmation. Cancel only closes it; Ok deletes the comment on
            // the server and in the list. Returning false leaves the long click unconsumed.
            holder.linear_comment_mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog.Builder(context)
                            .setTitle("Hello")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("Are you sure want to delete a record ?")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is the value captured when the row was bound.
                                    // removeAt's range notification rebinds the rows below, so
                                    // their captured positions follow each removal.
                                    callCommentDeleteVolly(commentListModelsarray.get(position).getQuotes_comment_id(), position);
                                    removeAt(position) ;
                                }
                            })
                            .show();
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
     * Holds a comment_row's name, text, avatar and root layout. The root layout receives the
     * long-press listener.
     */
    private class MyCommentHolder extends RecyclerView.ViewHolder {
        TextView txt_comment_name, txt_comment_description;
        ImageView img_profile_mainimage;
        LinearLayout linear_comment_mainlayout;

        public MyCommentHolder(View itemView) {
            super(itemView);
linear_comment_mainlayout=itemView.findViewById(R.id.linear_comment_mainlayout);
            img_profile_mainimage = itemView.findViewById(R.id.img_profile_mainimage);
            txt_comment_name = itemView.findViewById(R.id.txt_comment_name);
            txt_comment_description = itemView.findViewById(R.id.txt_comment_description);

        }
    }
    /**
     * Shows the outer likeListModels list directly, so its count and rows always match that field
     * at the moment they are read.
     */
    private class LikeListAdepter extends RecyclerView.Adapter<LikeListHolder> {
       
        @Override
        public LikeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_like_row, parent, false);
            return new LikeListHolder(itemView);


        }

        @Override
        public void onBindViewHolder(final LikeListHolder holder, final int position) {
            
            // Each liker row shows only the name and the profile image. The image uses the same
            // placeholder and caching options as elsewhere in this adapter.
            holder.name_like.setText(likeListModels.get(position).getName());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(likeListModels.get(position).getImage())
                    .apply(requestOptions)
                    .into(holder.thumbnail_like);
         

        }

        @Override
        public int getItemCount() {
            return likeListModels.size();
        }

        


    }

    /**
     * Holds the name and thumbnail views of a dialog_like_row, found once when the row is
     * inflated.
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
}
