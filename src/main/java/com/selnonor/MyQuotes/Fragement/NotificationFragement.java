/*
 * Fetches the user's notifications with a POST request and shows them in a RecyclerView through an
 * inner adapter and holder that read the fragment's notifications list directly. A non-cancelable
 * progress dialog covers the request until a response or an error arrives. When the server returns
 * null for the notification list, a label in the host activity is shown. Tapping a row opens
 * either a quote's detail screen or a user's home screen, depending on whether the notification
 * carries a quote id.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.Utils.LocalStoreUtils;
import com.selnonor.MyQuotes.model.GlobalVarible;
import com.selnonor.MyQuotes.model.NotificationModel;
import com.selnonor.MyQuotes.model.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragement extends Fragment {

    Toolbar toolbar;
    RecyclerView notificationRecyclerView;
    ProgressDialog progressDialog;
    /**
     * Refilled on each successful response and read by position in the adapter, so the adapter and
     * the row click handlers share it.
     */
    ArrayList<NotificationModel> notifications = new ArrayList<>();
    TextView txt_notification;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_notification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Notification");
        toolbar = view.findViewById(R.id.toolbar);
        // Looked up in the activity's view, not the fragment's, so the empty-state label belongs
        // to the host layout.
        txt_notification = getActivity().findViewById(R.id.txt_notification);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Notification");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        notificationRecyclerView = view.findViewById(R.id.recyclerview_notification);
        // The request is only queued here; Volley delivers the reply on the main thread after this
        // method returns, so the layout manager set below is in place before the adapter is
        // attached.
        callNotificationVolly();

        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void callNotificationVolly() {
        // The dialog cannot be cancelled, so it stays until one of the listeners dismisses it.
        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        // Same endpoint as the token upload; the do parameter set in getParams selects the
        // view_notification action.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/quote/rest_api/notification/add_token.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("<>Notification", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString turns a JSON null into the text null, so this catches an empty
                    // result. The adapter is still set below, with whatever the list already held.
                    if (object.getString("notification_detail").equals("null") ) {
                            txt_notification.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray jsonArray = object.getJSONArray("notification_detail");
                        if (jsonArray != null) {
                            // Cleared before refilling so a repeated call does not duplicate rows.
                            notifications.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A missing key throws JSONException and ends the loop; entries
                                // already added are kept, but the setAdapter call below is
                                // skipped.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String user_id = jsonObject.getString("user_id");
                                String username = jsonObject.getString("username");
                                String follwing_id = jsonObject.getString("follwing_id");
                                String message = jsonObject.getString("message");
                                String date = jsonObject.getString("date");
                                String image = jsonObject.getString("image");
                                String quotes_id = jsonObject.getString("quotes_id");
                                String quotes_image = jsonObject.getString("quotes_image");
                                NotificationModel notificationModel = new NotificationModel();
                                notificationModel.setUser_id(user_id);
                                notificationModel.setUsername(username);
                                notificationModel.setFollwing_id(follwing_id);
                                notificationModel.setMessage(message);
                                notificationModel.setDate(date);
                                notificationModel.setImage(image);
                                notificationModel.setQuotes_id(quotes_id);
                                notificationModel.setQuotes_image(quotes_image);
                                notifications.add(notificationModel);
                            }
                        }

                    }
                    // A new adapter is attached for each response.
                    notificationRecyclerView.setAdapter(new NotificationDataAdepter());
                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of onResponse, so a parse error
                    // only leaves a stack trace.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only close the dialog; the list and the label stay as they were.
                progressDialog.dismiss();
            }
        }) {
            // The same token and key pair used by the home feed identify the caller.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("do", "view_notification");
                params.put("token", SharedPreference.getInstance().getValue(getActivity(), "token"));
                params.put("key", LocalStoreUtils.getAppSecret(getActivity()));
                return params;
            }
        };
        requestQueue.add(request);

    }

    /**
     * Binds each NotificationModel to a notification_row: message and date as text, profile
     * picture and quote image loaded with Glide.
     */
    private class NotificationDataAdepter extends RecyclerView.Adapter<MyHolder> {


        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.notification_row, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            holder.title.setText(notifications.get(position).getMessage());
            holder.date.setText(notifications.get(position).getDate());
            // Profile pictures fall back to a placeholder while loading and on error; the quote
            // image has no placeholder.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.profileplaceholder)
                    .error(R.drawable.profileplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .priority(Priority.HIGH);
            RequestOptions requestOptions1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .priority(Priority.HIGH);
            Glide.with(getActivity())
                    .load(notifications.get(position).getImage()).apply(requestOptions)
                    .into(holder.imageView);
            Glide.with(getActivity())
                    .load(notifications.get(position).getQuotes_image())
                    .apply(requestOptions1)
                    .into(holder.quotes_image);
            Log.d("devlog", "" + notifications.get(position).getQuotes_image());
            // The listener captures the position given at bind time and looks the notification up
            // again when tapped.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A quotes_id of 0 marks a notification without a quote; the else-if is the
                    // exact complement, so exactly one branch runs for any id.
                    if (!notifications.get(position).getQuotes_id().equals("0")) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragement_main,
                                new QuotesDetailsFragement(notifications.get(position).getQuotes_id()));
                        // Adding to the back stack lets Back return to this list.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (notifications.get(position).getQuotes_id().equals("0")) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // The followed user's id is stored in GlobalVarible before the swap,
                        // whereas the quote id above is passed straight to the fragment's
                        // constructor.
                        GlobalVarible.setUserid(notifications.get(position).getFollwing_id());
                        transaction.replace(R.id.fragement_main,
                                new UserHomeFragement());
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }
    }

    /**
     * Holds the views of one notification_row so binding does not look them up again.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView title, date;
        CircleImageView imageView;
        ImageView quotes_image;
        LinearLayout linearLayout;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_notiifcation);
            date = itemView.findViewById(R.id.date_notiifcation);
            imageView = itemView.findViewById(R.id.image_notiifcation);
            quotes_image = itemView.findViewById(R.id.quotes_image);
            linearLayout = itemView.findViewById(R.id.linear);
        }
    }
}
