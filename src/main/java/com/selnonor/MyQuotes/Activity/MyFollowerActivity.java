/*
 * Shows one list of users in a RecyclerView, filled from a Volley POST made in onCreate. The
 * request's "do" value is do_follow, and the answer's array is read under that same key. Each
 * element becomes a PostModel holding user_id, name and image, appended to followList, which
 * FollowAdapter shares. Java runs field initialisers before a subclass constructor body, and the
 * activity is constructed before onCreate. So the do_follow, title and user_id that subclass
 * constructors assign are in place when the title and the request are built.
 */
package com.selnonor.MyQuotes.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.adapter.FollowAdapter;
import com.selnonor.MyQuotes.model.PostModel;
import com.selnonor.MyQuotes.model.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's followers. The other three follow lists extend this screen and only change
 * do_follow (also the answer's array key), the title and user_id (null: the signed-in user).
 */
public class MyFollowerActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list by reference, so rows reach the screen by appending here
     * and then calling notifyDataSetChanged.
     */
    List<PostModel> followList = new ArrayList<>();
    FollowAdapter mAdapter;
    String do_follow = "follower", title = "Followers", user_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        Toolbar toolbar = findViewById(R.id.toolbar_follow);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        recyclerView = findViewById(R.id.recyclerview_follow);
        mAdapter = new FollowAdapter(this, followList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // This runs on every onCreate, so a re-created activity starts from a new, empty list and
        // fetches again.
        callvolloyfollow();
    }

    public void callvolloyfollow() {
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/follow_detail_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", "object" + jsonObject);
                    // getJSONArray throws when the key is missing or is not an array. That skips
                    // the loop and leaves the list as it was.
                    JSONArray jsonArray = jsonObject.getJSONArray(do_follow);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);

                        PostModel postModel = new PostModel();
                        postModel.setUser_id(jobj.getString("user_id"));
                        postModel.setName(jobj.getString("name"));
                        postModel.setImage(jobj.getString("image"));
                        // Rows are only appended and nothing clears followList, so each call adds
                        // to what is already shown.
                        followList.add(postModel);
                    }
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored: the list keeps whatever it held and no message appears.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("do", do_follow);
                params.put("token", SharedPreference.getInstance().getValue(getApplicationContext(), "token"));
                // A null user_id leaves the field out of the body entirely; no empty value is
                // sent.
                if (user_id != null) {
                    params.put("user_id", user_id);
                }
                params.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
