/*
 * Drives SettingActivity and the screens it opens (change password, blocked users, deactivate and
 * logout) against the QuotesServer that ServerTest starts, checking toasts, started activities,
 * the stored token and how the server then answers a login. The login helper returns only the
 * status code, where these tests read "101" as accepted and "102" as refused. Checks that fail
 * before any request are asserted at once, while ones that wait on a server answer go through
 * waitFor or toast.
 */
package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.selnonor.MyQuotes.Activity.BlockUsersActivity;
import com.selnonor.MyQuotes.Activity.ChangePasswordActivity;
import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Activity.MainActivity;
import com.selnonor.MyQuotes.Activity.SettingActivity;
import com.selnonor.MyQuotes.model.SharedPreference;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.QuotesServer;

public class SettingsTest extends ServerTest {
    /**
     * Compared against one pixel of the loaded bitmap in the blocked-users test.
     */
    private static final int CARLA_AVATAR = 0xFF81C784; // the colour of the stand-in's avatar_carla.png

    private static SettingActivity settings() {
        // Built directly, without going through HomeActivity first.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String login(String email, String password) throws Exception {
        // Returns only status_code; callers compare it with "101" or "102".
        return post("rest_api/user_action.php", "do", "login", "email", email, "password", password).getString("status_code");
    }

    private static void toast(String text) throws InterruptedException {
        // Toasts that follow a server answer appear only after the looper has been idled.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordFromProfileSettingChecksOldAndConfirmThenChangesIt() throws Exception {
        signIn(QuotesServer.ASHA);
        // The change screen compares the old field with this locally stored password, which is why
        // the wrong-old check below needs no wait.
        new SharedPreference(RuntimeEnvironment.getApplication()).setOldPwd("asha123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.bottom_profile).performClick();
        // Idling lets the profile fragment attach, so its settings button exists.
        shadowOf(Looper.getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentById(R.id.fragement_main).getView().findViewById(R.id.setting).performClick();
        SettingActivity settings = open(home, SettingActivity.class);
        settings.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = open(settings, ChangePasswordActivity.class);
        EditText old = change.findViewById(R.id.edt_oldpwd), fresh = change.findViewById(R.id.edt_newpwd),
                confirm = change.findViewById(R.id.edt_conformpwd);

        old.setText("wrong1");
        fresh.setText("new789");
        confirm.setText("new789");
        change.findViewById(R.id.img_btn_forgetpwd).performClick();
        // Refused at once, before any request is sent.
        assertEquals("Old Password Wrong.", ShadowToast.getTextOfLatestToast());

        old.setText("asha123");
        confirm.setText("new780");
        change.findViewById(R.id.img_btn_forgetpwd).performClick();
        assertEquals("Conform Password is not Match to New Password ", ShadowToast.getTextOfLatestToast());
        // After the mismatch the server still accepts the original password, so nothing was sent.
        assertEquals("101", login("asha@example.com", "asha123"));

        confirm.setText("new789");
        change.findViewById(R.id.img_btn_forgetpwd).performClick();
        toast("Password changed");
        assertEquals("101", login("asha@example.com", "new789"));
        // The new password now logs in and the original one is refused.
        assertEquals("102", login("asha@example.com", "asha123"));

        // a second change takes the first one's password as the old one
        ShadowToast.reset();
        old.setText("new789");
        fresh.setText("again321");
        confirm.setText("again321");
        change.findViewById(R.id.img_btn_forgetpwd).performClick();
        toast("Password changed");
        assertEquals("101", login("asha@example.com", "again321"));
    }

    @Test
    public void blockedUsersListsNameAndPictureOfEachBlockedUser() throws Exception {
        String token = signIn(QuotesServer.ASHA);
        // The block is made straight on the server, so the list must come from its answer.
        assertEquals("101", post("rest_api/user_action.php", "do", "block_user", "token", token, "following_id", QuotesServer.CARLA)
                .getString("status_code"));
        SettingActivity settings = settings();
        settings.findViewById(R.id.blocked_user).performClick();
        BlockUsersActivity blocked = open(settings, BlockUsersActivity.class);
        RecyclerView list = blocked.findViewById(R.id.recyclerview_block);
        // The adapter fills only after the answer, so the item count is awaited before layout.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED specs; the layout at a fixed size then makes the row
        // views exist.
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.txt_block_name);
        ImageView picture = list.getChildAt(0).findViewById(R.id.img_block_profile);
        assertEquals("Carla Diaz", name.getText().toString());
        // Waits for Glide to deliver a bitmap, then checks that its pixel matches CARLA's avatar
        // colour.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(24, 24) == CARLA_AVATAR);
    }

    @Test
    public void deactivateNoClosesDialogYesEndsAccountAndOpensLogin() throws Exception {
        signIn(QuotesServer.CARLA);
        // BEN's own token is used to read the feed as another user after CARLA is deactivated.
        String ben = post("rest_api/user_action.php", "do", "login", "email", "ben@example.com", "password", "ben123").getString("token");
        SettingActivity settings = settings();
        settings.findViewById(R.id.deactive_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_deactive_no).performClick();
        assertFalse(dialog.isShowing());
        // After No, the account still logs in.
        assertEquals("101", login("carla@example.com", "carla123"));

        settings.findViewById(R.id.deactive_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_deactive_yes).performClick();
        started(settings, MainActivity.class);
        toast("Account deactivated");
        assertTrue(settings.isFinishing());
        // An empty string means the token was cleared on success.
        assertEquals("", SharedPreference.getInstance().getValue(settings, "token"));
        assertEquals("102", login("carla@example.com", "carla123"));
        JSONArray feed = post("rest_api/home_action.php", "do", "home", "token", ben).getJSONArray("home_detail");
        StringBuilder owners = new StringBuilder();
        for (int i = 0; i < feed.length(); i++) owners.append(feed.getJSONObject(i).getString("user_id"));
        // Owner ids of every feed item are joined so the whole feed is compared in one assertion
        // after the deactivation.
        assertEquals("12121", owners.toString());
    }

    @Test
    public void deactivateThatCannotReachTheServerSaysSoAndStaysSignedIn() throws Exception {
        String token = signIn(QuotesServer.CARLA);
        SettingActivity settings = settings();
        // With the server down the deactivate request fails.
        server.stop();
        settings.findViewById(R.id.deactive_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_deactive_yes).performClick();
        assertFalse(dialog.isShowing());
        toast("Account not deactivated, please try again");
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
        // On failure the dialog still closes, but no screen starts, the activity stays, and the
        // stored token is kept.
        assertEquals(token, SharedPreference.getInstance().getValue(settings, "token"));
    }

    @Test
    public void logoutNoClosesDialogYesClearsTokenAndOpensLoginAsNewTask() throws Exception {
        // Registers Facebook's init provider so the SDK is initialised before logout runs.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selnonor.MyQuotes.FacebookInitProvider");
        signIn(QuotesServer.BEN);
        SettingActivity settings = settings();
        settings.findViewById(R.id.logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_deactive_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SharedPreference.getInstance().getValue(settings, "token").isEmpty());

        settings.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_deactive_yes).performClick();
        Intent next = started(settings, MainActivity.class);
        // Exact equality means no flags other than NEW_TASK and CLEAR_TASK are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPreference.getInstance().getValue(settings, "token"));
        // Built from the same intent to check that the login form actually shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.edt_email).isShown());
        assertTrue(main.findViewById(R.id.btn_login).isShown());
    }
}
