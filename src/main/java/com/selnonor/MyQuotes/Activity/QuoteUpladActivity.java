/*
 * Shows an image for a new quote post and uploads a snapshot of it as a multipart POST to
 * quote_action with do=quote_add. onCreate picks the image source from the launching Intent. With
 * both "text" and "category" extras it decodes the bytes held by GlobalVarible and hides the
 * watermark; otherwise it shows GlobalVarible's bitmap with the watermark visible. An "Imagedata"
 * extra, when present, is loaded last. Tapping img_btn_forgetpwd renders root_view to JPEG bytes
 * and hands them, the stored text and the typed description to uploadBitmap.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.Utils.VolleyMultipartRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.model.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteUpladActivity extends AppCompatActivity {

    ImageView img_quotes_upload, watermark;
    TextView img_btn_forgetpwd;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    EditText quotes_edt_description;
    /**
     * Quote text from the "text" extra; it is set only on the image-quote path and stays null on a
     * gallery upload.
     */
    String text;
    String Imagedata;
    Bitmap bmp;
    FrameLayout root_view;
    private Bitmap bm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_upload_activty);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        toolbar = findViewById(R.id.toolbar_upload);
        img_quotes_upload = findViewById(R.id.img_quotes_upload);
        img_btn_forgetpwd = findViewById(R.id.img_btn_forgetpwd);
        watermark = findViewById(R.id.watermark);
        root_view = findViewById(R.id.root_view);
        quotes_edt_description = findViewById(R.id.quotes_edt_description);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        img_btn_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabling the drawing cache lets getDrawingCache return a bitmap of root_view as
                // it is currently drawn.
                root_view.setDrawingCacheEnabled(true);
                bm = root_view.getDrawingCache();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is JPEG's highest setting; compression has to finish before the
                // cache is disabled on the next line, because disabling it discards the cached
                // bitmap.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                root_view.setDrawingCacheEnabled(false);
                byte[] imagesbytes = bytes.toByteArray();
                uploadBitmap(imagesbytes, text, quotes_edt_description.getText().toString());
            }
        });

        // FOR IMAGE QUOTE UPLOAD
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("text") && getIntent().getExtras().containsKey("category")) {
            // The bytes are read from GlobalVarible, not from the Intent, so the launching screen
            // must have stored them there first; a null array fails on img.length.
            byte[] img = GlobalVarible.getBytes();
            text = getIntent().getStringExtra("text");
            bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setTitle(getIntent().getStringExtra("category"));
            Glide.with(this).load(bmp).into(img_quotes_upload);
            watermark.setVisibility(View.GONE);
        }
        // FOR NORMAL GALLERY UPLOAD
        else {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setTitle("Upload");
            bmp = GlobalVarible.getImagebitmap();
            Glide.with(this).load(bmp).into(img_quotes_upload);
            watermark.setVisibility(View.VISIBLE);
        }
        // Checked after both branches, so an Imagedata extra replaces whichever bitmap was just
        // loaded into img_quotes_upload, and Glide treats the string itself as the source to load.
        if (getIntent().getStringExtra("Imagedata") != null) {
            Imagedata = getIntent().getStringExtra("Imagedata");
            Glide.with(QuoteUpladActivity.this).load(Imagedata).into(img_quotes_upload);
        }
    }

    /**
     * Shows the blocking dialog, then queues the request; both listeners below dismiss it as their
     * first step, and only a "101" status leaves this screen.
     */
    private void uploadBitmap(final byte[] imagesbytes, String text, String description) {
        progressDialog.show();
        final SharedPreference sharedPreference = new SharedPreference();
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/quote_action.php", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                progressDialog.dismiss();
                try {
                    // response.data is decoded with the platform default charset; a non-JSON body
                    // lands in the catch and the user stays on this screen with no message.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    Log.d("<><>", "" + response);
                    // Any other status_code shows nothing and keeps the screen open.
                    if (jsonObject.getString("status_code").equals("101")) {
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(in);
                        // finish() removes this screen, so Back from HomeActivity does not return
                        // to the post that was just uploaded.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            /*
             * Text parameters sent along with the image
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("do", "quote_add");
                params.put("token", sharedPreference.getValue(QuoteUpladActivity.this, "token"));
                params.put("quotes_text", text);
                params.put("quotes_description", description);
                // hash_tag is always sent empty from this screen.
                params.put("hash_tag", "");
                params.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The file name is the current time in milliseconds plus ".jpg", so a value of
                // 1234567 gives "1234567.jpg".
                long imagename = System.currentTimeMillis();
                params.put("image", new DataPart(imagename + ".jpg", imagesbytes));
                return params;
            }
        };
        // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the request to volley
        GlobalVarible.getRequestQueue().add(volleyMultipartRequest);
    }

    /*
     * The method is taking Bitmap as an argument
     * then it will return the byte[] array for the given bitmap
     * here we are using JPEG Compression with 100% quality
     * */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        // Produces JPEG bytes in the same way as the click handler's snapshot, but from any Bitmap
        // passed in directly.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
