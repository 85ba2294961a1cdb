package com.selnonor.MyQuotes.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selnonor.MyQuotes.R;

public class AddViews {

    /**
     * Builds a sticker from sticker_view. Type 0 shows text, type 1 shows the image in place of the
     * text. The root is a FrameLayout, so the content frame (child 0) wraps the text until the zoom
     * handle gives the root a size, and then fills it.
     */
    public Views add(Context context, int type, Bitmap image) {
        Views views = new Views();
        views.type = type;
        views.rl = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.sticker_view, null);
        views.tv = views.rl.findViewById(R.id.txt_sticker);
        views.iv = views.rl.findViewById(R.id.img_sticker);
        views.imgZoom = views.rl.findViewById(R.id.zoom);
        views.imgEdit = views.rl.findViewById(R.id.rotate);
        views.imgRemove = views.rl.findViewById(R.id.remove);
        views.text = views.tv.getText().toString();
        if (type == 1) {
            views.tv.setVisibility(View.GONE);
            views.iv.setVisibility(View.VISIBLE);
            views.iv.setImageBitmap(image);
        }
        return views;
    }
}
