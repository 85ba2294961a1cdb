/*
 * Drives the profile, follow-list, user-home, notification, quote-detail and share screens under
 * Robolectric against the QuotesServer that ServerTest starts for each test, checking both what
 * the views show and what the server recorded. A test signs a seed user in, may seed server state
 * through post as another session, then builds HomeActivity and clicks through it. The private
 * helpers share one pattern: texts joins view texts so a whole screen is compared in one
 * assertEquals, rows lays a root out until a RecyclerView has enough children, and waitFor idles
 * the main looper so Volley answers are handled. The quote and userDetail helpers read straight
 * from the server, so they show what the app sent rather than what the screen shows.
 */
package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonor.MyQuotes.Activity.EditProfile_Activity;
import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Activity.MyFollowerActivity;
import com.selnonor.MyQuotes.Activity.MyFollowingActivity;
import com.selnonor.MyQuotes.Activity.Quotesdetails_Activity;
import com.selnonor.MyQuotes.Activity.UserFollowersActivity;
import com.selnonor.MyQuotes.Activity.UserFollowingActivity;
import com.selnonor.MyQuotes.Activity.UserProfileActivity;
import com.selnonor.MyQuotes.Fragement.QuotesDetailsFragement;
import com.selnonor.MyQuotes.Fragement.UserHomeFragement;
import com.selnonor.MyQuotes.model.GlobalVarible;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.QuotesServer;

public class ProfileTest extends ServerTest {
    /**
     * Endpoint paths that post appends to its base URL; tests use them to seed likes, comments and
     * follows under another user's session.
     */
    static final String QUOTE = "rest_api/quote_comment_action.php", FOLLOW = "rest_api/following_action.php";

    @Test
    public void ownProfileShowsCountsGridListAndBookmarks() throws Exception {
        String token = signIn(QuotesServer.ASHA);
        // Bookmarking quote 5 before the profile opens gives the third tab (linear_3) one row,
        // which later opens a detail carrying id "5".
        post("rest_api/bookmark_action.php", "do", "bookmark_add", "token", token, "quotes_id", "5");
        HomeActivity home = profile();
        // Name, bio, post count, followers and following joined by single spaces, so "3 1 0" means
        // three posts, one follower and no following in the seed data.
        assertEquals("Asha Rao Collector of small sayings. 3 1 0", texts(home, R.id.txt_name, R.id.txt_bio, R.id.txt_post, R.id.txt_folloowers, R.id.txt_following));
        // Waits until three grid cells are laid out; the third cell starts Quotesdetails_Activity
        // with id "1", so the grid order puts quote 1 last.
        rows(home, R.id.gallary_recyclerview, 3).getChildAt(2).performClick();
        assertEquals("1", started(home, Quotesdetails_Activity.class).getStringExtra("id"));

        click(home, R.id.linear_2);
        View row = rows(home, R.id.gallary1_recyclerview, 1).getChildAt(0);
        row.findViewById(R.id.btn_like).performClick();
        // The count already reads 1 before any answer, so the like updates the row locally; the
        // next wait then polls the server until like_status is "1".
        assertEquals("After a long week 1", texts(row, R.id.txtcaptionname, R.id.txtlikes));
        waitFor(() -> quote(token, "3").optString("like_status").equals("1"));
        row.findViewById(R.id.btn_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.edt_comment_text)).setText("Well said");
        comments.findViewById(R.id.img_comment_send).performClick();
        // The comment post is asynchronous, so the toast is awaited before the dialog's list is
        // expected to hold the new comment.
        waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[Well said]", texts(rows(comments.getWindow().getDecorView(), R.id.recycler_comment, 1), R.id.txt_comment_description));
        comments.dismiss();
        // The token and quote id "3" let share poll this quote's num_share on the server.
        share(home, row, token, "3");

        click(home, R.id.linear_3);
        rows(home, R.id.gallary_recyclerview_three, 1).getChildAt(0).performClick();
        Quotesdetails_Activity detail = open(home, Quotesdetails_Activity.class);
        assertEquals("5", detail.getIntent().getStringExtra("id"));
        // The detail activity is built before its data arrives, so the poster's name is awaited as
        // the sign that the quote request has answered.
        waitFor(() -> texts(detail, R.id.txtpostname).equals("Ben Cole"));
        assertEquals("Shipping day #work 0", texts(detail, R.id.txtcaptionname, R.id.txtcaption, R.id.txtlikes));
    }

    @Test
    public void myFollowersAndFollowingShowTheRightUsersAndOpenTheirProfile() throws Exception {
        // ASHA follows CARLA before the profile opens; BEN already follows ASHA in the seed data,
        // so both counts read 1.
        post(FOLLOW, "do", "following", "token", signIn(QuotesServer.ASHA), "following_id", QuotesServer.CARLA);
        HomeActivity home = profile();
        assertEquals("1 1", texts(home, R.id.txt_folloowers, R.id.txt_following));
        click(home, R.id.linear_folloowers);
        MyFollowerActivity followers = open(home, MyFollowerActivity.class);
        RecyclerView list = rows(followers, R.id.recyclerview_follow, 1);
        assertEquals("[Ben Cole]", texts(list, R.id.txt_follow_name));
        list.getChildAt(0).performClick();
        // The profile screen gets the chosen user through GlobalVarible rather than an intent
        // extra, so the test checks getUserid.
        started(followers, UserProfileActivity.class);
        assertEquals(QuotesServer.BEN, GlobalVarible.getUserid());

        // Robolectric keeps home alive after open built the follower screen, so it can be clicked
        // again to open the following list.
        click(home, R.id.linear_following);
        assertEquals("[Carla Diaz]", texts(rows(open(home, MyFollowingActivity.class), R.id.recyclerview_follow, 1), R.id.txt_follow_name));
    }

    @Test
    public void editProfileOpensWithTheCurrentNameAndBioSavesThemAndRefusesAnEmptyName() throws Exception {
        String token = signIn(QuotesServer.ASHA);
        HomeActivity home = profile();
        click(home, R.id.img_profile_btn);
        EditProfile_Activity edit = open(home, EditProfile_Activity.class);
        assertEquals("Asha Rao Collector of small sayings.", texts(edit, R.id.edt_name, R.id.edt_bio));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("");
        click(edit, R.id.btn_save);
        waitFor(() -> "Please enter your name".equals(ShadowToast.getTextOfLatestToast()));
        // With an empty name the save is refused with a toast and the screen stays open.
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edt_name)).setText("Asha R.");
        ((EditText) edit.findViewById(R.id.edt_bio)).setText("Quotes at dawn.");
        click(edit, R.id.btn_save);
        // Finishing is the sign that the save answer came back as a success; the toast is checked
        // only after it.
        waitFor(edit::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // Reading the profile back from the server proves the new name and bio reached it, not
        // just the edit fields.
        JSONObject me = post("rest_api/profile_action.php", "do", "profile_view", "token", token).getJSONArray("profile_view").getJSONObject(0);
        assertEquals("Asha R. Quotes at dawn.", me.getString("name") + " " + me.getString("bio"));
        // Tapping the profile tab again reloads it, so the new values must come back from the
        // server.
        click(home, R.id.bottom_profile);
        waitFor(() -> texts(home, R.id.txt_name, R.id.txt_bio).equals("Asha R. Quotes at dawn."));
    }

    @Test
    public void userHomeFromTheFeedFollowsUnfollowsAndShowsListsAndTabs() throws Exception {
        String token = signIn(QuotesServer.ASHA);
        // CARLA, in her own session, follows BEN, which gives her a following count of 1 when she
        // is viewed.
        post(FOLLOW, "do", "following", "token", server.newSession(QuotesServer.CARLA), "following_id", QuotesServer.BEN);
        HomeActivity home = home();
        // The first feed row is CARLA's post; tapping its picture swaps in a user-home fragment
        // inside HomeActivity, which is why later texts read from home.
        rows(home, R.id.recypost, 1).getChildAt(0).findViewById(R.id.post_profile_image).performClick();
        waitFor(() -> texts(home, R.id.txt_name).equals("Carla Diaz"));
        // Button label, two posts, zero followers, one following.
        assertEquals("Follow 2 0 1", texts(home, R.id.follow, R.id.txt_post, R.id.txt_folloowers, R.id.txt_following));
        assertEquals(2, rows(home, R.id.gallary_recyclerview, 2).getAdapter().getItemCount());

        click(home, R.id.follow);
        // Both the label and the follower count change on the answer, so both are awaited
        // together.
        waitFor(() -> texts(home, R.id.follow, R.id.txt_folloowers).equals("UnFollow 1"));
        assertEquals("1", userDetail(token, QuotesServer.CARLA).getString("user_followers"));
        click(home, R.id.linear_folloowers);
        assertEquals("[Asha Rao]", texts(rows(open(home, UserFollowersActivity.class), R.id.recyclerview_follow, 1), R.id.txt_follow_name));
        click(home, R.id.linear_following);
        assertEquals("[Ben Cole]", texts(rows(open(home, UserFollowingActivity.class), R.id.recyclerview_follow, 1), R.id.txt_follow_name));

        click(home, R.id.follow);
        waitFor(() -> texts(home, R.id.follow, R.id.txt_folloowers).equals("Follow 0"));
        assertEquals("0", userDetail(token, QuotesServer.CARLA).getString("user_followers"));
        click(home, R.id.linear_2);
        // After unfollowing, the list tab still shows both of CARLA's posts under her name.
        assertEquals("[Carla Diaz, Carla Diaz]", texts(rows(home, R.id.gallary1_recyclerview, 2), R.id.txtpostname));
    }

    @Test
    public void userProfileFromAFollowListFollowsAndShowsItsTabs() throws Exception {
        String token = signIn(QuotesServer.ASHA);
        HomeActivity home = profile();
        click(home, R.id.linear_folloowers);
        MyFollowerActivity followers = open(home, MyFollowerActivity.class);
        rows(followers, R.id.recyclerview_follow, 1).getChildAt(0).performClick();
        // From a follow list the user profile is a separate activity, unlike the feed path, which
        // stays inside HomeActivity.
        UserProfileActivity ben = open(followers, UserProfileActivity.class);
        waitFor(() -> texts(ben, R.id.txt_name).equals("Ben Cole"));
        assertEquals("Follow 2 0 1", texts(ben, R.id.follow, R.id.txt_post, R.id.txt_folloowers, R.id.txt_following));
        assertEquals(2, rows(ben, R.id.gallary_recyclerview, 2).getAdapter().getItemCount());

        click(ben, R.id.follow);
        waitFor(() -> texts(ben, R.id.follow).equals("UnFollow"));
        // The count is read only once the label has flipped, then confirmed on the server.
        assertEquals("1", texts(ben, R.id.txt_folloowers));
        assertEquals("1", userDetail(token, QuotesServer.BEN).getString("user_followers"));
        click(ben, R.id.follow);
        waitFor(() -> texts(ben, R.id.follow).equals("Follow"));
        assertEquals("0", texts(ben, R.id.txt_folloowers));
        assertEquals("0", userDetail(token, QuotesServer.BEN).getString("user_followers"));

        click(ben, R.id.linear_2);
        View row = rows(ben, R.id.gallary1_recyclerview, 1).getChildAt(0);
        // Poster, caption and comment count of BEN's one quote in the list tab.
        assertEquals("Ben Cole Shipping day 0 Comments", texts(row, R.id.txtpostname, R.id.txtcaptionname, R.id.txt_numcomment));
        click(ben, R.id.linear_following);
        // Only checks that the following tab starts UserFollowingActivity; that list is not opened
        // here.
        started(ben, UserFollowingActivity.class);
    }

    @Test
    public void notificationsShowEmptyTextThenLikeCommentFollowAndOpenQuoteOrUser() throws Exception {
        signIn(QuotesServer.ASHA);
        HomeActivity home = home();
        // The empty-text view is looked up before the tab opens, so the wait below polls this same
        // view object.
        View empty = home.findViewById(R.id.txt_notification);
        click(home, R.id.bottom_notification);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        String ben = server.newSession(QuotesServer.BEN);
        post(QUOTE, "do", "quote_like", "token", ben, "quotes_id", "1");
        post(QUOTE, "do", "quote_comment", "token", ben, "quotes_id", "1", "text", "So true", "comment_id", "1");
        // BEN already follows ASHA in the seed data, so he unfollows first and the following call
        // then records a new follow.
        post(FOLLOW, "do", "unfollowing", "token", ben, "following_id", QuotesServer.ASHA);
        post(FOLLOW, "do", "following", "token", ben, "following_id", QuotesServer.ASHA);
        click(home, R.id.bottom_notification);
        assertEquals(View.GONE, empty.getVisibility());
        RecyclerView list = rows(home, R.id.recyclerview_notification, 3);
        // Newest first: the follow, then the comment, then the like.
        assertEquals("[Ben Cole started following you, Ben Cole commented on your quote, Ben Cole liked your quote]", texts(list, R.id.title_notiifcation));

        // Row 2 is the like on quote 1; tapping it shows QuotesDetailsFragement inside home rather
        // than a new activity.
        list.getChildAt(2).findViewById(R.id.linear).performClick();
        waitFor(() -> texts(home, R.id.txtpostname).equals("Asha Rao"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_main) instanceof QuotesDetailsFragement);
        assertEquals("Morning thought 1", texts(home, R.id.txtcaptionname, R.id.txtlikes));

        home.onBackPressed();
        // After going back, the notification list is shown again; row 0, the follow, opens BEN's
        // user home in the same fragment container.
        rows(home, R.id.recyclerview_notification, 3).getChildAt(0).findViewById(R.id.linear).performClick();
        waitFor(() -> texts(home, R.id.txt_name).equals("Ben Cole"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_main) instanceof UserHomeFragement);
    }

    @Test
    public void quoteDetailsLikesListsCommentsDeletesOwnCommentAndShares() throws Exception {
        String token = signIn(QuotesServer.ASHA), ben = server.newSession(QuotesServer.BEN);
        post(QUOTE, "do", "quote_like", "token", ben, "quotes_id", "3");
        // Both users like quote 3, so the detail shows two likes and ASHA's own like marks the
        // button as liked.
        post(QUOTE, "do", "quote_like", "token", token, "quotes_id", "3");
        post(QUOTE, "do", "quote_comment", "token", ben, "quotes_id", "3", "text", "Needed this", "comment_id", "1");
        HomeActivity home = home();
        click(home, R.id.bottom_notification);
        // Row 0, the newest notification, is BEN's comment on quote 3.
        rows(home, R.id.recyclerview_notification, 1).getChildAt(0).findViewById(R.id.linear).performClick();
        waitFor(() -> texts(home, R.id.txtpostname).equals("Asha Rao"));
        assertEquals("After a long week #calm 2", texts(home, R.id.txtcaptionname, R.id.txtcaption, R.id.txtlikes));
        View like = home.findViewById(R.id.btn_like);
        assertEquals("Liked", like.getContentDescription());

        click(home, R.id.linear_txt_like);
        Dialog likes = ShadowDialog.getLatestDialog();
        // Likers in the order they liked: BEN first, then ASHA.
        assertEquals("[Ben Cole, Asha Rao]", texts(rows(likes.getWindow().getDecorView(), R.id.recyclerview_like, 2), R.id.name_like));
        likes.dismiss();
        like.performClick();
        // The count drops to 1 at once and goes back to 2 on the second tap; each time the
        // server's like_status is then polled to match.
        assertEquals("1", texts(home, R.id.txtlikes));
        waitFor(() -> quote(token, "3").optString("like_status").equals("0"));
        like.performClick();
        assertEquals("2", texts(home, R.id.txtlikes));
        waitFor(() -> quote(token, "3").optString("like_status").equals("1"));

        click(home, R.id.btn_comment);
        Dialog comments = ShadowDialog.getLatestDialog();
        comments.findViewById(R.id.img_comment_send).performClick();
        // An empty comment is refused at once with a toast and no request, which is why no wait is
        // needed.
        assertEquals("Please Write Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.edt_comment_text)).setText("Thank you");
        comments.findViewById(R.id.img_comment_send).performClick();
        waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = rows(comments.getWindow().getDecorView(), R.id.recycler_comment, 2);
        assertEquals("[Needed this, Thank you]", texts(list, R.id.txt_comment_description));
        // Row 1 is ASHA's own comment; a long press brings up an AlertDialog whose positive button
        // deletes it.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Comment deleted".equals(ShadowToast.getTextOfLatestToast()));
        // num_comment back at 1 shows the server removed only her comment.
        assertEquals("1", quote(token, "3").getString("num_comment"));
        comments.dismiss();
        // The detail is a fragment in home's own window, so the decor view serves as the quote's
        // root.
        share(home, home.getWindow().getDecorView(), token, "3");
    }

    @Test
    public void anAnswerThatComesAfterItsPageIsLeftOrPutAwayChangesNothing() throws Exception {
        // BEN's like gives ASHA one notification row for the last step.
        post(QUOTE, "do", "quote_like", "token", server.newSession(QuotesServer.BEN), "quotes_id", "3");
        signIn(QuotesServer.ASHA);
        // The controller is kept so the same activity can be paused, stopped and later restarted.
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = app.get();
        rows(home, R.id.recypost, 3);
        // Sends the activity to the background; after saveInstanceState a fragment commit throws
        // IllegalStateException, so a late answer handler that committed one would fail here.
        Runnable putAway = () -> app.pause().stop().saveInstanceState(new Bundle());

        show(home, R.id.bottom_profile);
        // The profile request is on its way when home replaces the page; the wait only passes once
        // that answer has been handled.
        answeredAfter("profile_action.php", () -> show(home, R.id.bottom_home));
        show(home, R.id.bottom_profile);
        answeredAfter("profile_action.php", putAway);
        // The answer handled while stopped still fills the name view.
        assertEquals("Asha Rao", texts(home, R.id.txt_name));
        // Restarting brings the same activity back for the next phase.
        app.restart().resume();

        show(home, R.id.bottom_home);
        rows(home, R.id.recypost, 3).getChildAt(2).findViewById(R.id.post_profile_image).performClick();
        // Commits the user-home switch now, so its request starts before back is pressed.
        home.getSupportFragmentManager().executePendingTransactions();
        answeredAfter("user_detail_action.php", home::onBackPressed);
        rows(home, R.id.recypost, 3).getChildAt(2).findViewById(R.id.post_profile_image).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        answeredAfter("user_detail_action.php", putAway);
        assertEquals("Ben Cole", texts(home, R.id.txt_name));
        app.restart().resume();

        show(home, R.id.bottom_notification);
        rows(home, R.id.recyclerview_notification, 1).getChildAt(0).findViewById(R.id.linear).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        // The quote-detail request from the notification is still pending when the page switches
        // to home.
        answeredAfter("quote_action.php", () -> show(home, R.id.bottom_home));
    }

    @Test
    public void aUserProfileAnswerAfterTheScreenIsPutAwayOrClosedChangesNothing() throws Exception {
        signIn(QuotesServer.ASHA);
        // UserProfileActivity reads the user to show from GlobalVarible, so the id must be set
        // before the activity is built.
        GlobalVarible.setUserid(QuotesServer.BEN);
        // created and resumed but not yet drawn, which would run the main looper and take the answer in
        ActivityController<UserProfileActivity> away = Robolectric.buildActivity(UserProfileActivity.class).create().start().resume();
        answeredAfter("user_detail_action.php", () -> away.pause().stop().saveInstanceState(new Bundle()));
        assertEquals("Ben Cole", texts(away.get(), R.id.txt_name));
        ActivityController<UserProfileActivity> closed = Robolectric.buildActivity(UserProfileActivity.class).create().start().resume();
        // Here the activity is destroyed before the answer; the test passes only if handling that
        // late answer does not fail.
        answeredAfter("user_detail_action.php", () -> closed.pause().stop().destroy());
    }

    /** Taps a bottom-bar item and shows its page at once, so its request is on its way. */
    private static void show(HomeActivity home, int item) {
        click(home, item);
        // Commits the tab's fragment switch now instead of on a later looper pass.
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs leave while the answer to path is on its way, then waits until the app has handled that answer. */
    private static void answeredAfter(String path, Runnable leave) throws InterruptedException {
        AtomicInteger answers = new AtomicInteger();
        // Registered before leave runs, so an answer cannot slip by; only finished requests whose
        // URL ends with path are counted.
        GlobalVarible.getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().endsWith(path)) answers.incrementAndGet();
        });
        leave.run();
        // waitFor idles the main looper, where Volley delivers answers and reports finished
        // requests.
        waitFor(() -> answers.get() > 0);
    }

    @Test
    public void ownNameInTheFeedOpensUserHomeWithoutFollowButton() throws Exception {
        signIn(QuotesServer.ASHA);
        HomeActivity home = home();
        // Row 1 is ASHA's own post; tapping her name opens her user home, where the follow button
        // is hidden.
        rows(home, R.id.recypost, 2).getChildAt(1).findViewById(R.id.txtpostname).performClick();
        waitFor(() -> texts(home, R.id.txt_name).equals("Asha Rao"));
        assertEquals(View.GONE, home.findViewById(R.id.follow).getVisibility());
    }

    /** Taps share once the quote image has loaded: the stand-in counts it and a chooser offers the image. */
    private static void share(Activity host, View quote, String token, String id) throws InterruptedException {
        // the media store takes the image under the Uri of the first insert (Robolectric's resolver answers it)
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        // Captures the bytes written to the first inserted media Uri in media, so the shared image
        // can be checked below.
        shadowOf(host.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), media);
        ImageView image = quote.findViewById(R.id.postimage);
        // Glide loads the image asynchronously; sharing reads the drawable, so it must be a bitmap
        // first.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Drawable loaded = image.getDrawable();
        image.setImageDrawable(null); // as before the image has come: a tap shares nothing
        quote.findViewById(R.id.btn_send).performClick();
        // With no drawable the tap starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        image.setImageDrawable(loaded);
        quote.findViewById(R.id.btn_send).performClick();
        // The share count and the chooser arrive asynchronously, so both are awaited together.
        waitFor(() -> quote(token, id).optString("num_share").equals("1") && shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
        // A non-empty stream means the bitmap really was written out for the chooser.
        assertTrue(media.size() > 0);
    }

    private static HomeActivity home() {
        // setup runs the activity through create, start, resume and visible, so its first requests
        // are already sent.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private HomeActivity profile() throws InterruptedException {
        HomeActivity home = home();
        click(home, R.id.bottom_profile);
        // A non-empty name is the sign that the profile answer arrived.
        waitFor(() -> !texts(home, R.id.txt_name).isEmpty());
        return home;
    }

    private static JSONObject userDetail(String token, String id) throws Exception {
        return post("rest_api/user_detail_action.php", "do", "user_detail", "token", token, "user_id", id).getJSONArray("user_detail").getJSONObject(0);
    }

    private static JSONObject quote(String token, String id) {
        try {
            return post("rest_api/quote_action.php", "do", "quote_detail", "token", token, "quotes_id", id).getJSONArray("quote_detail").getJSONObject(0);
        } catch (Exception e) {
            // Wrapped in AssertionError because this helper is called from BooleanSupplier
            // lambdas, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String texts(Activity a, int... ids) {
        // The decor view takes in the whole window, including fragments in the main container.
        return texts(a.getWindow().getDecorView(), ids);
    }

    /** The texts of the views with these ids under root, joined by spaces ("" for a missing view). */
    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            View v = root.findViewById(id);
            // The space is added only after some text, so ("A", missing) gives "A " while
            // (missing, "A") gives "A".
            s.append(s.length() > 0 ? " " : "").append(v instanceof TextView ? ((TextView) v).getText() : "");
        }
        return s.toString();
    }

    /** The text of view id in each shown row. */
    private static String texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Covers only child views laid out now, not every adapter item; List.toString yields the
        // "[a, b]" form the tests compare.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i), id));
        return out.toString();
    }

    private static RecyclerView rows(Activity a, int id, int count) throws InterruptedException {
        return rows(a.getWindow().getDecorView(), id, count);
    }

    /** Lays root out until the list with this id shows at least count rows. */
    private static RecyclerView rows(View root, int id, int count) throws InterruptedException {
        waitFor(() -> {
            // RecyclerView creates rows only during layout, so each poll measures and lays out at
            // a fixed 1080x1920 to pick up data delivered since the last pass.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = root.findViewById(id);
            return list != null && list.getChildCount() >= count;
        });
        // Looked up again after the wait; the list exists once the loop has ended.
        return root.findViewById(id);
    }
}
