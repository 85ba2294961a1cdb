/*
 * An AppCompat text view that calls init at the end of each of its three constructors, after the
 * superclass setup, to replace the default typeface with a font read from the app's assets.
 */
package com.selnonor.MyQuotes.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomeTextview extends AppCompatTextView {
    public CustomeTextview(Context context)
    {
        super(context);
        init();

    }

    public CustomeTextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();

    }

    public CustomeTextview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();

    }
    private void init()
    {
        if (!isInEditMode())
        {
            // A new Typeface is read from assets for every view created, because nothing here
            // caches it.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/poppins.ttf"));
        }
    }

}
