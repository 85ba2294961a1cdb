/*
 * Checks sign-in and password reset against the server that ServerTest provides, whose waitFor,
 * started, open and post helpers it uses. A wrong password keeps the login form open with the
 * server's message as a toast and no stored token. The right password opens the home screen and
 * stores both the password and a token, which the server then accepts for a profile request. The
 * forgot-password flow first rejects a confirmation that differs, then sets a new password that
 * works for login while the old one no longer does.
 */
package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Activity.MainActivity;
import com.selnonor.MyQuotes.Activity.NewPasswordActivity;
import com.selnonor.MyQuotes.model.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ServerTest {

    /**
     * Each call builds a new MainActivity, so every attempt has its own started-activity record;
     * the fields are filled in but the form is not submitted.
     */
    private static MainActivity loginForm(String email, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.edt_email)).setText(email);
        ((EditText) main.findViewById(R.id.edt_password)).setText(password);
        return main;
    }

    @Test
    public void loginOpensHomeAndStoresTokenAndPasswordWhileAWrongPasswordStaysOnTheForm() throws Exception {
        MainActivity wrong = loginForm("asha@example.com", "nope");
        wrong.findViewById(R.id.btn_login).performClick();
        // The test waits for any toast before asserting, instead of checking right after the
        // click, because the failed login only shows up as that toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
        // An empty value is what the test expects when the failed attempt stored no token.
        assertEquals("", SharedPreference.getInstance().getValue(wrong, "token"));

        MainActivity main = loginForm("asha@example.com", "asha123");
        main.findViewById(R.id.btn_login).performClick();
        started(main, HomeActivity.class);
        assertTrue(main.isFinishing());
        String token = SharedPreference.getInstance().getValue(main, "token");
        // "101" is the server's success code; a token the server does not hold gets "102" ("Please
        // login again").
        assertEquals("101", post("rest_api/profile_action.php", "do", "profile_view", "token", token).getString("status_code"));
        assertEquals("asha123", new SharedPreference(main).getOldPwd());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        // The password is left empty because only the email is needed to ask for a reset.
        MainActivity main = loginForm("ben@example.com", "");
        main.findViewById(R.id.txt_forgot_password).performClick();
        NewPasswordActivity newPassword = open(main, NewPasswordActivity.class);
        ((EditText) newPassword.findViewById(R.id.new_pwd)).setText("fresh456");
        ((EditText) newPassword.findViewById(R.id.com_pwd)).setText("fresh465");
        newPassword.findViewById(R.id.btnSignin).performClick();
        // The message is matched exactly, including its spelling and its trailing space.
        assertEquals("Conform Password is not Match to New Password ", ShadowToast.getTextOfLatestToast());
        ((EditText) newPassword.findViewById(R.id.com_pwd)).setText("fresh456");
        newPassword.findViewById(R.id.btnSignin).performClick();
        started(newPassword, HomeActivity.class);
        assertEquals("fresh456", new SharedPreference(newPassword).getOldPwd());

        // The seed password now gets "102", which proves the reset really replaced it on the
        // server.
        assertEquals("102", post("rest_api/user_action.php", "do", "login", "email", "ben@example.com", "password", "ben123").getString("status_code"));
        MainActivity again = loginForm("ben@example.com", "fresh456");
        again.findViewById(R.id.btn_login).performClick();
        started(again, HomeActivity.class);
    }
}
