/*
 * Lists blocked users in a vertical RecyclerView, fetched once from the server when the screen is
 * created. onCreate builds the toolbar and list, hands the adapter the shared blockList, then
 * starts the request. The response handler fills that same list and notifies the adapter, so rows
 * appear as the JSON is parsed. whiteNotificationBar switches the status bar to a light style on
 * newer devices.
 */
package com.selnonor.MyQuotes.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.Utils.MyDividerItemDecoration;
import com.selnonor.MyQuotes.adapter.BlockuserAdapter;
import com.selnonor.MyQuotes.model.Block;
import com.selnonor.MyQuotes.model.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockUsersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    List<Block> blockList;
    BlockuserAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockuser);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        recyclerView = findViewById(R.id.recyclerview_block);
        blockList = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar_folloewrs);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Block Users");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter keeps this list instance and the response handler appends to it, so
        // replacing blockList after this line would cut the visible rows off from new data.
        blockList = new ArrayList<>();
        mAdapter = new BlockuserAdapter(BlockUsersActivity.this, blockList);
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 18));
        recyclerView.setAdapter(mAdapter);
        // Runs last so the adapter and layout manager are already attached when response rows
        // arrive.
        callvolloyblockusers();

    }

    /**
     * Posts a form with do=block_user, the saved token and the app key. It expects a JSON object
     * whose block_user array holds objects with name, image and user_id strings. Each entry
     * becomes a Block appended to blockList, which is not cleared first, so results add to
     * whatever it already holds.
     */
    public void callvolloyblockusers() {
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/follow_detail_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A malformed body or any missing key throws and stops the loop; Blocks added
                // before the failing entry stay in the list and on screen.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("<<>>", "object" + jsonObject);
                    // getJSONArray throws if block_user is absent or not an array, so such a
                    // response adds no rows; an empty array likewise adds none.
                    JSONArray jsonArray = jsonObject.getJSONArray("block_user");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);

                        String name = jobj.getString("name");
                        String image = jobj.getString("image");

                        Block block = new Block();
                        block.setName(name);
                        block.setImage(image);
                        block.setUserid(jobj.getString("user_id"));
                        blockList.add(block);
                        mAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors are ignored; the list keeps whatever it held before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("do", "block_user");

                params.put("token",SharedPreference.getInstance().getValue(getApplicationContext(), "token"));
                params.put("key",LocalStoreUtils.getAppSecret(getApplicationContext()));
                return params;

            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * On API 23 (M) and later, sets the light-status-bar flag so status icons draw dark and paints
     * the status bar white, replacing the black set in onCreate; older versions keep the black.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
