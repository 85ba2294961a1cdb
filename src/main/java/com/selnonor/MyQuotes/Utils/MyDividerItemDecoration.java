/*
 * Gives each row of a vertical RecyclerView a strip of bottom space and paints the theme divider
 * into it. The constructor reads the drawable once. getItemOffsets reserves its intrinsic height
 * under every item, and onDraw fills that same strip for each laid-out child. With a horizontal
 * orientation, or with no divider in the theme, both methods skip their work and rows get no gap.
 */
package com.selnonor.MyQuotes.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under each row, inset by margin px on the left and right.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mOrientation;
    private int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        // Read from the context's theme; getDrawable returns null when the theme sets none, and
        // the array is recycled at once.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        this.mOrientation = orientation;
        this.margin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || mOrientation != RecyclerView.VERTICAL) {
            return;
        }
        // The inset is the same for every row: with no padding, width 1080 and margin 16, the
        // divider runs from 16 to 1064.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the child's bottom margin puts the divider inside the space that
            // getItemOffsets added.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null && mOrientation == RecyclerView.VERTICAL) {
            // Only the bottom offset is set; left, top and right stay 0.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }
}
