/*
 * Robolectric tests that drive the home feed of HomeActivity against the local QuotesServer and
 * check both what the screen shows and what the server then reports. Each test calls openFeed
 * first. openFeed signs a user in, keeps the token and the activity in fields, and waits until the
 * feed holds its seven rows. The row, onServer and bookmarksOnServer helpers read those fields, so
 * they only work after openFeed. Server state is seeded through post or commentAsBen before the
 * feed opens, and after each UI action it is read back through the same REST endpoints, with
 * waitFor or until polling for asynchronous results.
 */
package com.selnonor.MyQuotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.selnonor.MyQuotes.Activity.BlockUsersActivity;
import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Activity.SettingActivity;
import com.selnonor.MyQuotes.Fragement.HomeFragement;
import com.selnonor.MyQuotes.Fragement.UserHomeFragement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.QuotesServer;

/**
 * ServerTest supplies the server field and the signIn, post, waitFor, started and open calls used
 * below.
 */
public class HomeFeedTest extends ServerTest {
    /**
     * Set by openFeed; onServer and bookmarksOnServer send it, so they answer for the user whose
     * feed is open.
     */
    private String token;
    private HomeActivity home;

    /** Feed rows, newest first: 0 Carla's 7, 1 Asha's 3, 2 Ben's 5, 3 Carla's 6, 4 Asha's 2, 5 Ben's 4, 6 Asha's 1. */
    private RecyclerView openFeed(String userId) throws Exception {
        token = signIn(userId);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the exact count keeps assertions from racing the feed's asynchronous load.
        return feedOf(7);
    }

    private RecyclerView feedOf(int rows) throws Exception {
        RecyclerView feed = home.findViewById(R.id.recypost);
        // Only an exact match ends the wait, so a list that settles on a different count never
        // satisfies it.
        waitFor(() -> feed.getAdapter().getItemCount() == rows);
        return feed;
    }

    private View row(int position) {
        // The list is looked up again on each call rather than cached.
        return item(home.findViewById(R.id.recypost), position);
    }

    /** The laid-out view of a list item, or null while it isn't there. */
    private static View item(RecyclerView list, int position) {
        // Scrolling first lets rows beyond the screen be laid out; the short idle gives the list
        // time to bind the holder.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // A position that has not been laid out yet gives null here, and callers wait on that.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Lets waitFor conditions poll a list whose adapter is attached later, without throwing.
     */
    private static int count(RecyclerView list) { // -1 until its adapter is set
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String toastAfter(View clicked) throws Exception {
        // Resetting first stops an earlier toast from ending the wait below at once.
        ShadowToast.reset();
        clicked.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Dialog dotsOf(int position) {
        row(position).findViewById(R.id.img_action_post).performClick();
        // The overflow click shows a dialog, and the latest dialog is taken to be that one.
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the feed down; the spinner then settles, which Robolectric can't draw, so its end is told to it. */
    private void pullToRefresh() throws Exception {
        // Scrolls to the top and lays out row 0, so a downward drag starts a pull rather than
        // scrolling the list.
        row(0);
        ViewGroup swipe = home.findViewById(R.id.simpleSwipeRefreshLayout);
        // Every event shares one timestamp; only the coordinates change.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The drag runs from y 20 to 800 in steps of 40, which is 20 move events.
        for (int y = 40; y <= 800; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        // onAnimationEnd is protected on View, so reflection and setAccessible are needed to call
        // it.
        Method settled = View.class.getDeclaredMethod("onAnimationEnd");
        settled.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // The RecyclerView is skipped, so only the other children, such as the spinner, are
            // told their animation ended.
            if (!(swipe.getChildAt(i) instanceof RecyclerView)) settled.invoke(swipe.getChildAt(i));
        }
    }

    /** The stand-in's home item for a quote, as the signed-in user sees it. */
    private JSONObject onServer(String quoteId) throws Exception {
        // Loads the whole home list for the token's user and scans it for the id. It returns null
        // when no item matches, and inside until() the caller's NullPointerException then counts
        // as not yet.
        JSONArray items = post("rest_api/home_action.php", "do", "home", "token", token).getJSONArray("home_detail");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("quotes_id").equals(quoteId)) return items.getJSONObject(i);
        }
        return null;
    }

    private String bookmarksOnServer() throws Exception {
        // Always asks for user_id 1. The result is the ids in the server's order, as List.toString
        // gives it, for example "[5, 3, 7]".
        JSONArray list = post("rest_api/bookmark_action.php", "do", "user_bookmark", "token", token, "user_id", "1").getJSONArray("user_bookmark");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getString("quotes_id"));
        return ids.toString();
    }

    private int commentsOnServer(String quoteId) throws Exception {
        // Counts every comment on the quote, whoever wrote it.
        return post("rest_api/quote_comment_action.php", "do", "comment_detail", "token", token, "quotes_id", quoteId)
                .getJSONArray("comment_detail").length();
    }

    private void commentAsBen(String quoteId, String text) throws Exception {
        // Each call opens a fresh server session for the second user, so the comment does not come
        // from the signed-in user.
        post("rest_api/quote_comment_action.php", "do", "quote_comment", "token", server.newSession(QuotesServer.BEN),
                "quotes_id", quoteId, "text", text);
    }

    private static void until(Callable<Boolean> check) throws Exception {
        waitFor(() -> {
            try {
                // Any exception, such as a failed request or a null item from onServer, counts as
                // false, so polling goes on instead of failing the test.
                return check.call();
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static long networkThreads() {
        // Counts live Volley dispatcher threads in the whole JVM, so a refresh that builds a new
        // request queue raises the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    private static int ribbon(View row) {
        // The shadow records which resource the drawable was built from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img_addbookmark)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsEveryQuoteNewestFirstAndPullToRefreshReloadsWithoutDuplicates() throws Exception {
        RecyclerView feed = openFeed(QuotesServer.ASHA);
        List<String> rows = new ArrayList<>();
        // Name and date are read per row, so the order check covers the whole feed and not only
        // the first screen.
        for (int i = 0; i < 7; i++) rows.add(text(row(i), R.id.txtpostname) + " " + text(row(i), R.id.txt_date));
        assertEquals("[Carla Diaz 2024-05-07 10:05:00, Asha Rao 2024-05-06 07:45:00, Ben Cole 2024-05-05 16:40:00, "
                + "Carla Diaz 2024-05-04 20:10:00, Asha Rao 2024-05-03 18:30:00, Ben Cole 2024-05-02 12:15:00, "
                + "Asha Rao 2024-05-01 09:00:00]", rows.toString());
        View newest = row(0);
        assertEquals("0", text(newest, R.id.txtlikes));
        assertEquals("0 Comments", text(newest, R.id.txt_numcomment));
        assertEquals("0 Share", text(newest, R.id.txt_numshare));
        // The newest row shows no caption area, while the second row's caption makes that area
        // visible.
        assertEquals(View.GONE, newest.findViewById(R.id.lin).getVisibility());
        View second = row(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.lin).getVisibility());
        assertEquals("After a long week", text(second, R.id.txtcaptionname));

        // This like is made directly on the server by another user, so only a reload can bring the
        // count to 1.
        post("rest_api/quote_comment_action.php", "do", "quote_like", "quotes_id", "7", "token", server.newSession(QuotesServer.BEN));
        // Taken before the refresh, so the final assertion compares threads before and after the
        // reload.
        long dispatchers = networkThreads();
        pullToRefresh();
        waitFor(() -> count(feed) == 7 && text(row(0), R.id.txtlikes).equals("1"));
        assertEquals("a refresh starts no more request threads", dispatchers, networkThreads());
    }

    @Test
    public void likeAndUnlikeMoveTheCountTheStandInKeepsThemAndTheCountListsWhoLiked() throws Exception {
        RecyclerView feed = openFeed(QuotesServer.ASHA);
        View newest = row(0);
        newest.findViewById(R.id.btn_like).performClick();
        // Checked right after the click with no wait, so the count must change locally before the
        // server answers.
        assertEquals("1", text(newest, R.id.txtlikes));
        // The server update is asynchronous, so it is polled until num_of_like matches.
        until(() -> onServer("7").getString("num_of_like").equals("1"));

        newest.findViewById(R.id.linear_txt_like).performClick();
        Dialog likes = ShadowDialog.getLatestDialog();
        // The likers list is filled asynchronously, hence the wait for one bound row.
        RecyclerView likers = likes.findViewById(R.id.recyclerview_like);
        waitFor(() -> count(likers) == 1 && item(likers, 0) != null);
        assertEquals("Asha Rao", text(item(likers, 0), R.id.name_like));
        likes.dismiss();

        pullToRefresh();
        waitFor(() -> count(feed) == 7 && text(row(0), R.id.txtlikes).equals("1"));
        View reloaded = row(0);
        // After a reload the button's liked state comes from the server's like_status, not from
        // the earlier click.
        assertEquals("Liked", reloaded.findViewById(R.id.btn_like).getContentDescription());
        // A second click unlikes, which brings both the local count and the server's num_of_like
        // back to 0.
        reloaded.findViewById(R.id.btn_like).performClick();
        assertEquals("0", text(reloaded, R.id.txtlikes));
        until(() -> onServer("7").getString("num_of_like").equals("0"));
        assertEquals("0", onServer("7").getString("like_status"));
    }

    @Test
    public void commentsShowSendRefuseAnEmptyTextAndDeleteOnesOwn() throws Exception {
        // Seeded before the feed opens, so the first load already shows 1 comment.
        commentAsBen("7", "So true");
        openFeed(QuotesServer.ASHA);
        assertEquals("1 Comments", text(row(0), R.id.txt_numcomment));
        row(0).findViewById(R.id.btn_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView comments = dialog.findViewById(R.id.recycler_comment);
        waitFor(() -> count(comments) == 1 && item(comments, 0) != null);
        assertEquals("Ben Cole: So true", text(item(comments, 0), R.id.txt_comment_name) + ": "
                + text(item(comments, 0), R.id.txt_comment_description));

        EditText box = dialog.findViewById(R.id.edt_comment_text);
        box.setText("Lovely words");
        assertEquals("Comment added", toastAfter(dialog.findViewById(R.id.img_comment_send)));
        // The sent comment is appended at position 1, after the one already seeded.
        waitFor(() -> count(comments) == 2 && item(comments, 1) != null);
        assertEquals("Lovely words", text(item(comments, 1), R.id.txt_comment_description));

        box.setText("");
        assertEquals("Please Write Comment First", toastAfter(dialog.findViewById(R.id.img_comment_send)));
        // An empty text only raises a toast; the server still holds 2 comments.
        assertEquals(2, commentsOnServer("7"));

        // A long press on the user's own comment opens a confirm AlertDialog whose positive button
        // deletes it.
        item(comments, 1).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Comment deleted", toastAfter(confirm.getButton(DialogInterface.BUTTON_POSITIVE)));
        // Checked with no wait, so the list must drop the row as soon as the delete toast shows.
        assertEquals(1, count(comments));
        assertEquals(1, commentsOnServer("7"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // tall enough to show the first rows at once, as bound together
    public void theRibbonAddsThenRemovesTheBookmarkAndTheDotsMenuAddsOne() throws Exception {
        openFeed(QuotesServer.ASHA);
        View newest = row(0);
        assertEquals(R.drawable.ic_ribbon, ribbon(newest));
        assertEquals("Bookmark added", toastAfter(newest.findViewById(R.id.img_addbookmark)));
        assertEquals(R.drawable.ic_ribbon_selected, ribbon(newest));
        // The ribbon drawable and the server list change together on each tap.
        assertEquals("[7]", bookmarksOnServer());
        assertEquals("Bookmark removed", toastAfter(newest.findViewById(R.id.img_addbookmark)));
        assertEquals(R.drawable.ic_ribbon, ribbon(newest));
        assertEquals("[]", bookmarksOnServer());
        assertEquals("Bookmark added", toastAfter(newest.findViewById(R.id.img_addbookmark)));
        assertEquals("Bookmark added", toastAfter(row(1).findViewById(R.id.img_addbookmark)));
        // Ids are listed newest bookmark first, so 3, tapped after 7, comes before it.
        assertEquals("[3, 7]", bookmarksOnServer());

        Dialog dots = dotsOf(2);
        assertEquals("Bookmark added", toastAfter(dots.findViewById(R.id.bookmart_add)));
        // Adding a bookmark from the overflow menu also closes that dialog.
        assertFalse(dots.isShowing());
        assertEquals("[5, 3, 7]", bookmarksOnServer());
    }

    @Test
    public void shareCountsAndOffersTheImageShareTextOffersTheTextAndSaveWritesAJpeg() throws Exception {
        // the host's media store keeps the image under the Uri its insert gives (Robolectric's resolver answers the insert)
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        // The Uri the first media-store insert is expected to return; bytes written to it land in
        // media.
        Uri first = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(first, media);
        openFeed(QuotesServer.ASHA);
        View newest = row(0);
        ImageView image = newest.findViewById(R.id.postimage);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Drawable loaded = image.getDrawable();
        // With no drawable the share click must start nothing; the loaded image is then put back
        // for the real share.
        image.setImageDrawable(null); // as before the image has come
        newest.findViewById(R.id.btn_send).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        image.setImageDrawable(loaded);

        newest.findViewById(R.id.btn_send).performClick();
        // The share is wrapped in a chooser, whose inner SEND intent carries the stored image as
        // EXTRA_STREAM.
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(first, stream);
        assertTrue(media.size() > 0);
        // The share count on the server rises from 0 to 1 after one image share.
        assertEquals("1", onServer("7").getString("num_of_share"));

        // Text sharing from the overflow menu sends the quote's text as text/plain.
        dotsOf(0).findViewById(R.id.share_quote_text).performClick();
        Intent text = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Love what you do.", text.getStringExtra(Intent.EXTRA_TEXT));

        // The returned File is handed to assertOnlyTheFreeNameWasWritten after the save below.
        File saved = takeSavedNamesButOne();
        assertEquals("Quotes SuccessFully Saved", toastAfter(dotsOf(0).findViewById(R.id.save_quote)));
        assertOnlyTheFreeNameWasWritten(saved);
    }

    @Test
    public void blockingFromTheDotsMenuDropsTheirQuotesAndSettingsListsThem() throws Exception {
        openFeed(QuotesServer.ASHA);
        Dialog own = dotsOf(1);
        // Row 1 is the signed-in user's own quote, so the block option is hidden there.
        assertEquals(View.GONE, own.findViewById(R.id.dialog_txt_blockuser).getVisibility());
        own.dismiss();
        Dialog bens = dotsOf(2);
        assertEquals(View.VISIBLE, bens.findViewById(R.id.dialog_txt_blockuser).getVisibility());
        assertEquals("User blocked", toastAfter(bens.findViewById(R.id.dialog_txt_blockuser)));

        pullToRefresh();
        // Seven rows less the blocked user's two quotes, rows 2 and 5, leaves 5 after the reload.
        feedOf(5);
        for (int i = 0; i < 5; i++) assertFalse(text(row(i), R.id.txtpostname).equals("Ben Cole"));

        home.findViewById(R.id.bottom_profile).performClick();
        // Idling lets the profile fragment attach before its setting button is looked up.
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.setting).performClick();
        // Settings is reached through the profile tab, and from there the blocked-users list,
        // which should now hold exactly one user.
        SettingActivity settings = open(home, SettingActivity.class);
        settings.findViewById(R.id.blocked_user).performClick();
        BlockUsersActivity blocked = open(settings, BlockUsersActivity.class);
        RecyclerView list = blocked.findViewById(R.id.recyclerview_block);
        waitFor(() -> count(list) == 1 && item(list, 0) != null);
        assertEquals("Ben Cole", text(item(list, 0), R.id.txt_block_name));
    }

    @Test
    public void tappingAnAvatarOrNameOpensThatUsersPageAndBackReturnsToTheFeedButNotAfterATabSwitch() throws Exception {
        openFeed(QuotesServer.ASHA);
        row(2).findViewById(R.id.post_profile_image).performClick();
        shadowOf(getMainLooper()).idle();
        // The avatar click swaps a user page into the same container that holds the feed.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_main) instanceof UserHomeFragement);
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_name).equals("Ben Cole"));
        View page = home.getWindow().getDecorView();
        // Posts, followers and following, in that order; the 2 posts match the gallery's 2 items
        // below.
        assertEquals("2 0 1", text(page, R.id.txt_post) + " " + text(page, R.id.txt_folloowers) + " " + text(page, R.id.txt_following));
        assertEquals("Writes things down before he forgets them.", text(page, R.id.txt_bio));
        waitFor(() -> home.findViewById(R.id.gallary_recyclerview) != null && count(home.findViewById(R.id.gallary_recyclerview)) == 2);

        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Back from a user page restores the feed fragment, which reloads its 7 rows.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_main) instanceof HomeFragement);
        feedOf(7);
        // The poster's name opens that user's page just as the avatar does.
        row(0).findViewById(R.id.txtpostname).performClick();
        shadowOf(getMainLooper()).idle();
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_name).equals("Carla Diaz"));

        home.findViewById(R.id.bottom_profile).performClick();
        shadowOf(getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // After a tab switch, back must not stack the feed over the profile, so the container
        // keeps a single child.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fragement_main)).getChildCount());
    }

    @Test
    public void deletingIsOfferedOnOnesOwnQuoteButNotOnAnothersCommentOnAnothersQuote() throws Exception {
        // Row 0's quote, 7, belongs to a third user, and row 1's quote, 3, belongs to the
        // signed-in user; both get one comment from the second user.
        commentAsBen("7", "Nice");
        commentAsBen("3", "Agreed");
        openFeed(QuotesServer.ASHA);
        row(0).findViewById(R.id.btn_comment).performClick();
        Dialog carlas = ShadowDialog.getLatestDialog();
        RecyclerView comments = carlas.findViewById(R.id.recycler_comment);
        waitFor(() -> count(comments) == 1 && item(comments, 0) != null);
        item(comments, 0).performLongClick();
        // A long press on another user's comment under another user's quote opens nothing, so the
        // comments dialog is still the latest.
        assertSame(carlas, ShadowDialog.getLatestDialog());
        carlas.findViewById(R.id.img_close_dialog).performClick();

        row(1).findViewById(R.id.btn_comment).performClick();
        RecyclerView onMine = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_comment);
        waitFor(() -> count(onMine) == 1 && item(onMine, 0) != null);
        assertEquals("Agreed", text(item(onMine, 0), R.id.txt_comment_description));
        // On the user's own quote, even another user's comment can be deleted.
        item(onMine, 0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Comment deleted", toastAfter(confirm.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals(0, commentsOnServer("3"));
        // Only the comment on quote 3 is gone; the one on quote 7 stays.
        assertEquals(1, commentsOnServer("7"));
    }

    @Test
    public void aBookmarkedRowShowsTheSelectedRibbonAndATapRemovesIt() throws Exception {
        // Bookmarked on the server before the feed opens, so the first bind must already show the
        // selected ribbon.
        post("rest_api/bookmark_action.php", "do", "bookmark_add", "token", server.newSession(QuotesServer.ASHA), "quotes_id", "7");
        openFeed(QuotesServer.ASHA);
        View newest = row(0);
        assertEquals(R.drawable.ic_ribbon_selected, ribbon(newest));
        assertEquals("Bookmark removed", toastAfter(newest.findViewById(R.id.img_addbookmark)));
        assertEquals(R.drawable.ic_ribbon, ribbon(newest));
        assertEquals("[]", bookmarksOnServer());
    }
}
