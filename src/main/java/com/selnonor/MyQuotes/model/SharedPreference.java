/*
 * Wraps Android SharedPreferences in two ways. An instance made with a Context reads and writes
 * one "user" string in the "appname" file, while save, getValue, removeValue and
 * clearSharedPreference take a Context on each call and work on the "tokendata" file. Every write
 * uses commit, which blocks until the file is written.
 */
package com.selnonor.MyQuotes.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    SharedPreferences.Editor prefEditor;
    Context context;
    SharedPreferences myPrefs;

    private static SharedPreference sharedPreference;

    /**
     * The instance built here comes from the no-argument constructor, so its myPrefs stays null.
     * Use only the methods that take a Context on it, because setOldPwd and getOldPwd need the
     * Context constructor.
     */
    public static SharedPreference getInstance() {
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference();
        }
        return sharedPreference;
    }

    public SharedPreference() {

    }

    public SharedPreference(Context context) {
        this.context = context;
        myPrefs = context
                .getSharedPreferences("appname", context.MODE_PRIVATE);
    }

    public void setOldPwd(String oldPwd) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("user", oldPwd);
        prefEditor.commit();
    }

    public String getOldPwd() {
        String oldPwd = myPrefs.getString("user", null);
        return oldPwd;
    }

    public static final String PREFS_NAME = "tokendata";

    public void save(Context context, String text, String key) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putString(key, text);

        editor.commit();
    }

    public String getValue(Context context, String key) {
        SharedPreferences settings;
        String text;

        settings = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        // Returns an empty string, not null, when the key is missing.
        text = settings.getString(key, "");
        return text;
    }

    public void clearSharedPreference(Context context) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        editor = settings.edit();

        // This clears every key in the tokendata file only and leaves the appname file untouched.
        editor.clear();
        editor.commit();
    }

    public void removeValue(Context context, String key) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
}
