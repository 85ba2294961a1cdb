/*
 * Keeps one sticker's view references together with the text, style, colour and frame values
 * chosen for it, so each sticker's settings are held apart from the others. The view references
 * and type have getters but no setters, so only code in this package assigns them. Most style and
 * frame fields are the reverse: they are written through setters and read only by package access.
 * No method here touches the views, so the stored values match what the views show only if the
 * caller applies both.
 */
package com.selnonor.MyQuotes.Sticker;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One sticker on the editor: its views (built by AddViews from sticker_view) and the style and
 * place the editor gives it.
 */
public class Views {

    FrameLayout rl;
    ImageView imgZoom, imgEdit, imgRemove;
    TextView tv;
    ImageView iv;
    /**
     * Has no setter, so it stays 0 unless code in this package assigns it, and getType then
     * returns 0.
     */
    int type;
    String text;
    // The same size as txt_sticker's android:textSize in sticker_view, in sp.
    int textsize = 24;
    int textlinespace;
    boolean textunderline;
    int gravity;
    /**
     * Set apart from textstyle; changing one leaves the other as it was.
     */
    int textstyleindex;
    Typeface textstyle;
    int textcolor;
    int colorFilter;
    /**
     * Stored only: nothing in this class reads rl to fill these values or pushes them back onto
     * it.
     */
    int rlwidth, rlheight;
    float rlx, rly;

    public FrameLayout getRl() {
        return rl;
    }

    public ImageView getImgZoom() {
        return imgZoom;
    }

    public ImageView getImgEdit() {
        return imgEdit;
    }

    public ImageView getImgRemove() {
        return imgRemove;
    }

    public TextView getTv() {
        return tv;
    }

    public ImageView getIv() {
        return iv;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public void setTextlinespace(int textlinespace) {
        this.textlinespace = textlinespace;
    }

    public boolean isTextunderline() {
        return textunderline;
    }

    public void setTextunderline(boolean textunderline) {
        this.textunderline = textunderline;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextstyleindex(int textstyleindex) {
        this.textstyleindex = textstyleindex;
    }

    public void setTextstyle(Typeface textstyle) {
        this.textstyle = textstyle;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public void setRlwidth(int rlwidth) {
        this.rlwidth = rlwidth;
    }

    public void setRlheight(int rlheight) {
        this.rlheight = rlheight;
    }

    public void setRlx(float rlx) {
        this.rlx = rlx;
    }

    public void setRly(float rly) {
        this.rly = rly;
    }
}
