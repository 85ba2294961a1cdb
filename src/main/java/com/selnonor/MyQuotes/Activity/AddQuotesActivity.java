/*
 * Builds a quote picture from stickers placed over a background image inside fl_root_view, styles
 * them from bottom-panel fragments, and captures the result as a JPEG. On start it posts for the
 * category list. The first category, or any category picked in the spinner, then drives a second
 * request that fills quotesArrayList and a WallpaperFragement for that category. Each sticker
 * exists twice, as a layout in rlMainView and as a Views model in alViews at the same index.
 * indexView names the selected sticker that every fragment callback edits, and -1 means none is
 * selected. setViewIds must run after each add or removal so that every sticker's tags match its
 * index again.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.selnonor.MyQuotes.Fragement.ColorFragement;
import com.selnonor.MyQuotes.Fragement.FontFragement;
import com.selnonor.MyQuotes.Fragement.TextFragement;
import com.selnonor.MyQuotes.Fragement.WallpaperFragement;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Sticker.AddViews;
import com.selnonor.MyQuotes.Sticker.Views;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.simplecropimage.CropImage;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each fragment listener interface below is answered by a callback that edits the sticker at
 * indexView. Callbacks that change a sticker return early when indexView is -1, so they do nothing
 * when no sticker is selected.
 */
public class AddQuotesActivity extends AppCompatActivity
        implements View.OnTouchListener, View.OnClickListener, WallpaperFragement.onImageBGEventListener, FontFragement.OnSeeekChangeing,
        WallpaperFragement.onImageALFAEventListener, FontFragement.OnFontChange, ColorFragement.onColorSticker, ColorFragement.onCustomColorSticker,
        TextFragement.onTextSpaceinterface, TextFragement.onTextAlign, TextFragement.onTextUnderlineinterface,
        FontFragement.FontIncress, FontFragement.FontDecress, FontFragement.LongIncress, FontFragement.LongDecress, ColorPickerDialogListener,
        WallpaperFragement.onFirstImage
{

    EditText edtQuote;
    RelativeLayout rlEditQuote, re_overlay;
    Bitmap bm;
    RelativeLayout rlMainView;
    RelativeLayout rlDoneEditQuote, rlCloseEditQuote;
    /**
     * These hold the gap between the finger's raw position and the sticker's left and top margins,
     * taken at ACTION_DOWN. ACTION_MOVE keeps that gap fixed, so the sticker follows the finger
     * without jumping.
     */
    int _xDelta;
    int _yDelta;
    /**
     * Both are 1 and are sent to CropImage as the aspectX and aspectY extras.
     */
    int xRatio = 1;
    int yRatio = 1;
    /**
     * Holds one model per sticker, in the same order as the sticker layouts in rlMainView. A
     * sticker's index in this list is the tag its layout and handles carry.
     */
    ArrayList<Views> alViews;
    AddViews mAddView;
    /**
     * Either -1 or a valid index into alViews. It is set from a view tag on every touch and on the
     * edit handle, and reset to -1 after a removal.
     */
    int indexView;
    Toolbar toolbar;
    /**
     * Counts taps on the edit field in a cycle of 0 then 1, so that every second tap hides the
     * keyboard.
     */
    int editTapCount = 0;
    /**
     * A gallery pick is copied into this file before CropImage is opened on its path.
     */
    private File mFileTemp;
    public static final String TEMP_PHOTO_FILE_NAME = "tempphoto.jpg";
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    ImageView img_save_quotes, img_category_quotes, img_quotes_done;
    ImageView iv_background;
    ImageView img_gallaryimage;
    ProgressDialog progressDialog;
    ArrayList<String> quotesArrayList;
    ArrayList<String> spinerArrayList;
    MaterialSpinner spn_categorynew;
    private static int RESULT_LOAD_IMAGE = 1;
    Handler repeatUpdateHandler;
    /**
     * Takes one of three values: "", "textsizeincrease" or "textsizedecrease". RptUpdater keeps
     * rescheduling itself only while the value is one of the two non-empty strings.
     */
    String holdAction = "";
    /**
     * Milliseconds between repeats while a size button is held, which gives about 20 size steps a
     * second.
     */
    int REP_DELAY = 50;
    ImageView img_font, text, text_sticker_edit;
    FrameLayout fl_root_view;
    ImageView color;
    ImageView wallpaper;
    FrameLayout frameLayout;
    String category;
    public static ImageView watermark;
    private static final int REQUEST_CODE_SQUARE_CROP = 10;
    /**
     * Starts true and is cleared by the first onFirstChange, so only the first image offered
     * becomes the background that way.
     */
    boolean is_first_imag=true;
    int back=0;
    /**
     * These hold the sticker's width and height and the finger's raw position at the zoom handle's
     * ACTION_DOWN. Every ACTION_MOVE computes the new size from this snapshot, not from the
     * previous move.
     */
    int viewH=0;
    int viewW=0;
    int oldX=0,oldY=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_quotes);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));

        // The sticker model list and the lists filled from server responses all start empty.
        mAddView = new AddViews();
        alViews = new ArrayList<Views>();
        spinerArrayList = new ArrayList<String>();
        quotesArrayList = new ArrayList<String>();

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so RptUpdater changes text sizes on the UI thread.
        repeatUpdateHandler = new android.os.Handler();


        img_gallaryimage = findViewById(R.id.img_gallaryimage);
        spn_categorynew = findViewById(R.id.spn_category);
        // A single non-cancelable dialog is shared by both requests. Each request shows it and
        // dismisses it in both its success and its error listener.
        progressDialog = new ProgressDialog(AddQuotesActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        img_font = findViewById(R.id.img_font);
        text = findViewById(R.id.text);

        re_overlay = findViewById(R.id.rl_overlay);
        toolbar = findViewById(R.id.toolbar);
        img_category_quotes = findViewById(R.id.img_category_quotes);
        img_quotes_done = findViewById(R.id.img_quotes_done);
        img_save_quotes = findViewById(R.id.img_save_quotes);
        text_sticker_edit = findViewById(R.id.text_sticker_edit);
        rlCloseEditQuote = findViewById(R.id.rl_close_edit_quote);
        rlDoneEditQuote = findViewById(R.id.rl_done_edit_quote);
        color = findViewById(R.id.color);
        wallpaper = findViewById(R.id.wallpaper);
        watermark = findViewById(R.id.watermark);
        frameLayout = findViewById(R.id.frame_add_quotes);
        fl_root_view = findViewById(R.id.fl_root_view);
        iv_background = findViewById(R.id.iv_background);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage,
        // the temporary photo goes in the app's internal files directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        rlMainView = findViewById(R.id.rl_main_view);
        edtQuote = findViewById(R.id.edt_quote);
        rlEditQuote = findViewById(R.id.rl_edit_quote);

        img_gallaryimage.setOnClickListener(AddQuotesActivity.this);


        // A spinner choice loads that category's quotes and sets category from spinerArrayList by
        // position. It then rebuilds the wallpaper panel so the panel shows that category.
        spn_categorynew.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item)
            {
                callQuotesDataApi(item);
                category = spinerArrayList.get(position);
                FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
                fr.replace(R.id.frame_add_quotes, new WallpaperFragement(category));
                fr.commit();
            }
        });
        fl_root_view.setOnClickListener(this);
        img_category_quotes.setOnClickListener(this);
        img_quotes_done.setOnClickListener(this);
        text_sticker_edit.setOnClickListener(this);
        rlDoneEditQuote.setOnClickListener(this);
        rlCloseEditQuote.setOnClickListener(this);
        edtQuote.setOnClickListener(this);
        text.setOnClickListener(this);
        color.setOnClickListener(this);
        wallpaper.setOnClickListener(this);
        img_save_quotes.setOnClickListener(this);

        // The request is asynchronous, so category is still null when the fragment below is built.
        // The response later swaps in a fragment for the first category.
        callQuotesApi();

        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.frame_add_quotes, new WallpaperFragement(category));
        fr.commit();
        // Adds the starting sticker: type 0 with no image. It becomes index 0 and is selected.
        addViews(0, null);


    }

    /**
     * Posts for the category list. The response fills spinerArrayList in server order and makes
     * the first entry the current category.
     */
    private void callQuotesApi()
    {
        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/Admin/getData.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the JSON is
                    // malformed and the catch block runs.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String cate = object.getString("category");
                        spinerArrayList.add(cate);
                        // Only the first category triggers the quote request and the wallpaper
                        // panel. Later entries are just collected for the spinner.
                        if (i == 0) {
                            category = cate;
                            callQuotesDataApi(cate);
                            FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
                            fr.replace(R.id.frame_add_quotes, new WallpaperFragement(cate));
                            fr.commit();
                        }

                    }
                    // The spinner gets its items once, after the loop has collected every
                    // category.
                    spn_categorynew.setItems(spinerArrayList);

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
                map.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Builds a sticker through AddViews and appends its layout to rlMainView and its model to
     * alViews, which keeps the two aligned. The new sticker becomes the selection, and every
     * sticker is re-tagged and redrawn.
     */
    public void addViews(int type, Bitmap image)
    {
        Views v;
        if(image!=null){
            v = mAddView.add(this, type, image);
        }else {
            v = mAddView.add(this, type, null);
        }

        rlMainView.addView(v.getRl());
        alViews.add(v);
        indexView = (alViews.size() - 1);
        setViewIds();
        refreshViews(indexView);
    }

    @Override
    public void onFirstChange(String firstImageUri) {
        // Only the first call loads an image. After that, the background changes only through
        // onImageBGEvent, the crop results or the square-crop result.
        if(is_first_imag)
        {
            Glide.with(AddQuotesActivity.this).load(firstImageUri).into(iv_background);
            is_first_imag=false;
        }

    }

    /**
     * Tags each sticker's layout, zoom, edit and remove views with its current list index, and
     * wires its touch and click listeners. onTouch and the click listeners read the index back
     * from the tag. This must run after any change to alViews. For example, removing index 1 of 3
     * stickers moves the old index 2 to 1, and the stale tag 2 would point past the end of the
     * list.
     */
    public void setViewIds()
    {
        for (int i = 0; i < alViews.size(); i++)
        {
            alViews.get(i).getRl().setTag(i);
            alViews.get(i).getImgZoom().setTag(i);
            alViews.get(i).getImgEdit().setTag(i);
            alViews.get(i).getImgRemove().setTag(i);
            alViews.get(i).getRl().setOnTouchListener(this);
            alViews.get(i).getImgZoom().setOnTouchListener(this);
            // Removes the model and the layout at the same index. This relies on rlMainView's
            // child at viewId being that sticker's layout.
            alViews.get(i).getImgRemove().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = Integer.parseInt(v.getTag().toString());
                    alViews.remove(viewId);
                    rlMainView.removeViewAt(viewId);
                    rlMainView.invalidate();
                    setViewIds();
                    // After a removal nothing is selected. refreshViews(-1) hides every handle, and
                    // the style and text controls do nothing until a sticker is touched.
                    indexView = -1;
                    refreshViews(indexView);
                }
            });
            alViews.get(i).getImgEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the text editor with its sticker's current text.
                    indexView = Integer.parseInt(v.getTag().toString());
                    edtQuote.setText(alViews.get(indexView).getText());
                    rlEditQuote.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    edtQuote.requestFocus();

                }
            });
        }
    }

    /**
     * Marks the sticker at viewId as selected: its handles are shown and, for type 0, its first
     * child gets the viewbg_normal background. Every other sticker gets a transparent background
     * and hidden handles. Passing -1 deselects all stickers.
     */
    public void refreshViews(int viewId) {
        for (int i = 0; i < alViews.size(); i++) {
            if (i == viewId) {
                if (alViews.get(i).getType() == 0) {
                    alViews.get(i).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                }
                alViews.get(i).getImgZoom().setVisibility(View.VISIBLE);
                alViews.get(i).getImgRemove().setVisibility(View.VISIBLE);

                // Only type 0 stickers get an edit handle, because only their text is edited
                // through rlEditQuote.
                if (alViews.get(i).getType() == 0)
                    alViews.get(i).getImgEdit().setVisibility(View.VISIBLE);
            } else {
                alViews.get(i).getRl().getChildAt(0).setBackgroundColor(
                        Color.TRANSPARENT);
                alViews.get(i).getImgZoom().setVisibility(View.INVISIBLE);
                alViews.get(i).getImgEdit().setVisibility(View.INVISIBLE);
                alViews.get(i).getImgRemove().setVisibility(View.INVISIBLE);
            }
        }
        rlMainView.invalidate();
    }

    @Override
    public void onImageBGEvent(String imageUri)
    {
        // Glide loads the URI asynchronously and replaces whatever image the background held.
        Glide.with(AddQuotesActivity.this).load(imageUri).into(iv_background);
    }

    @Override
    public void AlfaEvent(int imageAlpha)
    {
        // Maps the 0–255 alpha from the fragment to View alpha in the range 0–1. For example, 128
        // becomes about 0.502 and 255 becomes fully opaque.
        iv_background.setAlpha(imageAlpha / (255.0f));
    }

    @Override
    public void onTextSpace(int space)
    {
        if (indexView < 0) return;
        // setLineSpacing(add, mult) adds space extra pixels per line and keeps the multiplier at
        // 1. The value is also stored on the model.
        alViews.get(indexView).getTv().setLineSpacing(space, 1);
        alViews.get(indexView).setTextlinespace(space);
    }

    @Override
    public void onTextUnderline()
    {
        if (indexView < 0) return;
        // Toggles the underline using the model's flag as the source of truth. Clearing uses AND
        // with the inverted bit, and setting uses OR, so every other paint flag is kept.
        if (alViews.get(indexView).isTextunderline()) {
            alViews.get(indexView).setTextunderline(false);
            alViews.get(indexView).getTv().setPaintFlags(alViews.get(indexView).getTv().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        } else {
            alViews.get(indexView).setTextunderline(true);
            alViews.get(indexView).getTv().setPaintFlags(
                    alViews.get(indexView).getTv().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    @Override
    public void onGravity(int gravity)
    {
        if (indexView < 0) return;
        alViews.get(indexView).setGravity(gravity);
        alViews.get(indexView).getTv().setGravity(gravity);
    }

    @Override
    public void OnFontChange(Typeface typeface, int index)
    {
        if (indexView < 0) return;
        // Both the font index and the Typeface are stored on the model before they are applied to
        // the TextView.
        alViews.get(indexView).setTextstyleindex(index);
        alViews.get(indexView).setTextstyle(typeface);
        alViews.get(indexView).getTv().setTypeface(typeface);
    }

    /**
     * Shows the bottom panel and replaces its content with the font controls.
     */
    public void fontClick(View view)
    {

        frameLayout.setVisibility(View.VISIBLE);
        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.frame_add_quotes, new FontFragement());
        fr.commit();
    }

    @Override
    public void onFontIncress()
    {
        if (indexView < 0) return;
        // One step per tap, kept within 4 to 200. For example, a size of 199 goes to 200, and
        // further taps leave it at 200.
        if (alViews.get(indexView).getTextsize() < 200) {
            alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() + 1);
            alViews.get(indexView).getTv().setTextSize(alViews.get(indexView).getTextsize());
        }
    }

    @Override
    public void onFontDecress()
    {
        if (indexView < 0) return;
        if (alViews.get(indexView).getTextsize() > 4) {
            alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() - 1);
            alViews.get(indexView).getTv().setTextSize(alViews.get(indexView).getTextsize());
        }
    }

    @Override
    public void onLongIncress()
    {
        // post runs the first RptUpdater at once. Each run then reschedules itself while the
        // button stays pressed.
        holdAction = "textsizeincrease";
        repeatUpdateHandler.post(new RptUpdater());
    }

    @Override
    public void onLongDecress()
    {
        holdAction = "textsizedecrease";
        repeatUpdateHandler.post(new RptUpdater());
    }

    /**
     * Handles touches on sticker layouts and zoom handles. The tag selects the touched sticker,
     * and a zoom-handle touch first resizes the sticker before falling through to the move logic.
     * Returning true consumes the gesture so that MOVE and UP keep arriving.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        back=0;
        indexView = Integer.parseInt(view.getTag().toString());
        if (view.getId() == R.id.zoom)
        {
            // dragging the zoom handle resizes the sticker, then the sticker itself is handled below
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            View mview = alViews.get(indexView).getRl();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:

                    // Records the starting size and finger position that every later MOVE measures
                    // from.
                    viewW = alViews.get(indexView).getRl().getWidth();
                    viewH = alViews.get(indexView).getRl().getHeight();
                    oldX = X;
                    oldY = Y;
                    refreshViews(indexView);

                    break;
                case MotionEvent.ACTION_UP:

                    if (alViews.get(indexView).getType() == 0)
                        alViews.get(indexView).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);

                    // The final size is stored on the model when the finger lifts.
                    alViews.get(indexView).setRlwidth(alViews.get(indexView).getRl().getWidth());
                    alViews.get(indexView).setRlheight(alViews.get(indexView).getRl().getHeight());

                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mview.getLayoutParams();
                    if (alViews.get(indexView).getType() == 0) {
                        // Type 0 resizes freely. For example, from 200x100, dragging 50 right and
                        // 10 down gives 250x110.
                        layoutParams.width = viewW + (X - oldX);
                        layoutParams.height = viewH + (Y - oldY);
                    } else if (alViews.get(indexView).getType() == 1) {
                        // Type 1 keeps its aspect ratio and scales by the larger of the two
                        // deltas. From 200x100, dx=50 and dy=10 gives a scale of 250/200=1.25 and
                        // a size of 250x125. dx=10 and dy=50 gives a scale of 150/100=1.5 and a
                        // size of 300x150.
                        if ((X - oldX) >= (Y - oldY)) {
                            float scale = (float) (viewW + (X - oldX)) / (float) viewW;
                            layoutParams.width = viewW + (X - oldX);
                            layoutParams.height = (int) (viewH * scale);
                        } else if ((X - oldX) < (Y - oldY)) {
                            float scale = (float) (viewH + (Y - oldY)) / (float) viewH;
                            layoutParams.width = (int) (viewW * scale);
                            layoutParams.height = viewH + (Y - oldY);
                        }
                    }

                    alViews.get(indexView).getRl().setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }
            // From here on view is the sticker layout, not the handle. The switch below therefore
            // also sets the sticker's own margins from the same finger positions.
            view = mview;

        }

        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {

            case MotionEvent.ACTION_DOWN:
                // when a view is just touched
                refreshViews(indexView);
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // For example, a left margin of 40 and a touch at raw x 100 give _xDelta 60.
                // Moving the finger to 130 then sets the left margin to 70.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:

                if (alViews.get(indexView).getType() == 0)
                    alViews.get(indexView).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);

                // The sticker's final position is stored on the model when the finger lifts.
                alViews.get(indexView).setRlx(alViews.get(indexView).getRl().getX());
                alViews.get(indexView).setRly(alViews.get(indexView).getRl().getY());

                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                // On every move the right and bottom margins are reset from dimension resources,
                // and the left and top margins follow the finger.
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);

                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;

                alViews.get(indexView).getRl().setLayoutParams(layoutParams);

                break;
        }
        rlMainView.invalidate();
        return true;
    }

    /**
     * Dispatches clicks from the toolbar icons, the edit panel and the panel buttons by view id.
     */
    @Override
    public void onClick(View view)
    {

        if (view.getId() == R.id.rl_close_edit_quote)
        {
            // Closing the editor discards the typed text, and the sticker keeps its old text.
            rlEditQuote.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rl_done_edit_quote)
        {
            toolbar.setVisibility(View.VISIBLE);
            // The text is applied only when its trimmed form is non-empty and a sticker is
            // selected. Otherwise the editor stays open, although the toolbar has already been
            // shown.
            if (edtQuote.getText().toString().trim().length() > 0 && indexView >= 0)
            {
                alViews.get(indexView).setText(edtQuote.getText().toString().trim());
                alViews.get(indexView).getTv().setText(edtQuote.getText().toString().trim());
                rlEditQuote.setVisibility(View.GONE);

                InputMethodManager manager = (InputMethodManager)
                        getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                manager
                        .hideSoftInputFromWindow(
                                view.getApplicationWindowToken(),
                                0);


            }

        }
        else if (view.getId() == R.id.text_sticker_edit && indexView >= 0)
        {
            toolbar.setVisibility(View.GONE);
            // Works like the edit handle, but acts on whichever sticker is currently selected.
            edtQuote.setText(alViews.get(indexView).getText());
            rlEditQuote.setVisibility(View.VISIBLE);
        }
        else if (view.getId() == R.id.img_category_quotes)
        {
            // Opens a dialog listing the quotes of the current category. Picking one replaces the
            // selected sticker's text.
            final Dialog dialog = new Dialog(AddQuotesActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_quotes_category);
            RecyclerView recyclerView = dialog.findViewById(R.id.recycler_quotes_text);
            recyclerView.setLayoutManager(new LinearLayoutManager(AddQuotesActivity.this));
            recyclerView.setAdapter(new QuotesCategoryAdepter(quotesArrayList, dialog));
            dialog.show();
        }
        else if (view.getId() == R.id.img_quotes_done)
        {
            // Deselecting first keeps the handles and the selection background out of the captured
            // picture.
            setDisplayLayoutType(4);
            fl_root_view.setDrawingCacheEnabled(true);
            // Captures everything drawn in fl_root_view, background and stickers together, as one
            // bitmap.
            bm = fl_root_view.getDrawingCache();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            fl_root_view.setDrawingCacheEnabled(false);
            byte[] byteArray = stream.toByteArray();

            // With the only sticker removed, the quote is sent with no text.
            String quoteText = alViews.isEmpty() ? "" : alViews.get(0).getTv().getText().toString();
            Log.d("text last", "" + quoteText);
            Intent intent = new Intent(AddQuotesActivity.this, QuoteUpladActivity.class);
            // The JPEG bytes reach QuoteUpladActivity through GlobalVarible, not as an Intent
            // extra. The text sent is sticker 0's text, whichever sticker is selected.
            GlobalVarible.setBytes(byteArray);
            intent.putExtra("text",quoteText);
            intent.putExtra("category",category);
            setDisplayLayoutType(4);
            startActivity(intent);


        }

        else if (view.getId() == R.id.fl_root_view) {
            setDisplayLayoutType(4);
        }
        else if (view.getId() == R.id.color)
        {
            frameLayout.setVisibility(View.VISIBLE);
            FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.frame_add_quotes, new ColorFragement());
            fr.commit();
        }

        else if (view.getId() == R.id.edt_quote)
        {
            // From 0, the first tap raises the count to 1. The second tap hides the keyboard and
            // sets -1, and the increment brings the count back to 0.
            if (editTapCount == 1) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                editTapCount = -1;
            }
            editTapCount++;
        }
        else if (view.getId() == R.id.wallpaper)
        {
            frameLayout.setVisibility(View.VISIBLE);
            FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.frame_add_quotes, new WallpaperFragement(category));
            fr.commit();
        } else if (view.getId() == R.id.text)
        {
            frameLayout.setVisibility(View.VISIBLE);
            FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.frame_add_quotes, new TextFragement());
            fr.commit();
        }
        else if(view.getId() == R.id.img_gallaryimage)
        {
          // The cropped bitmap comes back through GlobalVarible and is read in onActivityResult
          // under REQUEST_CODE_SQUARE_CROP.
          Intent myintent = new Intent(getApplicationContext(),Squarecropping_Activity.class);
          startActivityForResult(myintent,REQUEST_CODE_SQUARE_CROP);

        } else if (view.getId() == R.id.img_save_quotes) {

            // Deselects and captures the same way as the done button, then writes the bitmap to
            // shared storage instead of opening the upload screen.
            setDisplayLayoutType(4);
            fl_root_view.setDrawingCacheEnabled(true);
            Bitmap b2 = fl_root_view.getDrawingCache();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            saveImageToExternalStorage(b2);
        }
    }

    /**
     * Writes a JPEG named with a random number 0..9999 under Pictures/MyQuotes. A name already
     * taken is drawn again, so an earlier image is kept.
     */
    private void saveImageToExternalStorage(Bitmap b2) {
        String fullPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString();
        File dir = new File(fullPath + "/MyQuotes");
        dir.mkdirs();
        int n = 10000;
        Random generator = new Random();
        n = generator.nextInt(n);
        String name = "Image-" + n + ".jpg";
        File file = new File(dir, name);
        // Draws a new number until the name is unused. This keeps the loop going for as long as
        // random picks keep hitting existing files.
        while (file.exists()) {
            file = new File(dir, "Image-" + generator.nextInt(10000) + ".jpg");
        }

        try {
            // The stream is flushed and closed before the toast, so the message appears only after
            // the write finished without an exception.
            FileOutputStream out = new FileOutputStream(file);
            b2.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(getApplicationContext(), "Quotes SuccessFully Saved", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so that gallery apps can list it. The
        // callback only logs the path and URI it reports.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Lists quote texts in the dialog. The list is the same object as quotesArrayList, so a refill
     * from callQuotesDataApi appears in the next dialog opened.
     */
    private class QuotesCategoryAdepter extends RecyclerView.Adapter<MyHolder> {
        ArrayList<String> strings = new ArrayList<>();
        Dialog dialog;

        public QuotesCategoryAdepter(ArrayList<String> strings, Dialog dialog) {
            this.strings = strings;
            this.dialog = dialog;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(AddQuotesActivity.this).inflate(R.layout.quotes_dialog_row, parent, false);
            return new MyHolder(v);

        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            Log.d("str", "" + strings.get(position));
            holder.txt_quotes_name.setText(strings.get(position));
            holder.txt_quotes_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A tapped quote replaces the selected sticker's text. With no selection, the
                    // text is dropped, but the panel and the dialog still change.
                    if (indexView >= 0) {
                        alViews.get(indexView).setText(holder.txt_quotes_name.getText().toString().trim());
                        alViews.get(indexView).getTv().setText(holder.txt_quotes_name.getText().toString().trim());
                    }
                    // Returns the bottom panel to the wallpaper view for the current category
                    // before the dialog closes.
                    FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
                    fr.replace(R.id.frame_add_quotes, new WallpaperFragement(category));
                    fr.commit();
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return strings.size();
        }
    }

    /**
     * Holds the one TextView of each quote row.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView txt_quotes_name;

        public MyHolder(View itemView) {
            super(itemView);
            txt_quotes_name = itemView.findViewById(R.id.txt_quotes_name);
        }
    }


    /**
     * Opens the system image picker. PICK_FROM_ALBUM has the same value as REQUEST_CODE_GALLERY,
     * so the result takes the gallery branch of onActivityResult: copy to mFileTemp, then crop.
     */
    private void doTakeAlbumAction()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, PICK_FROM_ALBUM);
    }

    private static final int PICK_FROM_ALBUM = 1;

    public void setDisplayLayoutType(int layoutType)
    {

        // Only layout type 4 has an effect, and it deselects all stickers.
        if (layoutType == 4)
            refreshViews(-1);
    }


    /**
     * Serves spinerArrayList as spinner rows inflated from quotes_spinner_row.
     */
    private class SpinnerDataAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return spinerArrayList.size();
        }

        @Override
        public Object getItem(int i)
        {
            return spinerArrayList.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup)
        {
            // A recycled row view is reused, and only its text is set again.
            if (view == null)
            {
                view = LayoutInflater.from(AddQuotesActivity.this).inflate(R.layout.quotes_spinner_row, viewGroup, false);
            }

            TextView txt_quotes_spn_category = view.findViewById(R.id.txt_spn_quotes);
            txt_quotes_spn_category.setText(spinerArrayList.get(pos));

            return view;
        }
    }

    /**
     * Same rows as SpinnerDataAdapter, except that getItem also logs the list size.
     */
    private class SpinerQuotesCategoryAdepter extends BaseAdapter {

        @Override
        public int getCount() {
            return spinerArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            Log.d("<>Size", "" +spinerArrayList.size() );
            return spinerArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(AddQuotesActivity.this).inflate(R.layout.quotes_spinner_row, parent,false);
            }
            TextView txt_spn_quotes = convertView.findViewById(R.id.txt_spn_quotes);
            txt_spn_quotes.setText(spinerArrayList.get(position));
            return convertView;
        }
    }

    /**
     * Posts for the quotes of one category. The response replaces quotesArrayList with the quotes
     * as plain text.
     */
    private void callQuotesDataApi(final String Category) {

        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes.example/quote/Admin/getData.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("<>Responce", "quotes" + response);
                    progressDialog.dismiss();
                    // The list is cleared only when a response arrives, so a failed request leaves
                    // the previous category's quotes in place.
                    quotesArrayList.clear();
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        // Joins a carriage return that sits before a closing paragraph tag.
                        // Html.fromHtml then turns the markup into a Spanned, and String.valueOf
                        // keeps only its text.
                        String str = object.getString("status").replace("\r</p>","</p>");
                        Log.d("str", "cate=" + str);
                         quotesArrayList.add(String.valueOf(Html.fromHtml(str)));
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

                Map<String, String> map = new HashMap<>();
                map.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                // Unlike callQuotesApi, this request also sends the category.
                map.put("category", Category);
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void onColorChange(int color)
    {
        if (indexView < 0) return;
        // The color is stored on the model and applied to the TextView.
        alViews.get(indexView).setTextcolor(color);
        alViews.get(indexView).getTv().setTextColor(color);
    }

    @Override
    public void OnSeeekChangeing(int size)
    {
        if (indexView < 0) return;
        // The seek value is applied as given, without the 4 to 200 bounds that the step buttons
        // keep.
        alViews.get(indexView).setTextsize(size);
        alViews.get(indexView).getTv().setTextSize(alViews.get(indexView).getTextsize());
    }

    @Override
    public void onCustomColorChange()
    {


        // Dialog id 0 routes the chosen color to the text-color case of onColorSelected. The
        // picker opens on a preset start color, with presets and the alpha slider turned off.
        ColorPickerDialog.newBuilder()
                .setDialogId(0)
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                .setAllowPresets(false)
                .setColor(Color.parseColor("#302e2f"))
                .setShowAlphaSlider(false)
                .show(this);

    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color)
    {
        if (indexView < 0) return;
        // Id 0 sets the text color, and id 4 sets a color filter on the sticker's image view. Any
        // other id changes nothing.
        switch (dialogId) {
            case 0:
                alViews.get(indexView).setTextcolor(color);
                alViews.get(indexView).getTv().setTextColor(color);
                break;

            case 4:
                alViews.get(indexView).setColorFilter(color);
                alViews.get(indexView).getIv().setColorFilter(color);
                break;
        }
    }

    /**
     * Required by ColorPickerDialogListener. Nothing happens when the dialog closes.
     */
    @Override
    public void onDialogDismissed(int dialogId)
    {

    }

    /**
     * Copies until read returns -1, in chunks of up to 1024 bytes. Each write uses the count read,
     * so a short last chunk adds no stale bytes. Neither stream is closed here, so the caller
     * closes both.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buffer = new byte[1024];
        int n = 0;
        while ((n = is.read(buffer)) != -1) {
            os.write(buffer, 0, n);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {

        // Any result other than RESULT_OK, such as a cancel, returns before any branch runs and
        // before the call to super.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {

            case REQUEST_CODE_TAKE_PICTURE:
                startCropImage();
                break;

            case REQUEST_CODE_GALLERY:

                try {
                    // Copies the picked image into mFileTemp so that CropImage can open it by file
                    // path.
                    final InputStream inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                    final FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    AddQuotesActivity.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                }
                break;

            case REQUEST_CODE_CROP_IMAGE:

                // CropImage returns the cropped file's path in the "image-path" extra. Without
                // that extra the method returns early, and the watermark stays unchanged.
                String path = imageReturnedIntent.getStringExtra("image-path");
                Log.d("<>", "path = file://" + path);
                if (path == null)
                    return;
                Glide.with(getApplicationContext()).load(new File(path)).into(iv_background);
                watermark.setVisibility(View.VISIBLE);
                break;
        }
        // Squarecropping_Activity's bitmap arrives through GlobalVarible, not the Intent.
        if (requestCode == REQUEST_CODE_SQUARE_CROP)
        {
            // Only a non-null bitmap replaces the background. Otherwise the current background
            // stays.
            if (GlobalVarible.getImagebitmap() !=null)
            {
                iv_background.setImageBitmap(GlobalVarible.getImagebitmap());
                Log.d("hiii","");
            }


        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Opens CropImage on mFileTemp with the aspect extras from xRatio and yRatio. The result
     * returns under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage()
    {
        Intent intent = new Intent(AddQuotesActivity.this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("aspectX", xRatio);
        intent.putExtra("aspectY", yRatio);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * One step of the hold-to-repeat loop for text size. Each run changes the size once, within 4
     * to 200, and reschedules itself REP_DELAY later. For example, holding the increase button
     * from size 20 for about one second reaches about 40.
     */
    class RptUpdater implements Runnable
    {
        public void run()
        {
            // Finds the size button that belongs to the current action so its pressed state can
            // end the loop.
            View held = findViewById(holdAction.equals("textsizeincrease") ? R.id.txt_font_incress : R.id.txt_font_decress);
            // Letting go of the button, or a removed sticker, ends the loop.
            if (held == null || !held.isPressed() || indexView < 0)
                holdAction = "";
            // Once holdAction has been cleared above, neither branch runs and nothing is reposted,
            // so the loop stops without touching alViews.
            if (holdAction.equals("textsizedecrease"))
            {

                if (alViews.get(indexView).getTextsize() > 4) {
                    alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() - 1);
                    alViews.get(indexView).getTv().setTextSize(alViews.get(indexView).getTextsize());
                }
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (holdAction.equals("textsizeincrease"))
            {

                if (alViews.get(indexView).getTextsize() < 200) {
                    alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() + 1);
                    alViews.get(indexView).getTv().setTextSize(alViews.get(indexView).getTextsize());
                }
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);

            }

        }
    }


}
