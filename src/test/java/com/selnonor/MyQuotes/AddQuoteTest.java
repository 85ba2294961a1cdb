/*
 * Drives AddQuotesActivity end to end against the QuotesServer fixture. Each test signs in, opens
 * the editor from Home, and checks one area: category loading, wallpaper background and alpha,
 * sticker editing, dragging, resizing and removal, the font, colour and text panels, gallery
 * cropping, saving, or uploading. editor() builds a fresh editor for every test and keeps the
 * sign-in token, so later checks can query the server directly. Helpers find views by id, read
 * Glide's pending request by reflection and fire raw touch events. idle() runs queued main-looper
 * work so that posted UI updates land before assertions.
 */
package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jrummyapps.android.colorpicker.ColorPickerView;
import com.selnonor.MyQuotes.Activity.AddQuotesActivity;
import com.selnonor.MyQuotes.Activity.HomeActivity;
import com.selnonor.MyQuotes.Activity.QuoteUpladActivity;
import com.selnonor.MyQuotes.Activity.Squarecropping_Activity;
import com.selnonor.MyQuotes.model.SharedPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.QuotesServer;

/**
 * Fixes the screen size so that layout-dependent sizes and positions are the same on every run.
 */
@Config(qualifiers = "w411dp-h891dp")
public class AddQuoteTest extends ServerTest {
    /**
     * Every expected image URL in these tests is this prefix plus a file name.
     */
    private static final String UPLOADS = "http://quotes-api.example/quote/uploads/";
    /**
     * Set by editor(). post() checks use it to read the feed as the signed-in user, even after the
     * app's stored token has been changed.
     */
    private String token;

    /** Signed in as Asha, Home's add item opens the editor; waits for Love's quotes and wallpapers. */
    private AddQuotesActivity editor() throws Exception {
        token = signIn(QuotesServer.ASHA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.bottom_add_quote).performClick();
        AddQuotesActivity a = open(home, AddQuotesActivity.class);
        // The adapter appearing and the loading dialog closing together show that the first
        // category's requests have finished.
        waitFor(() -> wallpapers(a).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static RecyclerView wallpapers(Activity a) {
        return a.findViewById(R.id.recyclerview_templete);
    }

    /** The image URL Glide was last asked to show in this view. */
    private static Object glideModel(View v) throws Exception {
        // Glide keeps its current Request as the view's tag; the private field model holds what
        // was passed to load(), which here is the URL.
        Object request = v.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static List<Object> wallpaperRows(Activity a) throws Exception {
        List<Object> urls = new ArrayList<>();
        // Only attached children are walked, so this lists the rows laid out on screen, not every
        // adapter item.
        for (int i = 0; i < wallpapers(a).getChildCount(); i++)
            urls.add(glideModel(wallpapers(a).getChildAt(i).findViewById(R.id.image_templete_wallpaper)));
        return urls;
    }

    private static ViewGroup sticker(Activity a, int index) {
        // Stickers are the direct children of rl_main_view in the order they were added; index 0
        // is the one the editor creates when it opens.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.rl_main_view)).getChildAt(index);
    }

    private static TextView text(Activity a) {
        return sticker(a, 0).findViewById(R.id.txt_sticker);
    }

    private static void touch(View v, int action, float x, float y) {
        // Coordinates are local to v because the event is dispatched to it directly; down time and
        // event time are equal.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle() {
        // Runs everything already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tool(Activity a, int id) {
        // Clicks, then drains the looper, for tools whose effect is posted rather than applied at
        // once.
        a.findViewById(id).performClick();
        idle();
    }

    private static void editText(Activity a, String typed) {
        // Opens the edit panel, types the text and confirms. The panel stays open when the confirm
        // is refused, as the blank-text test shows.
        a.findViewById(R.id.text_sticker_edit).performClick();
        ((EditText) a.findViewById(R.id.edt_quote)).setText(typed);
        a.findViewById(R.id.rl_done_edit_quote).performClick();
    }

    private static float sp(Activity a, int size) {
        // Converts sp to the px value that TextView.getTextSize reports, e.g. 34 sp times the
        // scaled density.
        return size * a.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void chosenCategoryLoadsItsQuotesAndWallpapersAndATappedQuoteGoesOnTheSticker() throws Exception {
        AddQuotesActivity a = editor();
        MaterialSpinner spinner = a.findViewById(R.id.spn_category);
        // Categories come in server order, and the first is selected on open, so its wallpapers
        // are the ones loaded.
        assertEquals(Arrays.asList("Love", "Life"), spinner.getItems());
        assertEquals(Arrays.asList(UPLOADS + "love_1.png", UPLOADS + "love_2.png"), wallpaperRows(a));

        // Keeps the old RecyclerView so that the wait below can tell when a new one replaces it
        // after the category changes.
        RecyclerView loveRows = wallpapers(a);
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0); // the open list leaves out the shown "Love"
        waitFor(() -> wallpapers(a) != loveRows && wallpapers(a).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals("Life", spinner.getText().toString());
        assertEquals(Arrays.asList(UPLOADS + "life_1.png", UPLOADS + "life_2.png"), wallpaperRows(a));

        // Opens the dialog of quote texts for the selected category, now Life.
        a.findViewById(R.id.img_category_quotes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView quotes = dialog.findViewById(R.id.recycler_quotes_text);
        idle();
        List<String> shown = new ArrayList<>();
        // trim() makes the check ignore any spaces around the row text.
        for (int i = 0; i < quotes.getChildCount(); i++) shown.add(((TextView) quotes.getChildAt(i)).getText().toString().trim());
        assertEquals(Arrays.asList("Be yourself.", "Enjoy the little things.", "Life moves on, and so should you."), shown);
        // Tapping the second row puts its text on sticker 0 and closes the dialog.
        quotes.getChildAt(1).performClick();
        assertEquals("Enjoy the little things.", text(a).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstWallpaperIsTheBackgroundATapSetsAnotherAndTheBarSetsItsAlpha() throws Exception {
        AddQuotesActivity a = editor();
        ImageView background = a.findViewById(R.id.iv_background);
        // Before any tap, the background request is for the first wallpaper of the first category.
        assertEquals(UPLOADS + "love_1.png", glideModel(background));
        // Lets the first load finish before another wallpaper is chosen.
        waitFor(() -> background.getDrawable() != null);

        wallpapers(a).getChildAt(1).findViewById(R.id.image_templete_wallpaper).performClick();
        assertEquals(UPLOADS + "love_2.png", glideModel(background));
        waitFor(() -> background.getDrawable() != null);

        ((SeekBar) a.findViewById(R.id.seek_bar_image)).setProgress(51);
        // Progress 51 gives alpha 0.2, which fits progress divided by 255: 51 / 255 = 0.2.
        assertEquals(0.2f, background.getAlpha(), 0.0001f);
    }

    @Test
    public void textStickerIsEditedDraggedResizedAndRemoved() throws Exception {
        AddQuotesActivity a = editor();
        ViewGroup sticker = sticker(a, 0);
        View panel = a.findViewById(R.id.rl_edit_quote);
        EditText edit = a.findViewById(R.id.edt_quote);

        a.findViewById(R.id.text_sticker_edit).performClick();
        // A new sticker opens the edit box with this starting text.
        assertEquals("Your quote here", edit.getText().toString());
        // Whitespace-only input is refused, so the panel stays visible.
        editText(a, "   ");
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Accepted text is trimmed before it reaches the sticker.
        editText(a, "  Keep going  ");
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Keep going", text(a).getText().toString());

        // The rotate handle reopens the edit panel with the current text, not the starting text.
        sticker.findViewById(R.id.rotate).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Keep going", edit.getText().toString());
        a.findViewById(R.id.rl_close_edit_quote).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // A drag moves the sticker by the finger's delta: (150-100, 240-40) gives margins 50 and
        // 200, so the margins start at 0.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 40);
        touch(sticker, MotionEvent.ACTION_MOVE, 150, 240);
        touch(sticker, MotionEvent.ACTION_UP, 150, 240);
        assertEquals(50, params.leftMargin);
        assertEquals(200, params.topMargin);

        // Lets layout run so that getWidth and getHeight hold real sizes before the resize.
        idle();
        int width = sticker.getWidth(), height = sticker.getHeight();
        View zoom = sticker.findViewById(R.id.zoom);
        // Dragging the zoom handle by (60, 30) grows the layout params by the same amounts.
        touch(zoom, MotionEvent.ACTION_DOWN, 10, 10);
        touch(zoom, MotionEvent.ACTION_MOVE, 70, 40);
        touch(zoom, MotionEvent.ACTION_UP, 70, 40);
        assertEquals(width + 60, params.width);
        assertEquals(height + 30, params.height);

        // Remove takes the only sticker out of rl_main_view.
        sticker.findViewById(R.id.remove).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_main_view)).getChildCount());
        // with no sticker left the text controls do nothing, and the quote goes on with no text
        tool(a, R.id.text);
        a.findViewById(R.id.txt_underline).performClick();
        a.findViewById(R.id.img_quotes_done).performClick();
        assertEquals("", started(a, QuoteUpladActivity.class).getStringExtra("text"));
    }

    @Test
    public void fontButtonSetsTypefaceAndSizeAndALongPressRepeats() throws Exception {
        AddQuotesActivity a = editor();
        tool(a, R.id.img_font);
        TextView tv = text(a);
        ((ViewGroup) a.findViewById(R.id.linear_fonts)).getChildAt(1).performClick();
        // The second entry in linear_fonts gives Typeface.SERIF, and assertSame checks that it is
        // that very instance.
        assertSame(Typeface.SERIF, tv.getTypeface());

        ((SeekBar) a.findViewById(R.id.seek_bar_font)).setProgress(30);
        // Progress 30 gives 34 sp, so size is progress + 4, which matches the 4 to 200 range
        // tested further down.
        assertEquals(sp(a, 34), tv.getTextSize(), 0.01f);
        // Each plus or minus click moves one sp: from 34 to 35, then two minus clicks bring it to
        // 33.
        a.findViewById(R.id.txt_font_incress).performClick();
        assertEquals(sp(a, 35), tv.getTextSize(), 0.01f);
        a.findViewById(R.id.txt_font_decress).performClick();
        a.findViewById(R.id.txt_font_decress).performClick();
        assertEquals(sp(a, 33), tv.getTextSize(), 0.01f);

        View plus = a.findViewById(R.id.txt_font_incress);
        // The repeat goes on only while the view reports pressed, so pressed is set before the
        // long click and cleared to stop it.
        plus.setPressed(true);
        plus.performLongClick();
        // 500 ms of looper time lets several repeats fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(tv.getTextSize() > sp(a, 35)); // several +1 steps, 50 ms apart
        plus.setPressed(false);
        // After release, 100 ms lets any step already queued run; the size must then hold still
        // for the next 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float released = tv.getTextSize();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(released, tv.getTextSize(), 0.01f);
    }

    @Test
    public void colourSwatchAndCustomColourColourTheText() throws Exception {
        AddQuotesActivity a = editor();
        tool(a, R.id.color);
        ((ViewGroup) a.findViewById(R.id.linear_colors)).getChildAt(3).performClick();
        // A swatch click sets the text colour at once, with no looper drain needed.
        assertEquals(Color.parseColor("#F44336"), text(a).getCurrentTextColor());

        // Custom colour opens an AlertDialog around a ColorPickerView, and tool() drains the
        // looper so that the dialog is showing.
        tool(a, R.id.txt_custom_color);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = picker.findViewById(com.jrummyapps.android.colorpicker.R.id.cpv_color_picker_view);
        // The picker starts from #302e2f, not from the text's current colour, which is #F44336 at
        // this point.
        assertEquals(Color.parseColor("#302e2f"), wheel.getColor());
        wheel.setColor(Color.BLUE, true);
        // The positive button applies the wheel's colour; idle() lets posted work run before the
        // check.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, text(a).getCurrentTextColor());
    }

    @Test
    public void textPanelSetsSpacingAlignmentAndUnderline() throws Exception {
        AddQuotesActivity a = editor();
        tool(a, R.id.text);
        TextView tv = text(a);
        ((SeekBar) a.findViewById(R.id.seek_bar_space)).setProgress(12);
        // Progress maps straight to extra line spacing in px: 12 gives 12f.
        assertEquals(12f, tv.getLineSpacingExtra(), 0f);
        a.findViewById(R.id.txt_align_left).performClick();
        // Left and right alignment keep vertical centring, while centre alignment uses
        // Gravity.CENTER for both axes.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, tv.getGravity());
        a.findViewById(R.id.txt_align_right).performClick();
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, tv.getGravity());
        a.findViewById(R.id.txt_align_center).performClick();
        assertEquals(Gravity.CENTER, tv.getGravity());
        a.findViewById(R.id.txt_underline).performClick();
        // Underline is a paint flag, so the check masks UNDERLINE_TEXT_FLAG out of the flags.
        assertTrue((tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
    }

    @Test
    public void galleryPickIsCroppedToItsCentredSquareAsBackgroundAndCancelLeavesIt() throws Exception {
        AddQuotesActivity a = editor();
        ImageView background = a.findViewById(R.id.iv_background);
        waitFor(() -> background.getDrawable() != null); // the first wallpaper has landed, as a user sees it before picking
        Uri picked = Uri.parse("content://media/external/images/media/42"); // what a gallery hands back
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 60, 40); // Robolectric's MediaStore.getBitmap decodes it as 60x40

        a.findViewById(R.id.img_gallaryimage).performClick();
        // The gallery button starts Squarecropping_Activity for a result, and the test builds the
        // cropper from that same Intent.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Squarecropping_Activity.class.getName(), open.getComponent().getClassName());
        Squarecropping_Activity crop = Robolectric.buildActivity(Squarecropping_Activity.class, open).setup().get();
        // The cropper in turn asks for an image with ACTION_PICK, and the result hands it the
        // content Uri.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Save finishes the cropper; the test then passes its result code and Intent back to the
        // editor by hand.
        crop.findViewById(R.id.tvSave).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(a).receiveResult(open, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Bitmap square = ((BitmapDrawable) background.getDrawable()).getBitmap();
        ShadowLegacyBitmap cut = Shadow.extract(square);
        // A 60x40 image gives the centred 40x40 square at x (60-40)/2 = 10, y 0.
        assertEquals(Arrays.asList(10, 0, 40, 40),
                Arrays.asList(cut.getCreatedFromX(), cut.getCreatedFromY(), square.getWidth(), square.getHeight()));

        a.findViewById(R.id.img_gallaryimage).performClick();
        open = shadowOf(a).getNextStartedActivityForResult().intent;
        Squarecropping_Activity again = Robolectric.buildActivity(Squarecropping_Activity.class, open).setup().get();
        // Cancel also finishes the cropper, and the background must keep the very same Bitmap.
        again.findViewById(R.id.tvCancel).performClick();
        assertTrue(again.isFinishing());
        shadowOf(a).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertSame(square, ((BitmapDrawable) background.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesTheCanvasToPicturesMyQuotesBesideEarlierSaves() throws Exception {
        AddQuotesActivity a = editor();
        // The returned file is what assertOnlyTheFreeNameWasWritten checks once the save has run.
        File saved = takeSavedNamesButOne();
        // Save goes through tool() so that the posted work and its toast run before the checks.
        tool(a, R.id.img_save_quotes);
        assertEquals("Quotes SuccessFully Saved", ShadowToast.getTextOfLatestToast());
        assertOnlyTheFreeNameWasWritten(saved);
    }

    private QuoteUpladActivity uploadScreen(AddQuotesActivity a) throws Exception {
        // Done opens QuoteUpladActivity; the helper waits until the preview image has a drawable
        // and the looper is drained.
        a.findViewById(R.id.img_quotes_done).performClick();
        QuoteUpladActivity upload = open(a, QuoteUpladActivity.class);
        ImageView canvas = upload.findViewById(R.id.img_quotes_upload);
        waitFor(() -> canvas.getDrawable() != null);
        idle();
        return upload;
    }

    @Test
    public void uploadSendsCanvasTextAndDescriptionThenOpensHomeWithTheQuoteFirst() throws Exception {
        AddQuotesActivity a = editor();
        editText(a, "Small steps count");
        QuoteUpladActivity upload = uploadScreen(a);
        // The upload screen takes its title from the category chosen in the editor, which is Love
        // by default.
        assertEquals("Love", ((Toolbar) upload.findViewById(R.id.toolbar_upload)).getTitle().toString());
        ((EditText) upload.findViewById(R.id.quotes_edt_description)).setText("Written on a Monday");
        // Sending opens Home, shows the toast and finishes the upload screen.
        upload.findViewById(R.id.img_btn_forgetpwd).performClick();
        started(upload, HomeActivity.class);
        assertEquals("Quote added", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        // Reads the feed with the kept token; the new quote comes first, carrying the typed text,
        // the description and the poster's name.
        JSONObject first = post("rest_api/home_action.php", "do", "home", "token", token).getJSONArray("home_detail").getJSONObject(0);
        assertEquals("Small steps count", first.getString("quotes_text"));
        assertEquals("Written on a Monday", first.getString("quotes_description"));
        assertEquals("Asha Rao", first.getString("name"));
    }

    @Test
    public void refusedUploadStaysOnTheUploadScreen() throws Exception {
        AddQuotesActivity a = editor();
        QuoteUpladActivity upload = uploadScreen(a);
        // Replaces the app's saved token so the server refuses the upload, while the test keeps
        // the real token for its own check.
        SharedPreference.getInstance().save(upload, "expired", "token");
        upload.findViewById(R.id.img_btn_forgetpwd).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No screen starts, and the upload screen stays open.
        assertNull(shadowOf(upload).getNextStartedActivity());
        assertFalse(upload.isFinishing());
        // The count of 7 is checked to show that the refused upload added no entry.
        assertEquals(7, post("rest_api/home_action.php", "do", "home", "token", token).getJSONArray("home_detail").length());
    }

    @Test
    public void fontSizeStaysWithin4To200AndUnderlineTogglesOff() throws Exception {
        AddQuotesActivity a = editor();
        TextView tv = text(a);
        tool(a, R.id.img_font);
        ((SeekBar) a.findViewById(R.id.seek_bar_font)).setProgress(196);
        // Progress 196 is 200 sp, and plus stays at the 200 cap.
        a.findViewById(R.id.txt_font_incress).performClick();
        assertEquals(sp(a, 200), tv.getTextSize(), 0.01f);
        ((SeekBar) a.findViewById(R.id.seek_bar_font)).setProgress(0);
        // Progress 0 is 4 sp, and minus stays at the 4 floor.
        a.findViewById(R.id.txt_font_decress).performClick();
        assertEquals(sp(a, 4), tv.getTextSize(), 0.01f);

        tool(a, R.id.text);
        a.findViewById(R.id.txt_underline).performClick();
        // A second tap clears the flag again.
        a.findViewById(R.id.txt_underline).performClick();
        assertEquals(0, tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void removingAStickerRetagsTheOthersAndHidesEveryHandle() throws Exception {
        AddQuotesActivity a = editor();
        // addViews(0, null) adds a second sticker at index 1, and the edit that follows goes to
        // it.
        a.addViews(0, null);
        editText(a, "Second");
        ViewGroup second = sticker(a, 1);
        View[] handles = {second.findViewById(R.id.zoom), second.findViewById(R.id.rotate), second.findViewById(R.id.remove)};

        // A tap on the first sticker hides the second sticker's handles.
        touch(sticker(a, 0), MotionEvent.ACTION_DOWN, 100, 40);
        touch(sticker(a, 0), MotionEvent.ACTION_UP, 100, 40);
        assertEquals(View.INVISIBLE, handles[2].getVisibility());
        // Removing sticker 0 moves the second sticker to index 0 and renumbers its tag and its
        // handles' tags to 0.
        sticker(a, 0).findViewById(R.id.remove).performClick();
        assertSame(second, sticker(a, 0));
        for (View v : new View[]{second, handles[0], handles[1], handles[2]}) assertEquals(0, v.getTag());
        // Every handle is hidden after the removal.
        for (View handle : handles) assertEquals(View.INVISIBLE, handle.getVisibility());

        // The renumbered rotate handle now opens the edit panel with this sticker's own text.
        handles[1].performClick();
        assertEquals("Second", ((EditText) a.findViewById(R.id.edt_quote)).getText().toString());
    }
}
