package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.selnonor.MyQuotes.model.SharedPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.QuotesServer;

/** Starts a fresh server stand-in (stubs/server) for each test and stops it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected QuotesServer server;

    @Before
    public void startServer() throws Exception {
        server = QuotesServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        Glide.tearDown();
        synchronized (server) {
            assertEquals("the token and key go over https only", "[]", server.plainActions.toString());
        }
    }

    /** Signs in as a seed user the way a login leaves it: the token in "tokendata". */
    protected String signIn(String userId) {
        String token = server.newSession(userId);
        SharedPreference.getInstance().save(RuntimeEnvironment.getApplication(), token, "token");
        return token;
    }

    /** Runs the main looper until done holds (Volley answers arrive there), and fails if it never does. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(ok);
    }

    /** Waits for the next activity that from starts, and returns its intent. */
    protected static Intent started(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity that from starts, checks that it is screen, and returns its intent. */
    protected static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent next = started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that from opens, with the intent it was given. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Fills Pictures/MyQuotes with earlier saves under every name a save can take but Image-9999.jpg. */
    protected static File takeSavedNamesButOne() throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyQuotes");
        dir.mkdirs();
        for (int i = 0; i < 9999; i++) Files.write(new File(dir, "Image-" + i + ".jpg").toPath(), "old".getBytes());
        return dir;
    }

    /** Checks that a save kept every earlier one and wrote its JPEG under the one free name. */
    protected static void assertOnlyTheFreeNameWasWritten(File dir) throws IOException {
        for (int i = 0; i < 9999; i++) assertEquals("old", new String(Files.readAllBytes(new File(dir, "Image-" + i + ".jpg").toPath())));
        assertTrue(new File(dir, "Image-9999.jpg").length() > 3);
    }

    /** Asks the stand-in directly, as the app would, for checking what it recorded. */
    protected static JSONObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("key=myquotes-local-key");
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://quotes-api.example/quote/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
