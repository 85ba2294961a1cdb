/*
 * Lets the signed-in user change their name and bio and posts the edit to the server. onCreate
 * fills both fields from the "name" and "bio" intent extras and builds a modal progress dialog.
 * The save button runs callVollyEditProfile, which shows the dialog, queues a form POST on the
 * shared GlobalVarible queue and leaves it to the Volley callbacks to dismiss it. The server's
 * SessionMessage is shown for every answer that parses, and the screen closes only when
 * status_code is "101".
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.selnonor.MyQuotes.model.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile_Activity extends AppCompatActivity {

    EditText edt_name, edt_bio;
    Button btn_save;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        edt_name = findViewById(R.id.edt_name);
        edt_bio = findViewById(R.id.edt_bio);
        // A missing extra gives null, which an EditText shows as empty text, so the screen also
        // opens with blank fields.
        edt_name.setText(getIntent().getStringExtra("name"));
        edt_bio.setText(getIntent().getStringExtra("bio"));
        btn_save = findViewById(R.id.btn_save);
        progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        // Because it is not cancelable, the dialog goes away only through dismiss in one of the
        // two Volley listeners.
        progressDialog.setCancelable(false);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callVollyEditProfile();
            }
        });
    }

    /**
     * Each tap queues a new request. getParams reads name and bio when Volley builds the body and
     * sends them with the stored token and the app key.
     */
    private void callVollyEditProfile() {
        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/profile_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(EditProfile_Activity.this, "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    // With any other status_code the screen stays open after the message, and the
                    // edits stay in the fields.
                    if (jsonObject.getString("status_code").equals("101")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only closes the dialog, and the fields keep their
                // text.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "profile_edit");
                stringMap.put("token", SharedPreference.getInstance().getValue(EditProfile_Activity.this, "token"));
                stringMap.put("name", edt_name.getText().toString());
                stringMap.put("bio", edt_bio.getText().toString());
                stringMap.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }
}
