/*
 * A text view that follows the same font-swapping pattern as the other custom views but loads a
 * different asset font, with init running at the end of each of its three constructors.
 */
package com.selnonor.MyQuotes.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomeTextviewForName extends AppCompatTextView {
    public CustomeTextviewForName(Context context)
    {
        super(context);
        init();

    }

    public CustomeTextviewForName(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();

    }

    public CustomeTextviewForName(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();

    }
    private void init()
    {
        // In edit mode, as in the layout preview, the asset load is skipped and the default
        // typeface remains.
        if (!isInEditMode())
        {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/altair.ttf"));
        }
    }

}
