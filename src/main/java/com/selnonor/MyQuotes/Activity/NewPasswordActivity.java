/*
 * Lets the user set a new password: when the two entered fields match exactly, it POSTs the new
 * password and the stored token to the forgot_action endpoint through the shared Volley queue. It
 * then shows the server's SessionMessage and opens HomeActivity. The new password is saved locally
 * only when the reply's status_code is "101".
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

public class NewPasswordActivity extends AppCompatActivity {

    EditText new_pwd, com_pwd;
    Button btnSignin;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpassword);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        new_pwd = findViewById(R.id.new_pwd);
        com_pwd = findViewById(R.id.com_pwd);
        btnSignin = findViewById(R.id.btnSignin);
        progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Working...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact string comparison, so case and surrounding spaces count; two empty fields
                // also match and go on to the request.
                if (new_pwd.getText().toString().equals(com_pwd.getText().toString())) {
                    callVolly();
                } else {
                    Toast.makeText(NewPasswordActivity.this, "Conform Password is not Match to New Password ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a form-encoded POST whose fields come from getParams below; Volley delivers the reply
     * to the listener on the main thread, so views and toasts can be used there.
     */
    private void callVolly() {
        final SharedPreference sharedPreference = new SharedPreference();
        RequestQueue requestQueue = GlobalVarible.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, "https://quotes-api.example/quote/rest_api/forgot_action.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON throws here before anything is shown; a missing
                    // status_code throws after the toast, which skips both the save and the
                    // navigation.
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(NewPasswordActivity.this, "" + jsonObject.getString("SessionMessage"), Toast.LENGTH_SHORT).show();
                    // A later change of password checks its old password against this one.
                    if (jsonObject.getString("status_code").equals("101"))
                        new SharedPreference(NewPasswordActivity.this).setOldPwd(new_pwd.getText().toString());
                    // HomeActivity opens for any parsed reply, whatever its status_code; this
                    // screen is not finished, so it stays beneath on the back stack.
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the password field is read
                // at send time rather than at the moment the button was pressed.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do", "new_password");
                stringMap.put("token", sharedPreference.getValue(NewPasswordActivity.this, "token"));
                stringMap.put("password", new_pwd.getText().toString());
                stringMap.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return stringMap;
            }
        };
        requestQueue.add(request);
    }
}
