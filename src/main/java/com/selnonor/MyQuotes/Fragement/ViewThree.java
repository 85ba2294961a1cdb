/*
 * Loads a user's bookmarked quotes from a remote endpoint and shows them in a three-column grid.
 * The user id comes in through the constructor. Once the view exists, onViewCreated sets up the
 * grid and calls callVollyBookMarkData, which queues a POST on the shared Volley queue. When the
 * response arrives, the JSON array is turned into BookMarkDetail objects and a new BookmarkAdapter
 * over that list is attached to the grid. The request carries the stored token, the user id and
 * the value from getAppSecret as form fields.
 */
package com.selnonor.MyQuotes.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.adapter.BookmarkAdapter;
import com.selnonor.MyQuotes.model.BookMarkDetail;
import com.selnonor.MyQuotes.model.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ViewThree extends Fragment{
    /**
     * Grid that receives the adapter once the response has been parsed; it is assigned in
     * onViewCreated before the request is queued, because the response handler dereferences it.
     */
    private RecyclerView gallary_recyclerview_three;
    /**
     * Replaced with a new empty list on each request, so repeated calls never append to an older
     * result; the adapter is handed this same list.
     */
    ArrayList<BookMarkDetail> bookMarkDetails;
    /**
     * Sent as the user_id form field of the bookmark request.
     */
    String user_id;

    /**
     * Takes the id whose bookmarks are fetched and keeps it only in this field, not in the
     * fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public ViewThree(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Only inflates the layout; view lookups wait for onViewCreated, which receives the view
     * returned here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_view_three, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gallary_recyclerview_three = view.findViewById(R.id.gallary_recyclerview_three);
        // Three columns per row; items fill left to right, then wrap onto the next row.
        gallary_recyclerview_three.setLayoutManager(new GridLayoutManager(getActivity(),3));
        gallary_recyclerview_three.setItemAnimator(new DefaultItemAnimator());
        // Called last so the grid and its layout manager are ready before any response can reach
        // setAdapter.
        callVollyBookMarkData();

    }

    /**
     * Builds and queues the bookmark POST; the result arrives later through the listener below,
     * which Volley by default runs on the main thread, so it may touch the RecyclerView directly.
     */
    private void callVollyBookMarkData() {
        bookMarkDetails = new ArrayList<>();
        // Final because getParams, a method of the anonymous request class, reads it later when
        // Volley builds the request body.
        final SharedPreference preference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/bookmark_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws JSONException if the key is absent or not an array; the
                    // list then stays empty and the grid gets an adapter with no items.
                    JSONArray jsonArray = jsonObject.getJSONArray("user_bookmark");
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Each getString throws if its key is missing and otherwise returns the
                        // value as text, so numeric counts such as num_of_like arrive as strings
                        // like "12".
                        String bookmark_id = jsonObject1.getString("bookmark_id");
                        String quotes_id = jsonObject1.getString("quotes_id");
                        String thumb_img = jsonObject1.getString("thumb_img");
                        String full_image = jsonObject1.getString("full_image");
                        String hash_tag = jsonObject1.getString("hash_tag");
                        String quotes_text = jsonObject1.getString("quotes_text");
                        String quotes_description = jsonObject1.getString("quotes_description");
                        String templates = jsonObject1.getString("templates");
                        String location = jsonObject1.getString("location");
                        String name = jsonObject1.getString("name");
                        String username = jsonObject1.getString("username");
                        String email = jsonObject1.getString("email");
                        String image = jsonObject1.getString("image");
                        String cover_image = jsonObject1.getString("cover_image");
                        String birthdate = jsonObject1.getString("birthdate");
                        String gender = jsonObject1.getString("gender");
                        String mobile = jsonObject1.getString("mobile");
                        String bookmark_status = jsonObject1.getString("bookmark_status");
                        String like_status = jsonObject1.getString("like_status");
                        String num_of_comments = jsonObject1.getString("num_of_comments");
                        String num_of_like = jsonObject1.getString("num_of_like");
                        String num_of_share = jsonObject1.getString("num_of_share");
                        String created_date = jsonObject1.getString("created_date");
                        BookMarkDetail bookMarkDetail = new BookMarkDetail();
                        bookMarkDetail.setBookmark_id(bookmark_id);
                        bookMarkDetail.setQuotes_id(quotes_id);
                        bookMarkDetail.setThumb_img(thumb_img);
                        bookMarkDetail.setFull_image(full_image);
                        bookMarkDetail.setHash_tag(hash_tag);
                        bookMarkDetail.setQuotes_text(quotes_text);
                        bookMarkDetail.setQuotes_description(quotes_description);
                        bookMarkDetail.setTemplates(templates);
                        bookMarkDetail.setLocation(location);
                        bookMarkDetail.setName(name);
                        bookMarkDetail.setUsername(username);
                        bookMarkDetail.setEmail(email);
                        bookMarkDetail.setImage(image);
                        bookMarkDetail.setCover_image(cover_image);
                        bookMarkDetail.setBirthdate(birthdate);
                        bookMarkDetail.setGender(gender);
                        bookMarkDetail.setMobile(mobile);
                        bookMarkDetail.setBookmark_status(bookmark_status);
                        bookMarkDetail.setLike_status(like_status);
                        bookMarkDetail.setNum_of_comments(num_of_comments);
                        bookMarkDetail.setNum_of_like(num_of_like);
                        bookMarkDetail.setNum_of_share(num_of_share);
                        bookMarkDetail.setCreated_date(created_date);
                        // Items are added in array order, so the grid shows bookmarks in the order
                        // the server sends them.
                        bookMarkDetails.add(bookMarkDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so a parse failure still attaches an adapter: for
                // an array of three items whose second lacks "email", only the first item is kept
                // and the grid shows one cell.
                gallary_recyclerview_three.setAdapter(new BookmarkAdapter(getActivity(),bookMarkDetails));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Selects the user_bookmark action on the endpoint; the response array read above
                // uses the same name.
                map.put("do", "user_bookmark");
                map.put("token", preference.getValue(getActivity(),"token"));
                map.put("user_id", user_id);
                map.put("key",LocalStoreUtils.getAppSecret(getActivity()));
                return map;
            };
        };
        requestQueue.add(stringRequest);

    }
}
