/*
 * A stand-in for the app's hosted backend: the auth service the app calls under
 * https://backend.example/auth/v1 (sign-up, the token grants, recovery, logout, user, health and the
 * browser authorize page) and the PostgREST data API under https://project.example/rest/v1 (tables and
 * per-user views). It runs in-process on a free loopback port (the JDK's HTTP server) over in-memory
 * data seeded from stubs/seed.json, and computes every answer from that data: the viewer's rows,
 * filters, ordering and limits, token and code checks. The app talks to it when the system property
 * obdano.api holds origin() (see Api.conn).
 */
package app.obdano.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class Backend {
    /** Seconds an access token lives (from the seed); a short life makes the app refresh. */
    public long tokenSeconds;
    /** The recovery links /recover has "mailed", by address. */
    public final Map<String, String> mail = new HashMap<>();
    /** Relations that answer 503, standing for a failing part of the backend. */
    public final Set<String> down = new HashSet<>();

    private static final List<String> TABLES = List.of("users", "profiles", "categories", "teachers", "paths",
        "sections", "lessons", "course_access", "lesson_progress", "lesson_reports");
    private static final Set<String> WRITABLE = Set.of("lesson_progress", "lesson_reports");
    /**
     * offset is not listed, so an offset parameter is read as a column filter, and a value with no
     * dot in it answers 400; PostgREST takes it as a paging offset.
     */
    private static final Set<String> NOT_FILTERS = Set.of("select", "order", "limit", "on_conflict");

    private final JSONObject seed;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Grant> access = new HashMap<>();
    private final Map<String, String> refresh = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private record Grant(String userId, long expiresAt, String refresh) {}
    private record Reply(int status, Object body) {}

    private static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** Starts a backend seeded from seed.json on a free loopback port. */
    public static Backend start() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            return new Backend(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    private Backend(JSONObject seed) throws Exception {
        this.seed = seed;
        tokenSeconds = seed.getLong("access_token_seconds");
        for (String t : TABLES) {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray a = seed.getJSONArray(t);
            for (int i = 0; i < a.length(); i++) rows.add(a.getJSONObject(i));
            tables.put(t, rows);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String origin() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Reply reply;
        try {
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            String raw = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Every body is parsed as one JSON object, so an array body, which PostgREST accepts
            // as a bulk insert, answers 400 here.
            JSONObject body = raw.isBlank() ? new JSONObject() : new JSONObject(raw);
            if (path.startsWith("/auth/v1/")) reply = auth(x, x.getRequestMethod() + " " + path.substring(8), q, body);
            else if (path.startsWith("/rest/v1/")) reply = rest(x, path.substring(9), q, body);
            else throw new Fail(404, "no route " + path);
        } catch (Exception e) {
            int status = e instanceof Fail ? ((Fail) e).status : 400;
            String message = Objects.toString(e.getMessage(), e.getClass().getSimpleName());
            // GoTrue answers {"code", "msg"}; PostgREST answers {"message"}.
            reply = new Reply(status, path.startsWith("/auth/") ? "{\"code\":" + status + ",\"msg\":" + JSONObject.quote(message) + "}"
                : "{\"message\":" + JSONObject.quote(message) + "}");
        }
        byte[] bytes = reply.body() == null ? new byte[0] : reply.body().toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) x.getResponseBody().write(bytes);
        x.close();
    }

    // ---- auth ----

    private Reply auth(HttpExchange x, String route, Map<String, String> q, JSONObject b) throws Exception {
        switch (route) {
            case "GET /health": return new Reply(200, new JSONObject().put("name", "obdano-stub"));
            case "POST /signup": return new Reply(200, signup(b));
            case "POST /token": return new Reply(200, grant(q.getOrDefault("grant_type", ""), b));
            case "POST /recover": {
                JSONObject u = one("users", "email", b.optString("email"));
                // Always 200, so the answer does not tell which addresses have accounts.
                if (u != null) {
                    JSONObject s = session(u);
                    // Recovery only stores this link under the address instead of sending mail as
                    // GoTrue does, and the link carries a ready session rather than a one-time
                    // token to verify first.
                    mail.put(u.getString("email"), b.optString("redirect_to") + "#access_token=" + s.getString("access_token")
                        + "&refresh_token=" + s.getString("refresh_token") + "&expires_at=" + s.getLong("expires_at") + "&type=recovery");
                }
                return new Reply(200, new JSONObject());
            }
            case "POST /logout": {
                Grant g = bearer(x);
                access.values().remove(g);
                refresh.remove(g.refresh());
                return new Reply(204, null);
            }
            case "GET /user": return new Reply(200, publicUser(one("users", "id", bearer(x).userId())));
            case "PUT /user": {
                JSONObject u = one("users", "id", bearer(x).userId());
                // Only the password is changed; an email or data field in the body is ignored
                // here, while GoTrue also updates the address and the user metadata.
                if (b.has("password")) u.put("password", password(b));
                return new Reply(200, publicUser(u));
            }
            case "GET /authorize": {
                // The browser leg of Google sign-in: the seed's Google account consents at once, and a
                // one-time code bound to the PKCE challenge goes back to the app's redirect.
                String challenge = q.getOrDefault("code_challenge", "");
                if (!"google".equals(q.get("provider")) || challenge.isEmpty() || !"s256".equalsIgnoreCase(q.get("code_challenge_method")))
                    throw new Fail(400, "provider google with an S256 code challenge required");
                JSONObject account = seed.getJSONObject("google_account");
                String code = secret("code");
                codes.put(code, new String[]{googleUser(account.getString("email"), account.getString("name")).getString("id"), challenge});
                x.getResponseHeaders().set("Location", q.getOrDefault("redirect_to", "app.obdano://login") + "?code=" + code);
                return new Reply(302, null);
            }
            default: throw new Fail(404, "no route " + route);
        }
    }

    private JSONObject signup(JSONObject b) throws Exception {
        String email = b.optString("email");
        if (!email.contains("@")) throw new Fail(400, "Unable to validate email address: invalid format");
        if (one("users", "email", email) != null) throw new Fail(422, "User already registered");
        JSONObject data = b.optJSONObject("data");
        JSONObject u = newUser(email, password(b), data == null ? "" : data.optString("full_name"));
        JSONArray confirm = seed.getJSONArray("needs_confirmation");
        for (int i = 0; i < confirm.length(); i++)
            if (confirm.getString(i).equals(email)) return new JSONObject().put("user", publicUser(u.put("unconfirmed", true)));
        return session(u);
    }

    private JSONObject grant(String type, JSONObject b) throws Exception {
        switch (type) {
            case "password": {
                JSONObject u = one("users", "email", b.optString("email"));
                if (u == null || !u.getString("password").equals(b.optString("password"))) throw new Fail(400, "Invalid login credentials");
                if (u.optBoolean("unconfirmed")) throw new Fail(400, "Email not confirmed");
                return session(u);
            }
            case "refresh_token": {
                // Refresh tokens rotate: each is good for one use.
                String userId = refresh.remove(b.optString("refresh_token"));
                if (userId == null) throw new Fail(400, "Invalid Refresh Token: Refresh Token Not Found");
                return session(one("users", "id", userId));
            }
            case "pkce": {
                String[] code = codes.remove(b.optString("auth_code"));
                if (code == null) throw new Fail(400, "invalid flow state, no valid flow state found");
                String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(b.optString("code_verifier")));
                if (!code[1].equals(challenge)) throw new Fail(400, "code challenge does not match previously saved code verifier");
                return session(one("users", "id", code[0]));
            }
            case "id_token": {
                String[] parts = b.optString("id_token").split("\\.");
                if (!"google".equals(b.optString("provider")) || parts.length < 2) throw new Fail(400, "a Google ID token is required");
                // Only the decoded payload is read, and the signature, issuer and audience are not
                // checked; GoTrue verifies a Google ID token against Google's published keys.
                JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                if (!claims.optString("nonce").equals(hex(sha256(b.optString("nonce"))))) throw new Fail(400, "Nonces mismatch");
                if (claims.optLong("exp", Long.MAX_VALUE) < Instant.now().getEpochSecond()) throw new Fail(400, "ID token has expired");
                if (!claims.optString("email").contains("@")) throw new Fail(400, "ID token has no email");
                return session(googleUser(claims.getString("email"), claims.optString("name")));
            }
            default: throw new Fail(400, "unsupported_grant_type");
        }
    }

    private JSONObject session(JSONObject user) throws Exception {
        // Tokens are random opaque strings looked up in access and refresh, not signed JWTs as
        // GoTrue issues them, so a client cannot read claims such as exp from them.
        String token = secret("at"), refreshToken = secret("rt");
        long expiresAt = Instant.now().getEpochSecond() + tokenSeconds;
        access.put(token, new Grant(user.getString("id"), expiresAt, refreshToken));
        refresh.put(refreshToken, user.getString("id"));
        return new JSONObject().put("access_token", token).put("token_type", "bearer").put("expires_in", tokenSeconds)
            .put("expires_at", expiresAt).put("refresh_token", refreshToken).put("user", publicUser(user));
    }

    private Grant bearer(HttpExchange x) {
        String header = Objects.toString(x.getRequestHeaders().getFirst("Authorization"), "");
        Grant g = access.get(header.replaceFirst("^Bearer ", ""));
        if (g == null) throw new Fail(401, "invalid JWT: unknown token");
        if (g.expiresAt() <= Instant.now().getEpochSecond()) throw new Fail(401, "JWT expired");
        return g;
    }

    private JSONObject newUser(String email, String password, String name) throws Exception {
        JSONObject u = new JSONObject().put("id", "u-" + UUID.randomUUID()).put("email", email).put("password", password);
        tables.get("users").add(u);
        tables.get("profiles").add(new JSONObject().put("id", u.getString("id")).put("full_name", name)
            .put("avatar_url", JSONObject.NULL).put("role", "student").put("banned", false));
        return u;
    }

    private JSONObject googleUser(String email, String name) throws Exception {
        JSONObject u = one("users", "email", email);
        return u != null ? u : newUser(email, secret("pw"), name);
    }

    private static String password(JSONObject b) {
        String p = b.optString("password");
        if (p.length() < 6) throw new Fail(422, "Password should be at least 6 characters.");
        return p;
    }

    private static JSONObject publicUser(JSONObject u) throws Exception {
        // The user object carries only id and email; GoTrue's also holds metadata, role and
        // timestamps.
        return new JSONObject().put("id", u.getString("id")).put("email", u.getString("email"));
    }

    private String secret(String kind) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return kind + "-" + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- data ----

    private Reply rest(HttpExchange x, String relation, Map<String, String> q, JSONObject body) throws Exception {
        String userId = bearer(x).userId();
        if (down.contains(relation)) throw new Fail(503, relation + " is unavailable");
        // Every method but POST is served as a read: a PATCH or DELETE gets the matching rows back
        // and changes nothing, where PostgREST would update or delete them.
        if (x.getRequestMethod().equals("POST")) {
            insert(relation, userId, q, body, Objects.toString(x.getRequestHeaders().getFirst("Prefer"), ""));
            // The answer is 201 with no body whatever Prefer holds; PostgREST returns the written
            // rows for return=representation.
            return new Reply(201, null);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : relation(relation, userId)) {
            boolean keep = true;
            for (Map.Entry<String, String> f : q.entrySet())
                if (!NOT_FILTERS.contains(f.getKey())) keep &= matches(row.opt(f.getKey()), f.getValue());
            if (keep) rows.add(row);
        }
        List<String> order = new ArrayList<>(List.of(q.getOrDefault("order", "").split(",")));
        Collections.reverse(order);
        for (String key : order) {
            if (key.isEmpty()) continue;
            String[] k = key.split("\\.");
            Comparator<JSONObject> c = Comparator.comparing(r -> r.opt(k[0]), Backend::compare);
            // Only asc or desc is read after the column; nullsfirst and nullslast, which PostgREST
            // honours, are ignored.
            rows.sort(k.length > 1 && k[1].equals("desc") ? c.reversed() : c);
        }
        if (q.containsKey("limit")) rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(q.get("limit"))));
        JSONArray out = new JSONArray();
        String select = q.getOrDefault("select", "*");
        for (JSONObject row : rows) {
            if (select.equals("*")) { out.put(row); continue; }
            JSONObject picked = new JSONObject();
            // select is a flat list of exact column names: an embedded relation, rename or cast,
            // which PostgREST resolves, comes back as a key of that literal text holding null.
            for (String column : select.split(",")) picked.put(column, row.has(column) ? row.get(column) : JSONObject.NULL);
            out.put(picked);
        }
        return new Reply(200, out);
    }

    /** The rows of a table or view as the given user may read them. */
    private List<JSONObject> relation(String name, String userId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        switch (name) {
            case "categories": case "teachers": case "paths": return tables.get(name);
            case "profiles": return where(name, "id", userId);
            case "course_access": case "lesson_progress": case "lesson_reports": return where(name, "user_id", userId);
            case "lesson_feed": {
                for (JSONObject lesson : tables.get("lessons")) {
                    JSONObject section = one("sections", "id", lesson.getString("section_id"));
                    JSONObject p = null;
                    for (JSONObject r : where("lesson_progress", "user_id", userId))
                        if (r.getString("lesson_id").equals(lesson.getString("id"))) p = r;
                    out.add(new JSONObject(lesson.toString()).put("path_id", section.getString("path_id"))
                        .put("section_title", section.getString("title"))
                        .put("position_seconds", p == null ? 0 : p.optInt("position_seconds"))
                        .put("completed_at", p == null ? JSONObject.NULL : p.opt("completed_at"))
                        .put("last_watched_at", p == null ? JSONObject.NULL : p.opt("last_watched_at")));
                }
                return out;
            }
            case "category_catalogue":
                for (JSONObject c : tables.get("categories")) {
                    int courses = 0;
                    for (JSONObject p : tables.get("paths"))
                        if (p.getBoolean("is_published") && c.getString("id").equals(p.opt("category_id"))) courses++;
                    out.add(new JSONObject().put("slug", c.getString("slug")).put("courses_total", courses));
                }
                return out;
            case "path_catalogue": case "path_progress": {
                List<JSONObject> feed = relation("lesson_feed", userId);
                for (JSONObject p : tables.get("paths")) {
                    int total = 0, done = 0, seconds = 0;
                    for (JSONObject l : feed) {
                        if (!l.getString("path_id").equals(p.getString("id"))) continue;
                        total++;
                        seconds += l.getInt("duration_seconds");
                        if (!l.isNull("completed_at")) done++;
                    }
                    out.add(name.equals("path_catalogue")
                        ? new JSONObject(p.toString()).put("lessons_count", total)
                            .put("category_slug", p.isNull("category_id") ? JSONObject.NULL
                                : one("categories", "id", p.getString("category_id")).getString("slug"))
                        : new JSONObject().put("path_id", p.getString("id")).put("lessons_total", total).put("lessons_done", done)
                            .put("seconds_total", seconds).put("percent", total == 0 ? 0 : done * 100 / total));
                }
                return out;
            }
            default: throw new Fail(404, "relation \"public." + name + "\" does not exist");
        }
    }

    /** An insert as the bearer; with on_conflict and Prefer: resolution=merge-duplicates, an upsert. */
    private void insert(String table, String userId, Map<String, String> q, JSONObject body, String prefer) throws Exception {
        if (!WRITABLE.contains(table)) throw new Fail(403, "permission denied for table " + table);
        if (one("lessons", "id", body.optString("lesson_id")) == null)
            throw new Fail(409, "insert or update on table \"" + table + "\" violates foreign key constraint");
        JSONObject row = new JSONObject(body.toString()).put("user_id", userId);
        String[] key = q.getOrDefault("on_conflict", "").split(",");
        for (JSONObject old : q.containsKey("on_conflict") ? tables.get(table) : List.<JSONObject>of()) {
            boolean same = true;
            for (String k : key) same &= Objects.equals(String.valueOf(old.opt(k)), String.valueOf(row.opt(k)));
            if (!same) continue;
            if (!prefer.contains("resolution=merge-duplicates")) throw new Fail(409, "duplicate key value violates unique constraint");
            for (String k : iterable(row)) old.put(k, row.get(k));
            return;
        }
        tables.get(table).add(row);
    }

    /** PostgREST operators the app sends: eq., gt., is.null and in.("a","b"). */
    private static boolean matches(Object value, String test) {
        String v = value == null || value == JSONObject.NULL ? null : String.valueOf(value);
        String op = test.substring(0, test.indexOf('.')), arg = test.substring(test.indexOf('.') + 1);
        switch (op) {
            case "eq": return arg.equals(v);
            // gt compares as numbers, so a gt on a timestamp or text column fails to parse and
            // answers 400, where PostgREST compares by the column's type.
            case "gt": return v != null && Double.parseDouble(v) > Double.parseDouble(arg);
            case "is": return arg.equals("null") ? v == null : arg.equals(v);
            case "in": {
                for (String item : arg.replaceAll("^\\(|\\)$", "").split(","))
                    if (item.trim().replaceAll("^\"|\"$", "").equals(v)) return true;
                return false;
            }
            // Other PostgREST operators, such as neq, lt, like or a not. prefix, answer 400 here.
            default: throw new Fail(400, "unknown operator " + op);
        }
    }

    /** Ordering as PostgREST's default: numbers by value, text by code point, nulls last. */
    private static int compare(Object a, Object b) {
        boolean na = a == null || a == JSONObject.NULL, nb = b == null || b == JSONObject.NULL;
        if (na || nb) return Boolean.compare(na, nb);
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private JSONObject one(String table, String column, String value) {
        List<JSONObject> rows = where(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JSONObject> where(String table, String column, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : tables.get(table)) if (row.optString(column).equals(value)) out.add(row);
        return out;
    }

    private static Iterable<String> iterable(JSONObject o) { return o::keys; }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            // A repeated key keeps only its last value, so two filters on one column, which
            // PostgREST applies together, shrink to the last one here.
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
