// Server stand-in for the MyQuotes app's backend (which can't be had), written for tests and local runs.
// It answers the app's actions on http://127.0.0.1:80 and
// https://127.0.0.1:443 (key store target/test-tls.p12, made by the build), keeping its data in memory,
// seeded at each start() from stubs/server/stubserver/seed.json; images are served from
// stubs/server/stubserver/uploads/ and from memory (uploads). Paths are relative to the project root
// (the working directory of Maven's tests and of the standalone command in the README).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class QuotesServer {
    /** Seed user ids: Asha Rao (asha@example.com / asha123), Ben Cole (ben@example.com / ben123), Carla Diaz (carla@example.com / carla123). */
    public static final String ASHA = "1", BEN = "2", CARLA = "3";
    static final File DIR = new File("stubs/server/stubserver");
    static final String KEY_STORE = "target/test-tls.p12";
    static final String UPLOAD_URL = "http://quotes-api.example/quote/uploads/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final String key;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> quotes = new ArrayList<>(), comments = new ArrayList<>(),
            bookmarks = new ArrayList<>(), notifications = new ArrayList<>();
    private final Set<String> likes = new LinkedHashSet<>(), follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(); // "a:b"
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final JSONArray categories;
    /** The actions that came in over plain http, in order (images aside). */
    public final List<String> plainActions = new ArrayList<>();
    private int nextId = 100;
    private HttpServer http;
    private HttpsServer https;

    /** Starts a fresh stand-in from the seed on 127.0.0.1:80 and :443 (all TLS set up now, inside the caller's test). */
    public static QuotesServer start() throws Exception {
        QuotesServer s = new QuotesServer();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        try {
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            s.stop();
            throw e;
        }
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.https.createContext("/", s::handle);
        s.https.start();
        return s;
    }

    /** Stops both servers and frees the ports at once. */
    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    /** Opens a session for a user without a login request (for tests that start signed in); returns its token. */
    public synchronized String newSession(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("QuotesServer (backend stand-in) on http://127.0.0.1:80 and https://127.0.0.1:443; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private QuotesServer() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), UTF_8));
        key = seed.getString("key");
        JSONArray a = seed.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) users.put(a.getJSONObject(i).getString("user_id"), a.getJSONObject(i));
        a = seed.getJSONArray("quotes");
        for (int i = 0; i < a.length(); i++) quotes.add(a.getJSONObject(i));
        a = seed.getJSONArray("follows");
        for (int i = 0; i < a.length(); i++) follows.add(a.getJSONArray(i).getString(0) + ":" + a.getJSONArray(i).getString(1));
        a = seed.getJSONArray("blocks");
        for (int i = 0; i < a.length(); i++) blocks.add(a.getJSONArray(i).getString(0) + ":" + a.getJSONArray(i).getString(1));
        categories = seed.getJSONArray("categories");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/quote/uploads/")) {
                image(ex, path.substring("/quote/uploads/".length()));
                return;
            }
            if (!(ex instanceof HttpsExchange)) synchronized (this) {
                plainActions.add(path);
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/form-data") && b.find()) multipart(body, b.group(1), p, files);
            else form(new String(body, UTF_8), p);
            JSONObject answer;
            synchronized (this) {
                answer = answer(path.replaceFirst("^/quote/", ""), p, files);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"status_code\":\"102\",\"SessionMessage\":\"Server error\"}".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (this) {
            data = uploads.get(name);
        }
        File f = new File(DIR, "uploads/" + name);
        if (data == null && name.matches("[\\w.-]+") && f.isFile()) data = Files.readAllBytes(f.toPath());
        if (data == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
        else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void form(String body, Map<String, String> p) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go to p, parts with a filename to files (by part name). */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1), data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Pattern name = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
        for (int pos = indexOf(data, delim, 0); pos >= 0; ) {
            int start = pos + delim.length, next = indexOf(data, delim, start);
            if (next < 0 || data[start] == '-') break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(data, start, headEnd - start, UTF_8);
                Matcher m = name.matcher(head);
                byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
                if (m.find()) {
                    if (head.contains("filename=")) files.put(m.group(1), content);
                    else p.put(m.group(1), new String(content, UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- actions ----

    private JSONObject answer(String route, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        if (!key.equals(p.get("key"))) return msg("102", "Invalid key");
        if (route.equals("Admin/getData.php")) return getData(p.get("category"));
        String action = route + " " + v(p, "do");
        if (action.equals("rest_api/user_action.php login")) return login(v(p, "email"), v(p, "password"));
        if (action.equals("rest_api/forgot_action.php forgot_password")) return forgotPassword(v(p, "email"));
        String me = sessions.get(p.get("token"));
        if (me == null) return msg("102", "Please login again");
        JSONObject meUser = users.get(me);
        String other = v(p, "following_id"), qid = v(p, "quotes_id");
        JSONObject q = quote(qid);
        switch (action) {
            case "rest_api/forgot_action.php new_password":
            case "rest_api/user_action.php change_password":
                if (v(p, "password").isEmpty()) return msg("102", "Please enter a password");
                meUser.put("password", v(p, "password"));
                return ok("Password changed");
            case "rest_api/user_action.php deactivate":
                meUser.put("active", "0");
                sessions.values().removeIf(me::equals);
                return ok("Account deactivated");
            case "rest_api/user_action.php block_user":
                if (other.equals(me)) return msg("102", "You can't block yourself");
                if (!users.containsKey(other)) return msg("102", "User not found");
                blocks.add(me + ":" + other);
                return ok("User blocked");
            case "rest_api/follow_detail_action.php block_user":
                return ok(null).put("block_user", people(others(blocks, me, true)));
            case "rest_api/follow_detail_action.php follower":
            case "rest_api/follow_detail_action.php following": {
                String uid = v(p, "user_id").isEmpty() ? me : v(p, "user_id");
                boolean followers = v(p, "do").equals("follower");
                return ok(null).put(v(p, "do"), people(others(follows, uid, !followers)));
            }
            case "rest_api/following_action.php following":
                if (other.equals(me)) return msg("102", "You can't follow yourself");
                if (!active(other)) return msg("102", "User not found");
                if (!follows.add(me + ":" + other)) return msg("102", "You already follow this user");
                notify(other, me, meUser.getString("name") + " started following you", "0");
                return ok("You are now following " + users.get(other).getString("name"));
            case "rest_api/following_action.php unfollowing":
                if (!follows.remove(me + ":" + other)) return msg("102", "You don't follow this user");
                return ok("You unfollowed " + users.get(other).getString("name"));
            case "rest_api/profile_action.php profile_view": {
                JSONArray mine = quotesOf(me, me);
                return ok(null).put("profile_view", new JSONArray().put(profile(me, me)))
                        .put("user_quotes", mine.length() == 0 ? JSONObject.NULL : mine);
            }
            case "rest_api/profile_action.php profile_edit":
                if (v(p, "name").trim().isEmpty()) return msg("102", "Please enter your name");
                meUser.put("name", v(p, "name").trim());
                if (p.containsKey("bio")) meUser.put("bio", p.get("bio"));
                return ok("Profile updated");
            case "rest_api/user_detail_action.php user_detail": {
                String uid = v(p, "user_id");
                if (!active(uid)) return msg("102", "User not found");
                return ok(null).put("user_detail", new JSONArray().put(profile(uid, me))).put("user_quotes", quotesOf(uid, me));
            }
            case "rest_api/home_action.php home": {
                JSONArray home = new JSONArray();
                for (JSONObject each : visibleQuotes())
                    if (!blocks.contains(me + ":" + each.getString("user_id"))) home.put(quoteItem(each, me));
                return ok(null).put("home_detail", home);
            }
            case "rest_api/quote_action.php quote_add": {
                byte[] img = files.get("image");
                if (img == null || img.length == 0) return msg("102", "Please choose an image");
                String id = String.valueOf(nextId++);
                String file = "upload_" + id + (img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G' ? ".png" : ".jpg");
                uploads.put(file, img);
                quotes.add(new JSONObject().put("quotes_id", id).put("user_id", me).put("thumb_img", file).put("full_image", file)
                        .put("quotes_text", v(p, "quotes_text")).put("quotes_description", v(p, "quotes_description"))
                        .put("hash_tag", v(p, "hash_tag")).put("location", "").put("templates", "")
                        .put("created_date", now()).put("shares", "0"));
                return ok("Quote added");
            }
            case "rest_api/notification/add_token.php add_token":
                meUser.put("fbtoken", v(p, "fbtoken"));
                return ok("Token saved");
            case "rest_api/notification/add_token.php view_notification": {
                JSONArray list = new JSONArray();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JSONObject n = notifications.get(i);
                    String from = n.getString("from_user");
                    if (!n.getString("to_user").equals(me) || !active(from)) continue;
                    JSONObject nq = quote(n.getString("quotes_id"));
                    list.put(new JSONObject().put("user_id", from).put("username", users.get(from).getString("username"))
                            .put("name", users.get(from).getString("name")).put("follwing_id", from)
                            .put("message", n.getString("message")).put("date", n.getString("date"))
                            .put("image", img(users.get(from).getString("image"))).put("quotes_id", n.getString("quotes_id"))
                            .put("quotes_image", nq == null ? "" : img(nq.getString("thumb_img"))));
                }
                return ok(null).put("notification_detail", list.length() == 0 ? JSONObject.NULL : list);
            }
            case "rest_api/bookmark_action.php user_bookmark": {
                String uid = v(p, "user_id").isEmpty() ? me : v(p, "user_id");
                JSONArray list = new JSONArray();
                for (int i = bookmarks.size() - 1; i >= 0; i--) {
                    JSONObject bm = bookmarks.get(i), bq = quote(bm.getString("quotes_id"));
                    if (bm.getString("user_id").equals(uid) && bq != null)
                        list.put(quoteItem(bq, me).put("bookmark_id", bm.getString("bookmark_id")));
                }
                return ok(null).put("user_bookmark", list);
            }
            case "rest_api/quote_comment_action.php quote_comment_delete": {
                for (JSONObject c : comments) {
                    if (!c.getString("quotes_comment_id").equals(v(p, "quotes_comment_id"))) continue;
                    if (!c.getString("user_id").equals(me) && !me.equals(ownerOf(c.getString("quotes_id"))))
                        return msg("102", "You can't delete this comment");
                    comments.remove(c);
                    return ok("Comment deleted");
                }
                return msg("102", "Comment not found");
            }
        }
        if (q == null) return msg("102", action.startsWith("rest_api/quote_") || action.startsWith("rest_api/bookmark_") ? "Quote not found" : "Unknown action");
        String owner = q.getString("user_id");
        switch (action) {
            case "rest_api/quote_action.php quote_detail":
                return ok(null).put("quote_detail", new JSONArray().put(quoteItem(q, me)));
            case "rest_api/quote_comment_action.php quote_like":
                if (!likes.add(me + ":" + qid)) return msg("102", "You already like this quote");
                notify(owner, me, meUser.getString("name") + " liked your quote", qid);
                return ok("Quote liked");
            case "rest_api/quote_comment_action.php quote_unlike":
                if (!likes.remove(me + ":" + qid)) return msg("102", "You don't like this quote");
                return ok("Quote unliked");
            case "rest_api/quote_comment_action.php quote_like_list":
                return ok(null).put("quote_like_list", people(others(likes, qid, false)));
            case "rest_api/quote_comment_action.php quote_comment":
                if (v(p, "text").trim().isEmpty()) return msg("102", "Please write a comment");
                comments.add(new JSONObject().put("quotes_comment_id", String.valueOf(nextId++)).put("quotes_id", qid)
                        .put("user_id", me).put("text", v(p, "text")).put("created_date", now()));
                notify(owner, me, meUser.getString("name") + " commented on your quote", qid);
                return ok("Comment added");
            case "rest_api/quote_comment_action.php comment_detail": {
                JSONArray list = new JSONArray();
                for (JSONObject c : commentsOf(qid)) {
                    JSONObject u = users.get(c.getString("user_id"));
                    list.put(new JSONObject().put("user_id", c.getString("user_id")).put("quotes_comment_id", c.getString("quotes_comment_id"))
                            .put("name", u.getString("name")).put("username", u.getString("username")).put("image", img(u.getString("image")))
                            .put("text", c.getString("text")).put("created_date", c.getString("created_date"))
                            .put("is_profile", c.getString("user_id").equals(me) ? "1" : "0").put("is_myquotes", owner.equals(me) ? "1" : "0"));
                }
                return ok(null).put("comment_detail", list);
            }
            case "rest_api/quote_comment_action.php quote_share":
                q.put("shares", String.valueOf(Integer.parseInt(q.getString("shares")) + 1));
                return ok("Quote shared");
            case "rest_api/bookmark_action.php bookmark_add":
                if (bookmark(me, qid) != null) return msg("102", "Already bookmarked");
                bookmarks.add(new JSONObject().put("bookmark_id", String.valueOf(nextId++)).put("user_id", me).put("quotes_id", qid));
                return ok("Bookmark added");
            case "rest_api/bookmark_action.php bookmark_remove":
                if (!bookmarks.remove(bookmark(me, qid))) return msg("102", "Not bookmarked");
                return ok("Bookmark removed");
            default:
                return msg("102", "Unknown action");
        }
    }

    private JSONObject login(String email, String password) throws Exception {
        JSONObject u = byEmail(email);
        if (u == null || !u.getString("password").equals(password)) return msg("102", "Wrong email or password");
        if (!active(u.getString("user_id"))) return msg("102", "This account is deactivated");
        String id = u.getString("user_id");
        return ok("Welcome " + u.getString("name")).put("token", newSession(id)).put("user_id", id);
    }

    private JSONObject forgotPassword(String email) throws Exception {
        JSONObject u = byEmail(email);
        if (u == null || !active(u.getString("user_id"))) return msg("102", "No account with this email");
        String id = u.getString("user_id");
        return ok("Please set a new password").put("token", newSession(id)).put("user_id", id);
    }

    private JSONObject getData(String category) throws Exception {
        JSONArray data = new JSONArray(), images = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (category == null) data.put(new JSONObject().put("category", c.getString("category")));
            else if (c.getString("category").equals(category)) {
                for (int j = 0; j < c.getJSONArray("quotes").length(); j++)
                    data.put(new JSONObject().put("status", c.getJSONArray("quotes").getString(j)));
                for (int j = 0; j < c.getJSONArray("wallpapers").length(); j++)
                    images.put(new JSONObject().put("image", img(c.getJSONArray("wallpapers").getString(j))));
            }
        }
        JSONObject o = ok(null).put("data", data);
        return category == null ? o : o.put("image_data", images);
    }

    // ---- data helpers ----

    private JSONObject byEmail(String email) throws Exception {
        for (JSONObject u : users.values()) if (u.getString("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private boolean active(String uid) {
        return users.containsKey(uid) && "1".equals(users.get(uid).optString("active"));
    }

    /** The other side of each "a:b" pair whose first (idFirst) or second side is id, active users only. */
    private List<String> others(Set<String> pairs, String id, boolean idFirst) {
        List<String> r = new ArrayList<>();
        for (String pair : pairs) {
            String[] ab = pair.split(":");
            String mine = idFirst ? ab[0] : ab[1], other = idFirst ? ab[1] : ab[0];
            if (mine.equals(id) && active(other)) r.add(other);
        }
        return r;
    }

    private JSONArray people(List<String> ids) throws Exception {
        JSONArray a = new JSONArray();
        for (String id : ids) {
            JSONObject u = users.get(id);
            a.put(new JSONObject().put("user_id", id).put("name", u.getString("name"))
                    .put("username", u.getString("username")).put("image", img(u.getString("image"))));
        }
        return a;
    }

    private JSONObject profile(String uid, String viewer) throws Exception {
        JSONObject u = users.get(uid), o = new JSONObject().put("user_id", uid);
        for (String k : new String[]{"name", "username", "email", "bio", "birthdate", "gender", "mobile"}) o.put(k, u.getString(k));
        return o.put("image", img(u.getString("image"))).put("cover_image", img(u.getString("cover_image")))
                .put("user_following", String.valueOf(others(follows, uid, true).size()))
                .put("user_followers", String.valueOf(others(follows, uid, false).size()))
                .put("follow_status", follows.contains(viewer + ":" + uid) ? "1" : "0")
                .put("is_profile", uid.equals(viewer) ? "1" : "0");
    }

    /** Quotes of active users, newest first. */
    private List<JSONObject> visibleQuotes() throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject q : quotes) if (active(q.getString("user_id"))) r.add(q);
        r.sort((a, b) -> {
            int c = b.optString("created_date").compareTo(a.optString("created_date"));
            return c != 0 ? c : Integer.compare(b.optInt("quotes_id"), a.optInt("quotes_id"));
        });
        return r;
    }

    private JSONArray quotesOf(String uid, String viewer) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject q : visibleQuotes()) if (q.getString("user_id").equals(uid)) a.put(quoteItem(q, viewer));
        return a;
    }

    private JSONObject quote(String id) throws Exception {
        for (JSONObject q : visibleQuotes()) if (q.getString("quotes_id").equals(id)) return q;
        return null;
    }

    private String ownerOf(String qid) throws Exception {
        for (JSONObject q : quotes) if (q.getString("quotes_id").equals(qid)) return q.getString("user_id");
        return null;
    }

    private List<JSONObject> commentsOf(String qid) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject c : comments) if (c.getString("quotes_id").equals(qid) && active(c.getString("user_id"))) r.add(c);
        return r;
    }

    private JSONObject bookmark(String uid, String qid) throws Exception {
        for (JSONObject b : bookmarks) if (b.getString("user_id").equals(uid) && b.getString("quotes_id").equals(qid)) return b;
        return null;
    }

    /** One quote with every name any screen reads, statuses for the viewer. */
    private JSONObject quoteItem(JSONObject q, String viewer) throws Exception {
        String id = q.getString("quotes_id"), owner = q.getString("user_id");
        JSONObject u = users.get(owner), o = new JSONObject();
        for (String k : new String[]{"quotes_id", "user_id", "quotes_text", "quotes_description", "hash_tag", "location", "templates", "created_date"})
            o.put(k, q.getString(k));
        for (String k : new String[]{"name", "username", "email", "birthdate", "gender", "mobile"}) o.put(k, u.getString(k));
        String comments = String.valueOf(commentsOf(id).size()), likeCount = String.valueOf(others(likes, id, false).size()),
                shares = q.getString("shares"), liked = likes.contains(viewer + ":" + id) ? "1" : "0";
        return o.put("thumb_img", img(q.getString("thumb_img"))).put("full_image", img(q.getString("full_image")))
                .put("image", img(u.getString("image"))).put("cover_image", img(u.getString("cover_image")))
                .put("num_of_comments", comments).put("quotes_comments", comments).put("num_comment", comments)
                .put("num_of_like", likeCount).put("quotes_like", likeCount).put("num_like", likeCount)
                .put("num_of_share", shares).put("quotes_share", shares).put("num_share", shares)
                .put("like_status", liked).put("quote_like_status", liked)
                .put("bookmark_status", bookmark(viewer, id) != null ? "1" : "0")
                .put("is_profile", owner.equals(viewer) ? "1" : "0");
    }

    private void notify(String to, String from, String message, String qid) throws Exception {
        if (!to.equals(from))
            notifications.add(new JSONObject().put("to_user", to).put("from_user", from).put("message", message)
                    .put("quotes_id", qid).put("date", now()));
    }

    private static String img(String file) {
        return file.isEmpty() ? "" : UPLOAD_URL + file;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    private static JSONObject ok(String message) throws Exception {
        JSONObject o = new JSONObject().put("status_code", "101");
        return message == null ? o : o.put("SessionMessage", message);
    }

    private static JSONObject msg(String code, String message) throws Exception {
        return new JSONObject().put("status_code", code).put("SessionMessage", message);
    }
}
