/*
 * Changes the account password from three fields: new, confirm and old. onClick requires new and
 * confirm to match exactly, and the typed old password to equal the one stored in
 * SharedPreference, before callVolly posts do=change_password with the token, new password and app
 * key. The server's SessionMessage is shown as a toast, and a status_code of 101 makes the new
 * password the stored one.
 */
package com.selnonor.MyQuotes.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

  EditText edt_newpassword, edt_confirmpassword, edt_oldpassword;
  ProgressDialog progressDialog;
  ImageView img_btn_forgetpwd;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_changepassword);
    getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
    edt_newpassword = findViewById(R.id.edt_newpwd);
    edt_confirmpassword = findViewById(R.id.edt_conformpwd);
    edt_oldpassword = findViewById(R.id.edt_oldpwd);
    img_btn_forgetpwd = findViewById(R.id.img_btn_forgetpwd);

    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(false);
    progressDialog.setMessage("Working...");
    img_btn_forgetpwd.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    // Exact, case-sensitive string comparison, so "abc" and "ABC" fail while two empty fields
    // count as a match.
    if (edt_newpassword.getText().toString().equals(edt_confirmpassword.getText().toString())) {
      SharedPreference sharedPreference = new SharedPreference(ChangePasswordActivity.this);
      // The old password is checked only against the locally stored value; a mismatch shows a
      // toast and sends nothing.
      if (edt_oldpassword.getText().toString().equals(String.valueOf(sharedPreference.getOldPwd())) ){
        callVolly();
      } else {
        Toast.makeText(ChangePasswordActivity.this, "Old Password Wrong.", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(ChangePasswordActivity.this, "Conform Password is not Match to New Password ", Toast.LENGTH_SHORT).show();
    }
  }

  private void callVolly() {
    // This instance only reads the token in getParams; the update after a successful response uses
    // a context-bound instance instead.
    final SharedPreference sharedPreference = new SharedPreference();
    RequestQueue requestQueue = GlobalVarible.getRequestQueue();
    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quotes.example/quote/rest_api/user_action.php",
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing SessionMessage throws before any toast, and a missing status_code throws
            // after it; either way the stored password stays unchanged.
            String message = jsonObject.getString("SessionMessage");
            Toast.makeText(ChangePasswordActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            // The next change checks its old password against this one.
            if (jsonObject.getString("status_code").equals("101"))
              new SharedPreference(ChangePasswordActivity.this).setOldPwd(edt_newpassword.getText().toString());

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

        Map<String, String> params = new HashMap<>();

        params.put("do", "change_password");
        params.put("token",sharedPreference.getValue(ChangePasswordActivity.this, "token"));
        params.put("password", edt_newpassword.getText().toString());
        params.put("key",LocalStoreUtils.getAppSecret(getApplicationContext()));

        return params;
      }
    };
    requestQueue.add(stringRequest);

  }

}
