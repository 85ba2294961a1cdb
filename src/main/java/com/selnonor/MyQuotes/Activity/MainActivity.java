/*
 * Login screen that also starts password recovery. Both actions run a Volley form POST on the
 * shared GlobalVarible queue, each with its own "do" value, the email field and the app key. Both
 * show the same non-cancelable progress dialog, which only their listeners dismiss. A login answer
 * with status_code "101" stores the returned token and the typed password, opens HomeActivity and
 * closes this screen. A forgot-password answer with that code stores its token and opens
 * NewPasswordActivity over this screen, and any other code shows the server's SessionMessage.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    EditText edt_email, edt_password;
    Button btn_login;
    TextView txt_forgot_password;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);
        txt_forgot_password = findViewById(R.id.txt_forgot_password);
        progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callVollyLogin();
            }
        });
        txt_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callVollyForgotPassword();
            }
        });
    }

    /**
     * getParams reads email and password when Volley builds the body, so the values sent are
     * whatever the fields hold at that moment.
     */
    private void callVollyLogin() {
        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/user_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_code").equals("101")) {
                        // The token is stored under the name "token", which the other screens read
                        // back when they sign their requests.
                        SharedPreference.getInstance().save(MainActivity.this, jsonObject.getString("token"), "token");
                        // This uses a new SharedPreference bound to this context, not the
                        // singleton that holds the token.
                        new SharedPreference(MainActivity.this).setOldPwd(edt_password.getText().toString());
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        // finish removes the login screen, so Back from HomeActivity does not
                        // return here.
                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures only close the dialog. No message is shown, and the
                // fields keep their text.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "login");
                stringMap.put("email", edt_email.getText().toString());
                stringMap.put("password", edt_password.getText().toString());
                stringMap.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Only the email field is sent; the password field plays no part in this request.
     */
    private void callVollyForgotPassword() {
        progressDialog.show();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/forgot_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_code").equals("101")) {
                        // This overwrites any token saved by an earlier login with the one from
                        // this answer.
                        SharedPreference.getInstance().save(MainActivity.this, jsonObject.getString("token"), "token");
                        // This screen is not finished, so Back from NewPasswordActivity returns to
                        // the login form.
                        startActivity(new Intent(getApplicationContext(), NewPasswordActivity.class));
                    } else {
                        Toast.makeText(MainActivity.this, "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "forgot_password");
                stringMap.put("email", edt_email.getText().toString());
                stringMap.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }
}
