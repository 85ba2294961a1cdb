package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.selnonor.MyQuotes.ServerTest;

import org.json.JSONObject;
import org.junit.Test;

/** The server stand-in's rules that signing in rests on: the app key, tokens, logins and new passwords. */
public class QuotesServerTest extends ServerTest {
    private static final String KEY = "&key=myquotes-local-key";
    private static final String USER = "https://quotes-api.example/quote/rest_api/user_action.php";
    private static final String FORGOT = "http://quotes-api.example/quote/rest_api/forgot_action.php";
    private static final String HOME = "http://127.0.0.1/quote/rest_api/home_action.php";
    private static JSONObject send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    private static void assertRefused(String message, JSONObject answer) throws Exception {
        assertEquals("102", answer.getString("status_code"));
        assertEquals(message, answer.getString("SessionMessage"));
    }

    @Test
    public void keyTokenAndPasswordAreChecked() throws Exception {
        assertRefused("Invalid key", send(USER, "do=login&email=asha@example.com&password=asha123&key=wrong"));
        assertRefused("Wrong email or password", send(USER, "do=login&email=asha@example.com&password=ben123" + KEY));
        assertRefused("Please login again", send(HOME, "do=home&token=no-such-token" + KEY));
        JSONObject login = send(USER, "do=login&email=asha@example.com&password=asha123" + KEY);
        assertEquals("101", login.getString("status_code"));
        assertEquals("1", login.getString("user_id"));
        String token = login.getString("token");
        assertRefused("Invalid key", send(HOME, "do=home&token=" + token + "&key=wrong"));
        assertEquals(7, send(HOME, "do=home&token=" + token + KEY).getJSONArray("home_detail").length());
    }

    @Test
    public void forgotPasswordGivesASessionForTheNewPassword() throws Exception {
        assertRefused("No account with this email", send(FORGOT, "do=forgot_password&email=nobody@example.com" + KEY));
        String token = send(FORGOT, "do=forgot_password&email=ben@example.com" + KEY).getString("token");
        assertEquals("101", send(FORGOT, "do=new_password&password=fresh1&token=" + token + KEY).getString("status_code"));
        assertRefused("Wrong email or password", send(USER, "do=login&email=ben@example.com&password=ben123" + KEY));
        assertEquals("2", send(USER, "do=login&email=ben@example.com&password=fresh1" + KEY).getString("user_id"));
    }
}
