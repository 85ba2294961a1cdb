/*
 * Holds process-wide static state. The Application subclass creates one Volley request queue in
 * onCreate, and static getters and setters share a user id, a byte array and two bitmaps across
 * the app. Every static value stays null until it is assigned, so callers must handle null before
 * the first set.
 */
package com.selnonor.MyQuotes.model;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class GlobalVarible extends Application {

    public static String userid;


    public static byte[] bytes;

    public static Bitmap imagebitmap,quotes;

    // One queue for every request of the app, started once with the process.
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getRequestQueue returns null until this line has run, and the queue is built from the
        // Application context rather than an activity.
        requestQueue = Volley.newRequestQueue(this);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static byte[] getBytes() {
        return bytes;
    }

    public static void setBytes(byte[] bytes) {
        GlobalVarible.bytes = bytes;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String userid) {
        GlobalVarible.userid = userid;
    }

    public static Bitmap getImagebitmap() {
        return imagebitmap;
    }

    public static void setImagebitmap(Bitmap imagebitmap) {
        GlobalVarible.imagebitmap = imagebitmap;
    }

    public static Bitmap getQuotes() {
        return quotes;
    }

    public static void setQuotes(Bitmap quotes) {
        GlobalVarible.quotes = quotes;
    }
}
