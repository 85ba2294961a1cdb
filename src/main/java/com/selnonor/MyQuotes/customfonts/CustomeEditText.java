/*
 * An AppCompat edit text that calls init from each of its three constructors, after the superclass
 * setup, to replace the default typeface with a font loaded from the app's assets.
 */
package com.selnonor.MyQuotes.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomeEditText extends AppCompatEditText {
    public CustomeEditText(Context context)
    {
        super(context);
        init();

    }

    public CustomeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();

    }

    public CustomeEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();

    }
    private void init()
    {
        // The layout editor preview runs in edit mode, so the font is loaded only when the app
        // actually runs.
        if (!isInEditMode())
        {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/poppins.ttf"));
        }
    }

}
