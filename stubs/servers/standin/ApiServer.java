/*
 * Serves the app's HTTP API from memory. handle merges the URL query and the JSON or form body
 * into one case-insensitive parameter map, logs it and passes it to call. call answers the actions
 * that need no token in a first switch and only then checks the Authorization header for the rest.
 * A Fail thrown along the way becomes the envelope's RetCode and Message; any other runtime error
 * becomes an HTTP 500. The server changes its request log, sessions, OAuth codes and JSON state
 * only while holding its own monitor. The database download and the OAuth sign-in page bypass the
 * envelope.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's HTTP API (test/start classpath only). One URL; the Action comes from the
 * "Action" header, the query or the JSON/form body; keys are read case-insensitively. Every answer is the
 * envelope {RetCode, Action, Message, Data, DataSet}. State lives in memory, seeded from a JSON data file
 * (default stubs/servers/standin/api-data.json, or the system property rlm.api.data): users (password,
 * optional TOTP secret), products (Public flag, alarm switch Status), resources (alarm switch Status,
 * dashboards with Url/Port of the Monitor stand-in), metrics per dashboard, alarms (Read 0/1).
 * Tokens issued at login are checked on later calls (174 when missing/expired; a guest, who sends none, gets
 * no unread alarms); a wrong password gives
 * 11078; a user with a TOTP secret gets 11945 until a right RFC 6238 code is sent.
 * <p>Use: {@code ApiServer api = ApiServer.start(0); System.setProperty("rlm.api.url", api.url());}
 * before the Application is created; {@code api.state()} is the live data (change it under
 * {@code synchronized (api)}), {@code api.requests()} the calls received, {@code api.close()} stops it.
 */
public final class ApiServer implements AutoCloseable {
    /**
     * Each code is thrown as a Fail and copied into the envelope's RetCode; a successful call
     * leaves RetCode at 0.
     */
    public static final int TOKEN_INVALID = 174, NO_PERMISSION = 299, VERIFICATION_INVALID = 11042,
            WRONG_PASSWORD = 11078, NEED_TOTP = 11945;
    /** The stand-in's own codes (the app names none for these cases). */
    public static final int BAD_PARAMETER = 230, UNKNOWN_ACTION = 160;

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, JsonObject> sessions = new HashMap<>(); // AccessToken -> session
    /**
     * One-time codes from the sign-in page, each mapped to its user and redirect URI.
     * GetOAuthAccessToken removes a code before checking it, so a code is spent even when the
     * check fails.
     */
    private final Map<String, JsonObject> oauthCodes = new HashMap<>();
    /**
     * Appended in handle for API calls only; the download and the sign-in page are not logged.
     */
    private final List<JsonObject> requests = new ArrayList<>();
    /**
     * Source of the random bytes behind tokens, OAuth codes and Geetest challenges, all made by
     * hex.
     */
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int port, JsonObject state) throws IOException {
        this.state = state;
        // Binds to the loopback address only; a backlog of 0 lets the JDK choose its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context serves every path. handle picks out the download and the sign-in page by
        // path, and treats any other path as an API call.
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static ApiServer start(int port) throws IOException {
        // The rlm.api.data property replaces the default path, which is relative and so resolves
        // against the working directory.
        return start(port, Paths.get(System.getProperty("rlm.api.data", "stubs/servers/standin/api-data.json")));
    }

    public static ApiServer start(int port, Path dataFile) throws IOException {
        // The file must hold one JSON object, and its parse tree becomes the live state that later
        // actions change in place.
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new ApiServer(port, JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public int port() {
        // When the server was started with port 0, this reports the port the system picked.
        return http.getAddress().getPort();
    }

    /** The value for rlm.api.url. */
    public String url() {
        // Ends in a slash, so appending a relative path gives the download and sign-in addresses
        // built in call.
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state (users, products, resources, metrics, alarms, Geetest). */
    public synchronized JsonObject state() {
        return state;
    }

    /** Every call received so far: its parameters plus "Action". */
    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    /** Signs a user in without HTTP; returns {AccessToken, RefreshToken, ExpireAt, TokenType}. */
    public synchronized JsonObject issueToken(String email) {
        // An unknown email throws Fail with WRONG_PASSWORD; the password and TOTP checks of login
        // are not applied.
        return newSession(user(email));
    }

    /** Makes every issued access token expired (refresh tokens stay usable). */
    public synchronized void expireTokens() {
        // The expiry is set one second in the past, so authorize rejects these tokens on the next
        // call. The sessions stay in the map, so refresh still finds them and replaces them.
        for (JsonObject s : sessions.values()) s.addProperty("ExpireAtMillis", System.currentTimeMillis() - 1000);
    }

    /** Points every dashboard at the Monitor stand-in on 127.0.0.1:port. */
    public synchronized void setMonitorPort(int port) {
        // Every resource needs a Dashboards array, because the inner loop reads it without a
        // check.
        for (JsonElement r : state.getAsJsonArray("Resources"))
            for (JsonElement d : r.getAsJsonObject().getAsJsonArray("Dashboards")) {
                d.getAsJsonObject().addProperty("Url", "127.0.0.1");
                d.getAsJsonObject().addProperty("Port", port);
            }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The body is read first for every path, because both the sign-in page and the
            // parameter parsing need it.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The path must match exactly. The archive is served without the envelope or a token
            // check and is rebuilt from the live state on each request.
            if (ex.getRequestURI().getPath().equals(ACCESSIBLE_DATA)) {
                byte[] b = accessibleData();
                ex.getResponseHeaders().set("Content-Type", "application/gzip");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(b);
                }
                return;
            }
            // Any path with this prefix gets the sign-in page.
            if (ex.getRequestURI().getPath().startsWith("/oauth/authorize")) {
                oauthPage(ex, body);
                return;
            }
            // Keys match whatever their case. The query is read first, so a body key of the same
            // name replaces the query's value.
            Map<String, JsonElement> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            form(ex.getRequestURI().getRawQuery(), p);
            // A body starting with { is parsed as a JSON object and its top-level values stay
            // JSON, so arrays such as ResourceState survive. Anything else is read as form fields,
            // which are always strings. A malformed JSON body throws and ends in a 500.
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue());
            } else {
                form(body, p);
            }
            // The Action header takes precedence over an Action parameter.
            String header = ex.getRequestHeaders().getFirst("Action");
            String action = header != null ? header : str(p, "Action");
            // Passed on raw; authorize strips the scheme word before the first space.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject out;
            // Logging and the action run under the server's monitor, so a test thread that locks
            // the server sees each call's changes whole.
            synchronized (this) {
                JsonObject logged = new JsonObject();
                p.forEach(logged::add);
                // The logged Action is the resolved one and is JSON null when none was sent.
                logged.addProperty("Action", action);
                requests.add(logged);
                // These are the defaults of a successful envelope. call may add top-level fields
                // such as Status or DataSet to out, and a Fail overwrites RetCode and Message.
                out = new JsonObject();
                out.addProperty("RetCode", 0);
                out.addProperty("Action", action + "Response");
                out.addProperty("Message", "");
                try {
                    JsonElement data = call(action, p, auth, out);
                    // Data is left out when the action returns null, as the update actions and
                    // those that fill out themselves do.
                    if (data != null) out.add("Data", data);
                } catch (Fail f) {
                    out.addProperty("RetCode", f.code);
                    out.addProperty("Message", f.getMessage());
                }
            }
            // Errors reported through RetCode still go out with HTTP 200.
            send(ex, 200, "application/json; charset=utf-8", out.toString());
        } catch (RuntimeException e) {
            // Unexpected runtime errors, such as a missing state key or a number that does not
            // parse, become a plain-text 500 carrying the exception text.
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void form(String s, Map<String, JsonElement> p) {
        // Null or empty input adds nothing.
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            // Pairs without '=' or with an empty name are skipped, and a later duplicate replaces
            // an earlier one. For example, a=1&b&=2&a=3 leaves only a=3. URL decoding also turns +
            // into a space.
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    new JsonPrimitive(URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8)));
        }
    }

    /**
     * Sends a body of known length; closing the response stream completes the exchange.
     */
    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---------------------------------------------------------------- Actions

    private JsonElement call(String action, Map<String, JsonElement> p, String auth, JsonObject out) {
        // A missing Action is answered inside the envelope with UNKNOWN_ACTION, not with a 500.
        if (action == null) throw new Fail(UNKNOWN_ACTION, "Missing Action");
        // First switch: actions open without a token. A returning case ends the call. A break or
        // the default falls through to authorize and the second switch, which throws
        // UNKNOWN_ACTION for names neither switch knows.
        switch (action) {
            // LoginApp returns the same token as the login actions, nested under Token, with empty
            // cookie and domain lists.
            case "LoginApp": {
                JsonObject r = new JsonObject();
                r.add("Token", login(p));
                r.add("Cookies", new JsonArray());
                r.add("Domains", new JsonArray());
                return r;
            }
            // Both names run the same check. A password login without TOTPCode for a TOTP user
            // gets NEED_TOTP, and the same call with a valid code signs in.
            case "LoginByPassword": case "LoginByTOTP": return login(p);
            case "RefreshToken": return refresh(p);
            // The old session is removed first, so its token works once, and its expiry is not
            // checked here, unlike in authorize.
            case "GetOAuthRefreshAccessToken": {
                JsonObject s = sessions.remove(str(p, "AccessToken"));
                if (s == null) throw new Fail(TOKEN_INVALID, "Token not exists or expired");
                return newSession(user(s.get("UserEmail").getAsString()));
            }
            // The answer is top-level envelope fields and no Data. GeetestId and Model come from
            // the Geetest object in the state, and the challenge is 32 fresh hex characters.
            case "RegisterGeekVerification": {
                JsonObject g = state.getAsJsonObject("Geetest");
                out.addProperty("Status", true);
                out.add("GeetestId", g.get("GeetestId"));
                out.add("Model", g.get("Model"));
                out.addProperty("Challenge", hex(16));
                return null;
            }
            // Points at this server's own sign-in page, with State and RedirectUri URL-encoded;
            // absent values become empty strings.
            case "GetAuthorizor": {
                JsonObject r = new JsonObject();
                r.addProperty("OAuthUrl", url() + "oauth/authorize?state=" + enc(str(p, "State"))
                        + "&redirect_uri=" + enc(str(p, "RedirectUri")));
                return r;
            }
            case "GetOAuthAccessToken": {
                // A missing Code becomes the text null, which never equals a stored code because
                // stored codes are hex. The redirect URI must equal the one the code was issued
                // for.
                JsonObject c = oauthCodes.remove(String.valueOf(str(p, "Code")));
                if (c == null || !c.get("RedirectUri").getAsString().equals(str(p, "RedirectUri")))
                    throw new Fail(VERIFICATION_INVALID, "Authorization code invalid");
                return newSession(user(c.get("UserEmail").getAsString()));
            }
            // Public variants only see products whose Public flag is true, and the resources and
            // dashboards that belong to them.
            case "GetRLMPublicProducts": return products(true);
            case "GetRLMAppPublicResources": return resources(p, true, r -> matches(r, "ProductId", str(p, "ProductId")));
            // A null Keyword matches every resource, because found then searches for the empty
            // string.
            case "SmartSearchPublicRLMAppResources": return resources(p, true, r -> found(r, str(p, "Keyword")));
            case "GetRLMAppPublicMetrics": return metrics(p, true);
            // When a token is sent, the break hands the call to authorize, so an invalid token
            // gets TOKEN_INVALID rather than a count of zero.
            case "GetRLMUnreadAlarmsCount": {
                if (auth != null) break;
                JsonObject guest = new JsonObject(); // no token sent: a guest has no account, so no unread alarms
                guest.addProperty("TotalCount", 0);
                return guest;
            }
            default:
        }
        // Every action below needs a live token.
        JsonObject user = authorize(auth);
        switch (action) {
            case "GetUserInfo": {
                // A copy, so removing Password and TotpSecret leaves the stored account intact.
                // The result goes in DataSet, not Data.
                JsonObject u = user.deepCopy();
                u.remove("Password");
                u.remove("TotpSecret");
                JsonArray set = new JsonArray();
                set.add(u);
                out.add("DataSet", set);
                return null;
            }
            // The signed-in variants list every product and resource regardless of the Public
            // flag.
            case "GetRLMAppProducts": case "DescribeMeasureApp": return products(false);
            case "GetRLMAppResources": return resources(p, false, r -> matches(r, "ProductId", str(p, "ProductId")));
            // MeasureAppId is compared with each resource's ProductId.
            case "DescribeMeasureItem": return resources(p, false, r -> matches(r, "ProductId", str(p, "MeasureAppId")));
            case "SmartSearchRLMAppResources": return resources(p, false, r -> found(r, str(p, "Keyword")));
            case "GetRLMAppMetrics": return metrics(p, false);
            case "DownloadAccessibleData": {
                JsonObject r = new JsonObject();
                r.addProperty("DownloadURL", url() + ACCESSIBLE_DATA.substring(1));
                // Version is a hash of the product and resource JSON, so editing either list
                // normally gives a new Version. The leading slash is dropped because url() already
                // ends in one.
                r.addProperty("Version", Integer.toHexString((state.get("Products").toString() + state.get("Resources")).hashCode()));
                return r;
            }
            case "GetRLMUnreadAlarmsCount": {
                JsonObject r = new JsonObject();
                // The filter reads no user field, so every signed-in user gets the same count.
                r.addProperty("TotalCount", alarms(a -> a.get("Read").getAsInt() == 0).size());
                return r;
            }
            case "GetProductsOwnAlarm": {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("Products")) {
                    JsonObject prod = e.getAsJsonObject();
                    // Products without alarms are left out, since count returns null for them; the
                    // list keeps the order of the state.
                    JsonObject c = count(alarms(a -> matches(a, "ProductId", s(prod, "ProductId"))), prod, "Product");
                    if (c != null) list.add(c);
                }
                JsonObject r = new JsonObject();
                r.add("ProductsOwnAlarm", list);
                return r;
            }
            case "GetResourcesOwnAlarm": {
                // need throws BAD_PARAMETER when ProductId is absent or empty.
                String pid = need(p, "ProductId");
                JsonArray list = new JsonArray();
                for (JsonObject res : resourcesOf(r -> matches(r, "ProductId", pid))) {
                    JsonObject c = count(alarms(a -> matches(a, "ProductId", pid)
                            && matches(a, "ResourceId", s(res, "ResourceId"))), res, "Resource");
                    if (c != null) list.add(c);
                }
                JsonObject r = new JsonObject();
                r.add("ResourcesOwnAlarm", list);
                return r;
            }
            case "GetRLMAlarmsByResource":
                // need runs inside the filter, once per alarm tested, so a missing id raises
                // BAD_PARAMETER only when there is an alarm to test.
                return alarmPage(p, alarms(a -> matches(a, "ProductId", need(p, "ProductId"))
                        && matches(a, "ResourceId", need(p, "ResourceId"))));
            case "GetRLMAlarms":
                // Unread=1 keeps only alarms whose Read is 0; any other value, or none, keeps them
                // all.
                return alarmPage(p, alarms(a -> num(p, "Unread", 0) != 1 || a.get("Read").getAsInt() == 0));
            case "GetProductsWithAlarmState": {
                JsonArray list = new JsonArray();
                // pick skips absent keys, so a product without Status is listed without one.
                for (JsonElement e : state.getAsJsonArray("Products")) list.add(pick(e.getAsJsonObject(), "ProductId", "ProductName", "Status"));
                JsonObject r = new JsonObject();
                r.add("Products", list);
                return r;
            }
            case "GetResourcesWithAlarmState": {
                String pid = need(p, "ProductId");
                JsonArray list = new JsonArray();
                for (JsonObject res : resourcesOf(r -> matches(r, "ProductId", pid))) list.add(pick(res, "ResourceId", "ResourceName", "Status"));
                JsonObject r = new JsonObject();
                // TotalCount counts every matching resource before paging, so the app can tell
                // more pages exist.
                r.addProperty("TotalCount", list.size());
                r.add("Resources", page(list, p));
                return r;
            }
            case "UpdateRLMProductAlarmState":
                // A missing Status becomes 0, which status rejects; only 1 and 2 are stored.
                product(need(p, "ProductId")).addProperty("Status", status(num(p, "Status", 0)));
                return null;
            case "UpdateRLMAlarmState": {
                String pid = need(p, "ProductId");
                // ResourceState must be a JSON array, so it comes only from a JSON body; a form
                // value is a string, and getAsJsonArray on it throws, giving a 500.
                JsonArray states = p.containsKey("ResourceState") ? p.get("ResourceState").getAsJsonArray() : new JsonArray();
                for (JsonElement e : states) {
                    // Each entry's keys are read case-insensitively through ci. Entries apply in
                    // order, so an unknown resource fails the call after earlier entries have
                    // already changed.
                    Map<String, JsonElement> rs = ci(e.getAsJsonObject());
                    String rid = need(rs, "ResourceId");
                    List<JsonObject> found = resourcesOf(r -> matches(r, "ProductId", pid) && matches(r, "ResourceId", rid));
                    if (found.isEmpty()) throw new Fail(BAD_PARAMETER, "Resource not found: " + rid);
                    found.get(0).addProperty("Status", status(num(rs, "Status", 0)));
                }
                return null;
            }
            case "UpdateRLMAlarm": {
                List<String> ids = strings(p, "AlarmId");
                // Without AlarmId every alarm is chosen; Option 1 marks them read and 2 deletes
                // them.
                operate(num(p, "Option", 0), a -> ids == null || ids.contains(s(a, "AlarmId")));
                return null;
            }
            case "UpdateRLMAlarmStatus": {
                List<String> ids = strings(p, "AlarmIds");
                // Here a missing AlarmIds chooses no alarm.
                operate(num(p, "Operate", 0), a -> ids != null && ids.contains(s(a, "AlarmId")));
                return null;
            }
            case "UpdateRLMAlarmStatusByProduct": {
                List<String> ids = strings(p, "ProductIds");
                // The by-product codes are reversed: 3 - Operate maps 1 to 2 (delete) and 2 to 1
                // (read). A missing Operate gives 3, which operate rejects.
                operate(3 - num(p, "Operate", 0), a -> ids != null && ids.contains(s(a, "ProductId")));
                return null;
            }
            case "UpdateRLMAlarmStatusByRes": {
                String pid = need(p, "ProductId");
                List<String> ids = strings(p, "ResourceIds");
                // Same reversed codes as by product; ProductId is required as well.
                operate(3 - num(p, "Operate", 0), a -> matches(a, "ProductId", pid) && ids != null && ids.contains(s(a, "ResourceId")));
                return null;
            }
            default:
                throw new Fail(UNKNOWN_ACTION, "Action not supported: " + action);
        }
    }

    // ---------------------------------------------------------------- accounts and tokens

    private JsonObject login(Map<String, JsonElement> p) {
        // find matches the email ignoring case, while the password must match exactly. An unknown
        // account and a wrong password give the same code.
        JsonObject u = find(state.getAsJsonArray("Users"), "UserEmail", str(p, "UserEmail"));
        if (u == null || !s(u, "Password").equals(str(p, "Password")))
            throw new Fail(WRONG_PASSWORD, "Account or password error");
        // An absent or null TotpSecret turns the second factor off. Otherwise TOTPCode must match
        // the previous, current or next 30-second step.
        if (u.has("TotpSecret") && !u.get("TotpSecret").isJsonNull()
                && !totpMatches(s(u, "TotpSecret"), str(p, "TOTPCode")))
            throw new Fail(NEED_TOTP, "TOTP code required");
        return newSession(u);
    }

    private JsonObject refresh(Map<String, JsonElement> p) {
        // The pair must match a stored session. Expiry is not checked, so an expired access token
        // can still be refreshed.
        JsonObject s = sessions.get(str(p, "AccessToken"));
        if (s == null || !s(s, "RefreshToken").equals(str(p, "RefreshToken")))
            throw new Fail(TOKEN_INVALID, "Token not exists or expired");
        JsonObject r = new JsonObject();
        // A token with less than half its lifetime left (or expired) is replaced.
        boolean need = s.get("ExpireAtMillis").getAsLong() - System.currentTimeMillis() < ttlMillis() / 2;
        // The old access token is dropped only when a new session replaces it.
        if (need) sessions.remove(s(s, "AccessToken"));
        r.addProperty("NeedRefresh", need);
        r.add("Token", need ? newSession(user(s(s, "UserEmail"))) : tokenOf(s));
        return r;
    }

    private JsonObject newSession(JsonObject user) {
        JsonObject s = new JsonObject();
        s.addProperty("UserEmail", s(user, "UserEmail"));
        // Each token is 40 hex characters from 20 random bytes. The session is stored under its
        // access token, the only key authorize and refresh look up.
        s.addProperty("AccessToken", hex(20));
        s.addProperty("RefreshToken", hex(20));
        s.addProperty("ExpireAtMillis", System.currentTimeMillis() + ttlMillis());
        sessions.put(s(s, "AccessToken"), s);
        return tokenOf(s);
    }

    private static JsonObject tokenOf(JsonObject s) {
        JsonObject t = pick(s, "AccessToken", "RefreshToken");
        // Whole seconds since the epoch, truncated from the expiry in milliseconds.
        t.addProperty("ExpireAt", s.get("ExpireAtMillis").getAsLong() / 1000);
        t.addProperty("TokenType", "Bearer");
        return t;
    }

    private long ttlMillis() {
        // TokenTtlSeconds in the data file sets the lifetime; without it, tokens last one hour.
        return state.has("TokenTtlSeconds") ? state.get("TokenTtlSeconds").getAsLong() * 1000 : 3_600_000L;
    }

    private JsonObject authorize(String auth) {
        // Everything up to the first space is dropped, so "Bearer abc" and a bare "abc" both give
        // abc.
        String token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1).trim();
        JsonObject s = token == null ? null : sessions.get(token);
        if (s == null || s.get("ExpireAtMillis").getAsLong() < System.currentTimeMillis())
            throw new Fail(TOKEN_INVALID, "Token not exists or expired");
        return user(s(s, "UserEmail"));
    }

    private JsonObject user(String email) {
        JsonObject u = find(state.getAsJsonArray("Users"), "UserEmail", email);
        // This is also what token actions report for a user removed from the state after signing
        // in.
        if (u == null) throw new Fail(WRONG_PASSWORD, "No such account: " + email);
        return u;
    }

    /** RFC 6238 TOTP (HMAC-SHA1, 30 s, 6 digits) of a base32 secret at the given time. */
    public static String totp(String base32Secret, long timeMillis) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(base32Secret), "HmacSHA1"));
            // The counter is the number of whole 30-second steps since the epoch, written as 8
            // big-endian bytes.
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / 30_000).array());
            // The low 4 bits of the last HMAC byte pick an offset from 0 to 15. The 4 bytes from
            // there, with the top bit cleared, form a 31-bit number.
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            // Keeps the last six decimal digits, zero-padded; for example, 1234 gives 001234.
            return String.format(Locale.ROOT, "%06d", bin % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean totpMatches(String secret, String code) {
        long now = System.currentTimeMillis();
        // A clock that is off by up to about 30 seconds still matches. A null code never matches.
        for (int step = -1; step <= 1; step++) if (totp(secret, now + step * 30_000L).equals(code)) return true;
        return false;
    }

    /**
     * Base32 packs five bits per character, and only whole bytes are kept; for example, 16
     * characters give 80 bits, or 10 bytes. Padding and spaces are removed and letters upper-cased
     * first.
     */
    private static byte[] base32(String s) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        s = s.replace("=", "").replace(" ", "").toUpperCase(Locale.ROOT);
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0, bits = 0, n = 0;
        for (char c : s.toCharArray()) {
            // Only the lowest pending bits of buffer matter. The shift below takes the top 8 of
            // them, and the byte cast drops everything higher.
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }

    /** The sign-in page behind GetAuthorizor's OAuthUrl: a form, then a redirect with a one-time code. */
    private void oauthPage(HttpExchange ex, String body) throws IOException {
        // The query and the posted form share one case-insensitive map. The body is read second,
        // so the posted hidden fields replace the URL's values.
        Map<String, JsonElement> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        form(ex.getRequestURI().getRawQuery(), p);
        form(body, p);
        String error = "";
        // Only a POST with a known email and the exact password issues a code. A GET, or a failed
        // POST with an error line, gets the form again.
        if ("POST".equals(ex.getRequestMethod())) {
            synchronized (this) {
                JsonObject u = find(state.getAsJsonArray("Users"), "UserEmail", str(p, "email"));
                if (u != null && s(u, "Password").equals(str(p, "password"))) {
                    // The code is 24 hex characters and is stored with the redirect URI that
                    // GetOAuthAccessToken later compares.
                    String code = hex(12);
                    JsonObject c = new JsonObject();
                    c.addProperty("UserEmail", s(u, "UserEmail"));
                    c.addProperty("RedirectUri", str(p, "redirect_uri"));
                    oauthCodes.put(code, c);
                    // The state is URL-encoded again; the code is hex and needs no encoding.
                    ex.getResponseHeaders().set("Location", str(p, "redirect_uri") + "?code=" + code + "&state=" + enc(str(p, "state")));
                    send(ex, 302, "text/plain", "");
                    return;
                }
            }
            error = "<p>Account or password error</p>";
        }
        // State and redirect URI travel in hidden fields, escaped with esc, so the POST brings
        // them back.
        send(ex, 200, "text/html; charset=utf-8", "<html><body>" + error + "<form method=\"post\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + esc(str(p, "state")) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(str(p, "redirect_uri")) + "\">"
                + "<input name=\"email\"><input name=\"password\" type=\"password\"><button>Sign in</button>"
                + "</form></body></html>");
    }

    // ---------------------------------------------------------------- accessible data (download)

    private static final String ACCESSIBLE_DATA = "/download/accessible-data.tar.gz";

    /**
     * The DownloadAccessibleData file: a tar.gz holding one SQLite database, accessible.db, with
     * products(product_id, product_name) and resources(product_id, resource_id, resource_name, metrics =
     * the Dashboards JSON array), from the live state. Built with Android's SQLite, so it is served
     * under Robolectric (tests and the start).
     */
    private synchronized byte[] accessibleData() throws IOException {
        // The database is built in a fresh temporary directory each time, so every download starts
        // from an empty database.
        Path dir = Files.createTempDirectory("accessible");
        java.io.File file = dir.resolve("accessible.db").toFile();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE products (product_id TEXT, product_name TEXT)");
            db.execSQL("CREATE TABLE resources (product_id TEXT, resource_id TEXT, resource_name TEXT, metrics TEXT)");
            // Values are bound through execSQL's argument array, so names containing quotes are
            // stored unchanged.
            for (JsonElement e : state.getAsJsonArray("Products"))
                db.execSQL("INSERT INTO products VALUES (?, ?)", new Object[]{s(e.getAsJsonObject(), "ProductId"), s(e.getAsJsonObject(), "ProductName")});
            for (JsonElement e : state.getAsJsonArray("Resources")) {
                JsonObject r = e.getAsJsonObject();
                // metrics holds the resource's Dashboards array as JSON text, or the text null
                // when the key is absent.
                db.execSQL("INSERT INTO resources VALUES (?, ?, ?, ?)", new Object[]{s(r, "ProductId"), s(r, "ResourceId"),
                        s(r, "ResourceName"), String.valueOf(r.get("Dashboards"))});
            }
        } finally {
            db.close();
        }
        byte[] data = Files.readAllBytes(file.toPath());
        // Any other files SQLite left in the directory are deleted too, because Files.delete fails
        // on a non-empty directory.
        for (java.io.File f : dir.toFile().listFiles()) f.delete();
        Files.delete(dir);
        // ustar: a 512-byte header, the data padded to 512, then two empty blocks
        byte[] h = new byte[512];
        // Offset and ASCII text pairs in the ustar header: name, mode, owner and group ids, octal
        // size, octal modification time, the checksum field as spaces, type 0 for a regular file,
        // then magic and version. An 8192-byte database gives the size 00000020000.
        String[][] fields = {{"0", "accessible.db"}, {"100", "0000644"}, {"108", "0000000"}, {"116", "0000000"},
                {"124", String.format("%011o", data.length)}, {"136", String.format("%011o", System.currentTimeMillis() / 1000)},
                {"148", "        "}, {"156", "0"}, {"257", "ustar"}, {"263", "00"}};
        for (String[] f : fields) {
            byte[] v = f[1].getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(v, 0, h, Integer.parseInt(f[0]), v.length);
        }
        int sum = 0;
        // The checksum is the sum of all header bytes as unsigned values, taken while the checksum
        // field holds eight spaces.
        for (byte b : h) sum += b & 0xff;
        // Six octal digits, a NUL and a space fill the eight checksum bytes.
        byte[] check = String.format("%06o\0 ", sum).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(check, 0, h, 148, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(h);
            gz.write(data);
            // Pads the data to a multiple of 512, then adds two zero blocks. 1000 bytes get 24 +
            // 1024; 8192 bytes get 0 + 1024.
            gz.write(new byte[(512 - data.length % 512) % 512 + 1024]);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- products, resources, metrics

    private JsonObject products(boolean publicOnly) {
        JsonArray list = new JsonArray();
        // Only id and name are listed. A product whose Public flag is absent or false is dropped
        // from public lists.
        for (JsonElement e : state.getAsJsonArray("Products"))
            if (!publicOnly || isPublic(e.getAsJsonObject())) list.add(pick(e.getAsJsonObject(), "ProductId", "ProductName"));
        JsonObject r = new JsonObject();
        r.add("Products", list);
        return r;
    }

    private JsonObject resources(Map<String, JsonElement> p, boolean publicOnly, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        // Resources are filtered first, then dropped when their product is not public. A resource
        // whose ProductId matches no product makes product throw BAD_PARAMETER.
        for (JsonObject res : resourcesOf(filter))
            if (!publicOnly || isPublic(product(s(res, "ProductId")))) list.add(resourceView(res));
        JsonObject r = new JsonObject();
        r.addProperty("TotalCount", list.size());
        r.add("Resources", page(list, p));
        return r;
    }

    private JsonObject resourceView(JsonObject res) {
        // pick deep-copies the chosen keys, so the response does not share objects with the state.
        JsonObject v = pick(res, "ProductId", "ResourceId", "ResourceName", "ReportStatus", "Dashboards");
        v.add("ProductName", product(s(res, "ProductId")).get("ProductName"));
        return v;
    }

    private boolean found(JsonObject res, String keyword) {
        // A null keyword becomes empty and matches everything. The fields are joined by spaces
        // before the search, so a keyword spanning the end of the name and the start of the id
        // also matches.
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder(s(res, "ResourceName")).append(' ').append(s(res, "ResourceId"))
                .append(' ').append(s(product(s(res, "ProductId")), "ProductName"));
        for (JsonElement d : res.getAsJsonArray("Dashboards")) text.append(' ').append(s(d.getAsJsonObject(), "DashboardName"));
        return text.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    private JsonObject metrics(Map<String, JsonElement> p, boolean publicOnly) {
        String id = need(p, "DashboardId");
        // Public calls need the dashboard to belong to a resource of a public product, or they get
        // NO_PERMISSION; signed-in calls skip this check.
        if (publicOnly) {
            boolean visible = false;
            for (JsonObject res : resourcesOf(r -> isPublic(product(s(r, "ProductId")))))
                for (JsonElement d : res.getAsJsonArray("Dashboards")) visible |= matches(d.getAsJsonObject(), "DashboardId", id);
            if (!visible) throw new Fail(NO_PERMISSION, "Dashboard is not public: " + id);
        }
        // An unknown dashboard id gives an empty list with TotalCount 0, not an error.
        JsonElement m = state.getAsJsonObject("Metrics").get(id);
        JsonObject r = new JsonObject();
        r.addProperty("DashboardId", id);
        r.addProperty("TotalCount", m == null ? 0 : m.getAsJsonArray().size());
        r.add("Metrics", m == null ? new JsonArray() : m);
        return r;
    }

    /**
     * Returns the state's own objects in state order, so a caller that changes them, as
     * UpdateRLMAlarmState does, changes the state.
     */
    private List<JsonObject> resourcesOf(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("Resources")) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject product(String id) {
        // find matches the id ignoring case.
        JsonObject p = find(state.getAsJsonArray("Products"), "ProductId", id);
        if (p == null) throw new Fail(BAD_PARAMETER, "Product not found: " + id);
        return p;
    }

    private static boolean isPublic(JsonObject product) {
        // Public must be a JSON boolean when present; an absent key means not public.
        return product.has("Public") && product.get("Public").getAsBoolean();
    }

    // ---------------------------------------------------------------- alarms

    private List<JsonObject> alarms(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("Alarms")) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        // Newest Timestamp first. Every listed alarm needs a Timestamp, because the sort reads it
        // without a check.
        out.sort((a, b) -> Long.compare(b.get("Timestamp").getAsLong(), a.get("Timestamp").getAsLong()));
        return out;
    }

    private JsonObject alarmPage(Map<String, JsonElement> p, List<JsonObject> alarms) {
        JsonArray list = new JsonArray();
        for (JsonObject a : alarms) {
            // Works on a copy, so adding ProductName and ResourceName leaves the stored alarm
            // unchanged.
            JsonObject v = a.deepCopy();
            JsonObject prod = find(state.getAsJsonArray("Products"), "ProductId", s(a, "ProductId"));
            // The resource is looked up by id alone, so the first resource in the state with that
            // id supplies the name.
            JsonObject res = find(state.getAsJsonArray("Resources"), "ResourceId", s(a, "ResourceId"));
            if (prod != null) v.add("ProductName", prod.get("ProductName"));
            if (res != null) v.add("ResourceName", res.get("ResourceName"));
            list.add(v);
        }
        JsonObject r = new JsonObject();
        // TotalCount is taken before paging.
        r.addProperty("TotalCount", list.size());
        r.add("Alarms", page(list, p));
        return r;
    }

    /** Counts of one product's or resource's alarms, or null when it has none. */
    private static JsonObject count(List<JsonObject> alarms, JsonObject owner, String kind) {
        if (alarms.isEmpty()) return null;
        int read = 0;
        // Read is 0 or 1, so the sum is the number read; for Read values 1, 0 and 1, ReadCount is
        // 2, and TotalCount and AlarmsCount are both 3.
        for (JsonObject a : alarms) read += a.get("Read").getAsInt();
        JsonObject c = pick(owner, kind + "Id", kind + "Name");
        c.addProperty("TotalCount", alarms.size());
        c.addProperty("AlarmsCount", alarms.size());
        c.addProperty("ReadCount", read);
        return c;
    }

    /** Operate/Option 1 marks the chosen alarms read, 2 deletes them (by product or resource the app sends 1 to delete, 2 to read). */
    private void operate(int op, Predicate<JsonObject> chosen) {
        // The check comes before any change, so a bad code leaves the alarms untouched.
        if (op != 1 && op != 2) throw new Fail(BAD_PARAMETER, "Operate must be 1 or 2");
        // A new array replaces the stored one: unchosen alarms are kept, and chosen ones are kept
        // marked read for 1 or left out for 2.
        JsonArray kept = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("Alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (!chosen.test(a)) kept.add(a);
            else if (op == 1) {
                a.addProperty("Read", 1);
                kept.add(a);
            }
        }
        state.add("Alarms", kept);
    }

    // ---------------------------------------------------------------- small helpers

    private static final class Fail extends RuntimeException {
        /**
         * The RetCode handle puts into the envelope when it catches this.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Gives nested ResourceState entries the same case-insensitive keys as the request map.
     */
    private static Map<String, JsonElement> ci(JsonObject o) {
        Map<String, JsonElement> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue()));
        return m;
    }

    private static String str(Map<String, JsonElement> p, String key) {
        JsonElement e = p.get(key);
        // Absent keys and JSON null both give null; numbers and booleans come back as text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(Map<String, JsonElement> p, String key) {
        String v = str(p, key);
        // An empty string counts as missing.
        if (v == null || v.isEmpty()) throw new Fail(BAD_PARAMETER, "Missing " + key);
        return v;
    }

    private static int num(Map<String, JsonElement> p, String key, int def) {
        String v = str(p, key);
        // Parses through double, so 2 and 2.0 both give 2 and 1.9 gives 1. Text that is not a
        // number throws and ends in a 500.
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    private static int status(int s) {
        // Alarm switch values are only 1 or 2.
        if (s != 1 && s != 2) throw new Fail(BAD_PARAMETER, "Status must be 1 or 2");
        return s;
    }

    /** A JSON list (or one comma-separated value) as strings; null when absent. */
    private static List<String> strings(Map<String, JsonElement> p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return null;
        List<String> out = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else for (String x : e.getAsString().split(",")) out.add(x.trim());
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent or null gives the empty string, so comparisons never see null.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean matches(JsonObject o, String key, String value) {
        // The comparison is exact and case-sensitive, unlike find. A null value never matches, not
        // even an absent key.
        return value != null && s(o, key).equals(value);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (value != null && s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        // Absent keys are skipped rather than set to null.
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    private static JsonArray page(JsonArray list, Map<String, JsonElement> p) {
        // A negative Offset counts as 0, and Limit defaults to 20. For 45 items, Offset 40 and
        // Limit 20 return the last 5, and a Limit of 0 or less returns nothing.
        int offset = Math.max(0, num(p, "Offset", 0)), limit = num(p, "Limit", 20);
        JsonArray r = new JsonArray();
        for (int i = offset; i < list.size() && r.size() < limit; i++) r.add(list.get(i));
        return r;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Negative bytes format as unsigned, so each byte gives exactly two lowercase hex digits.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String enc(String s) {
        // Null becomes an empty string; spaces encode as +.
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        // & is replaced first, so the entities added for quotes and < are not escaped again.
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
