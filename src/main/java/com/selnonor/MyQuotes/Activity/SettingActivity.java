/*
 * Routes taps on a settings screen by view id. Change password and blocked users open their own
 * activities, while deactivation and logout each ask for confirmation in a dialog first.
 * Confirming deactivation POSTs do=deactivate with the stored token to user_action; on any JSON
 * reply it clears stored preferences and returns to MainActivity. Confirming logout clears
 * preferences and the token locally, ends the Facebook SDK login session and restarts MainActivity
 * as a fresh task.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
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
import com.facebook.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    TextView select_language, blocked_user, faq, deactive_account, change_password, logout;
    ProgressDialog progressDialog;
    Switch private_account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        Toolbar toolbar = findViewById(R.id.toolbar_userprofile);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Setting");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The navigation icon closes the screen through onBackPressed, just as the system Back key
        // would.
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Working...");
        // init must run after setContentView, because it looks up views in that layout.
        init();
    }

    /**
     * Registers this activity as the single click listener for six rows, so onClick below must
     * tell them apart by view id.
     */
    public void init() {
        select_language = findViewById(R.id.select_language);
        blocked_user = findViewById(R.id.blocked_user);
        faq = findViewById(R.id.faq);
        deactive_account = findViewById(R.id.deactive_account);
        change_password = findViewById(R.id.change_password);
        logout = findViewById(R.id.logout);
        private_account = findViewById(R.id.private_account);

        select_language.setOnClickListener(this);
        blocked_user.setOnClickListener(this);
        faq.setOnClickListener(this);
        deactive_account.setOnClickListener(this);
        change_password.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match no branch fall through with no action.
        if (view.getId() == R.id.change_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (view.getId() == R.id.deactive_account) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_deactive_account);
            // The dialog is not cancelable, so it closes only through its yes or no button.
            dialog.setCancelable(false);
            dialog.setTitle("Deactivate Account");
            Button btn_deactive_yes, btn_deactive_no;
            btn_deactive_yes = dialog.findViewById(R.id.btn_deactive_yes);
            btn_deactive_no = dialog.findViewById(R.id.btn_deactive_no);
            btn_deactive_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the request is queued, so the response callbacks
                    // run with no dialog on screen.
                    dialog.dismiss();
                    callVolly_DeactiveAccount();
                }
            });
            btn_deactive_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.blocked_user) {
            startActivity(new Intent(getApplicationContext(), BlockUsersActivity.class));
        } else if (view.getId() == R.id.logout) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_logout);
            dialog.setCancelable(false);
            dialog.setTitle("Logout");
            // The logout layout reuses the btn_deactive_yes and btn_deactive_no ids.
            Button btn_deactive_yes, btn_deactive_no;
            btn_deactive_yes = dialog.findViewById(R.id.btn_deactive_yes);
            btn_deactive_no = dialog.findViewById(R.id.btn_deactive_no);
            btn_deactive_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //removing stored token
                    SharedPreference sharedPreference = new SharedPreference();
                    // All stored preferences are cleared, then "token" is removed explicitly as
                    // well, before the Facebook SDK login session is ended.
                    sharedPreference.clearSharedPreference(SettingActivity.this);
                    sharedPreference.removeValue(SettingActivity.this, "token");
                    LoginManager.getInstance().logOut();

                    SettingActivity.this.finish();
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity in the task before
                    // MainActivity starts, so Back cannot return to signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            btn_deactive_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The token is read in getParams when the body is built, before any reply arrives, so clearing
     * preferences in onResponse does not change what is sent.
     */
    private void callVolly_DeactiveAccount() {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/user_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Preferences are cleared before the reply is parsed, so even a non-JSON reply
                    // clears local data, although the user then stays on this screen.
                    sharedPreference.clearSharedPreference(SettingActivity.this);
                    JSONObject jsonObject = new JSONObject(response);

                    // SessionMessage is shown and MainActivity is opened regardless of any status
                    // value in the reply.
                    Toast.makeText(SettingActivity.this, "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    // Started without task flags, so only this screen leaves the back stack and
                    // the activities below it remain.
                    startActivity(new Intent(SettingActivity.this, MainActivity.class));
                    SettingActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error nothing stored is cleared and the user stays on this screen.
                Toast.makeText(SettingActivity.this, "Account not deactivated, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "deactivate");
                stringMap.put("token", sharedPreference.getValue(SettingActivity.this, "token"));
                stringMap.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }
}
