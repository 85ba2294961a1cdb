package com.selnonor.MyQuotes.Utils;

import android.content.Context;

import com.selnonor.MyQuotes.R;

/**
 * The app key sent as "key" with every request.
 */
public class LocalStoreUtils {

    public static String getAppSecret(Context context) {
        return context.getString(R.string.app_secret);
    }
}
