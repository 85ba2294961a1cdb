/*
 * Loads a feed of quote posts from the server with a POST request, parses each returned entry into
 * a PostModel and appends it to the list that backs the RecyclerView adapter. The list, the
 * adapter and the flags isLoading and requestCount are shared between the view setup, the
 * pull-to-refresh listener and the asynchronous response callbacks. Pull-to-refresh empties the
 * list and requests the feed again. Separately, a push registration id kept in shared preferences
 * is posted to the server together with the user's token.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.adapter.PostAdapter;
import com.selnonor.MyQuotes.model.PostModel;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.selnonor.MyQuotes.model.StoriesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragement extends Fragment {
    private RecyclerView postrecy;
    private ArrayList<StoriesModel> storiesModelArrayList;
    private PostAdapter postAdapter;
    private ArrayList<PostModel> postModelArrayList;
    private RecyclerView.LayoutManager layoutManager;
    private Parcelable recyclerViewState;
    /**
     * Counts completed feed responses plus one; starting at 1 lets callVollySetHome skip the
     * progress bar on the first load and show it on every later one.
     */
    private int requestCount = 1;
    ProgressBar progressBar;
    /**
     * Set by getData and cleared by both feed listeners, so getData starts at most one request
     * while another is pending.
     */
    boolean isLoading = false;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Home");


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");

        postrecy = view.findViewById(R.id.recypost);
        progressBar = view.findViewById(R.id.progressBar1);
        postModelArrayList = new ArrayList<>();
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // Created once with the initially empty list; later loads change that list and notify this
        // adapter rather than replacing it.
        postAdapter = new PostAdapter(getActivity(), postModelArrayList);
        postrecy.setAdapter(postAdapter);

        // Sends the notification token first, then starts the first feed load. The shared queue
        // runs them side by side, so neither waits for the other.
        callvollyforuploadtoken();
        callVollySetHome();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Code to refresh the list here.
                swipeRefreshLayout.setRefreshing(false);
                // The swipe spinner is hidden at once, and the list is emptied so the response
                // handler has no trailing entry to drop and refills from position 0; requestCount
                // is not reset, so the progress bar shows during this reload.
                postModelArrayList.clear();
                postrecy.setAdapter(postAdapter);
                callVollySetHome();
            }
        });

    }

    /**
     * Returns true only when the adapter has items and the last one is completely visible; with 10
     * items it is true when position 9 is fully on screen. NO_POSITION, returned when no item is
     * fully visible, gives false. The cast relies on the LinearLayoutManager installed by
     * callVollySetHome.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Appends a null entry as a loading placeholder at the end of the list and requests the next
     * batch; the response handler removes that placeholder again.
     */
    private void getData() {
        if (!isLoading) {
            isLoading = true;
            postModelArrayList.add(null);
            postAdapter.notifyItemInserted(postModelArrayList.size() - 1);
            callVollySetHome();

        }

    }

    /**
     * Posts the home feed request; Volley delivers the reply on the main thread, where it is
     * parsed and appended to postModelArrayList. Every call installs a fresh LinearLayoutManager
     * on the RecyclerView.
     */
    private void callVollySetHome() {

        // Skipped on the first call because requestCount is still 1 there.
        if (requestCount > 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        postrecy.setLayoutManager(linearLayoutManager);
        postrecy.setItemAnimator(new DefaultItemAnimator());


        final SharedPreference sharedPreference = new SharedPreference();


        RequestQueue queue = GlobalVarible.getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/quote/rest_api/home_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                storiesModelArrayList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing or non-array home_detail field throws JSONException, which ends in
                    // the toast below and adds no posts.
                    JSONArray jsonArray = jsonObject.getJSONArray("home_detail");

                    // Drops the last entry, which is the null placeholder when getData started the
                    // load; on the first load and after a refresh the list is empty, so nothing is
                    // removed. After removal the size equals the removed index: 11 entries become
                    // 10 and position 10 is reported removed.
                    if (postModelArrayList.size() > 0) {
                        Log.e("mainactivity132", "issss>>>" + postModelArrayList.size());
                        postModelArrayList.remove(postModelArrayList.size() - 1);
                        postAdapter.notifyItemRemoved(postModelArrayList.size());
                    }
                    // Position where the new posts begin, used for the change notification after
                    // the loop.
                    int count = postModelArrayList.size();

                    Log.d("<<>>", "" + "object" + jsonObject);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each getString throws if its key is absent, ending the loop; posts added
                        // before the failing entry stay in the list.
                        JSONObject tab_data = jsonArray.getJSONObject(i);
                        String quotes_id = tab_data.getString("quotes_id");
                        String user_id = tab_data.getString("user_id");
                        String name = tab_data.getString("name");
                        String image = tab_data.getString("image");
                        String full_image = tab_data.getString("full_image");
                        String templates = tab_data.getString("templates");
                        String quotes_text = tab_data.getString("quotes_text");
                        String quotes_description = tab_data.getString("quotes_description");
                        String num_of_comments = tab_data.getString("num_of_comments");
                        String num_of_like = tab_data.getString("num_of_like");
                        String num_of_share = tab_data.getString("num_of_share");
                        String created_date = tab_data.getString("created_date");
                        String likestatus = tab_data.getString("like_status");

                        String bookmarkstatus = tab_data.getString("bookmark_status");
                        String isprofile = tab_data.getString("is_profile");


                        PostModel postModel = new PostModel();

                        postModel.setQuotes_id(quotes_id);
                        postModel.setUser_id(user_id);
                        postModel.setName(name);
                        postModel.setImage(image);
                        postModel.setFull_image(full_image);
                        postModel.setTemplates(templates);
                        postModel.setQuotes_text(quotes_text);
                        postModel.setQuotes_description(quotes_description);
                        postModel.setNum_of_comments(num_of_comments);
                        postModel.setNum_of_like(num_of_like);
                        postModel.setNum_of_share(num_of_share);
                        postModel.setCreated_date(created_date);
                        postModel.setLikestatus(likestatus);
                        postModel.setBookmarkstatus(bookmarkstatus);

                        postModel.setIs_profile(isprofile);

                        postModelArrayList.add(postModel);


                    }

                    // Tells the adapter that items from the first new position on have changed so
                    // the appended posts get bound.
                    postAdapter.notifyItemRangeChanged(count, postAdapter.getItemCount());
                    postrecy.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


                // Runs after the try/catch, so a reply that fails to parse still hides the bar,
                // advances requestCount and clears isLoading.
                progressBar.setVisibility(View.GONE);
                requestCount = requestCount + 1;
                isLoading = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request leaves requestCount unchanged and removes no placeholder entry.
                isLoading = false;

                progressBar.setVisibility(View.GONE);

            }
        }) {

            // Volley calls this when it builds the POST body, so the token and key are read at
            // send time, not when the request is queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("do", "home");
                // The session token stored under "token" and the app key identify the caller to
                // the endpoint.
                params.put("token", sharedPreference.getValue(getActivity(), "token"));
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));


                return params;


            }
        };


        queue.add(stringRequest);


    }

    /**
     * Posts the push registration id with the user's token; the reply is parsed but its content is
     * not used.
     */
    public void callvollyforuploadtoken() {


        final SharedPreference sharedPreference = new SharedPreference();

        SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        // Read once when this method runs, unlike the token, which getParams reads at send time;
        // it is null when nothing is stored under regId.
        String regId = pref.getString("regId", null);


        RequestQueue queue = GlobalVarible.getRequestQueue();


        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, "https://api.example/quote/rest_api/notification/add_token.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                storiesModelArrayList = new ArrayList<>();
                try {
                    // Parsed only to detect a non-JSON reply, which is shown as a toast.
                    JSONObject jsonobject = new JSONObject(response);


                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            // Network or server errors are ignored here, with no retry or message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params3 = new HashMap<>();


                params3.put("do", "add_token");
                params3.put("token", sharedPreference.getValue(getActivity(), "token"));
                params3.put("fbtoken", regId);

                params3.put("key", LocalStoreUtils.getAppSecret(getActivity()));


                return params3;


            }
        };


        queue.add(stringRequest1);
    }
}
