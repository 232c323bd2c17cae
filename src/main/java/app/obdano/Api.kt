package app.obdano

import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant

/**
 * The backend: auth under https://backend.example/auth/v1, PostgREST data under
 * https://project.example/rest/v1. Sign-in, sign-up, sign-out, refresh and password change are the
 * extensions in the Api*.kt files; the loaders (CatalogLoader, ExchangeLoader, …) hold the longer
 * bodies.
 */
object Api {
    /** Serializes token refreshes (see [refresh]). */
    val refreshLock = Mutex()

    /** The PKCE verifier of the browser sign-in in flight; [Store.verifier] keeps it across restarts. */
    @Volatile var verifier: String? = null

    /**
     * Opens a request. When the system property `obdano.api` names an origin, the code's two hosts
     * are sent there instead (a stand-in backend); unset, the URLs stand. Characters a request line
     * may not carry (the quotes of `in.("a","b")`) are percent-encoded.
     */
    fun conn(url: String, method: String, body: String?, headers: Map<String, String>): HttpURLConnection {
        val u = URL(origin(url))
        val c = URI(u.protocol, u.authority, u.path, u.query, null).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        c.connectTimeout = 15_000
        c.readTimeout = 20_000
        c.setRequestProperty("Accept", "application/json")
        c.setRequestProperty("Content-Type", "application/json")
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c
    }

    private fun origin(url: String): String {
        val base = System.getProperty("obdano.api")?.trimEnd('/') ?: return url
        return url.replaceFirst(Regex("^https://(backend|project)\\.example"), base)
    }

    /**
     * The response body of a 2xx answer. Any other status throws ApiError with the server's own
     * message (GoTrue's msg / error_description, PostgREST's message), logged to AuthLog.
     */
    fun read(c: HttpURLConnection): String {
        val code = c.responseCode
        val ok = code in 200..299
        val raw = (if (ok) c.inputStream else c.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
        if (ok) return raw
        val j = runCatching { JSONObject(raw) }.getOrNull()
        val msg = listOf("msg", "error_description", "message", "error").firstNotNullOfOrNull { j?.optText(it) } ?: "HTTP $code"
        AuthLog.authError(code, msg, raw)
        throw ApiError(code, msg)
    }

    /** A data request to the PostgREST host with the bearer token; returns the JSON text. */
    suspend fun call(method: String, path: String, body: String?): String =
        withContext(Dispatchers.IO) { callWithAuth(emptyMap(), path, method, body) }

    /** A valid access token, refreshed first when the session is within 60 s of expiry. */
    suspend fun token(): String = (refresh() ?: throw ApiError(401, "no session")).access

    /** GoTrue's session answer; expires_at is in epoch seconds (or derived from expires_in). */
    fun sessionFrom(j: JSONObject): Session {
        val user = j.optJSONObject("user")
        val expiresAt = if (j.has("expires_at")) j.getLong("expires_at")
            else System.currentTimeMillis() / 1000 + j.optLong("expires_in", 3600)
        return Session(j.getString("access_token"), j.optString("refresh_token"), expiresAt,
            user?.optString("id").orEmpty(), user?.optText("email"))
    }

    /** Statuses with which the auth server refuses a refresh token for good. */
    fun isAuthRefusal(code: Int): Boolean = code == 400 || code == 401 || code == 403

    suspend fun profile(): Profile = ProfileLoader()()

    /** The signed-in user's profile row; ApiError(MISSING_PROFILE) when the user has none. */
    suspend fun profileImpl(): Profile = withContext(Dispatchers.IO) {
        val user = JSONObject(read(conn("https://backend.example/auth/v1/user", "GET", null,
            mapOf("Authorization" to "Bearer ${token()}"))))
        val id = user.optString("id")
        val o = JSONArray(call("GET", "/rest/v1/profiles?select=id,full_name,avatar_url,role,banned&id=eq.$id", null))
            .optJSONObject(0) ?: throw ApiError(MISSING_PROFILE, "profile missing")
        Profile(id, user.optText("email"), o.optText("full_name"), o.optText("avatar_url"),
            o.optText("role") ?: "student", o.optBoolean("banned"))
    }

    suspend fun catalog(p: Profile): Catalog = catalogFor(p)

    suspend fun catalogImpl(viewer: Profile): Catalog = CatalogLoader(viewer)()

    suspend fun lessons(c: Course): List<Lesson> = courseDetail(c)

    suspend fun courseDetail(c: Course): List<Lesson> = CourseDetailLoader(c)()

    /** The course's lessons in order, with the viewer's progress; all locked without access. */
    suspend fun courseDetailImpl(c: Course): List<Lesson> {
        val rows = JSONArray(call("GET", "/rest/v1/lesson_feed?select=id,section_id,section_title,title,source_type," +
            "source_id,duration_seconds,position_seconds,completed_at&path_id=eq.${c.id}&order=position", null))
        return List(rows.length()) { i ->
            val o = rows.getJSONObject(i)
            val done = !o.isNull("completed_at")
            val pos = o.optInt("position_seconds")
            Lesson(o.optString("id"), o.optString("section_id"), o.optString("section_title"), o.optString("title"),
                c.teacher.orEmpty(), o.optString("source_type"), o.optString("source_id"), o.optInt("duration_seconds"),
                pos, done, c.id,
                when { !c.hasAccess -> LState.LOCKED; done -> LState.DONE; pos > 0 -> LState.WATCHING; else -> LState.NEXT })
        }
    }

    /** The viewer's per-lesson progress rows, for ProgressDerive.rows and the watched seconds. */
    suspend fun lessonProgress(): JSONArray =
        JSONArray(call("GET", "/rest/v1/lesson_progress?select=completed_at,last_watched_at,position_seconds", null))

    suspend fun categoryLessons(ids: List<String>): List<CatLesson> = CategoryLessonsLoader(ids)()

    /** The lessons of the given courses (a category's courses), in order. */
    suspend fun categoryLessonsImpl(ids: List<String>): List<CatLesson> {
        val inList = ids.joinToString(",") { "\"$it\"" }
        val rows = JSONArray(call("GET",
            "/rest/v1/lesson_feed?select=id,title,path_id,duration_seconds&path_id=in.($inList)&order=position", null))
        return List(rows.length()) { i ->
            val o = rows.getJSONObject(i)
            CatLesson(o.optString("id"), o.optString("title"), o.optString("path_id"), o.optInt("duration_seconds"))
        }
    }

    /** A course from its path_catalogue row plus the viewer's progress and access. */
    fun courseFrom(path: JSONObject, done: Int, secsDone: Int, pct: Int, enrolled: Boolean, leadTeacherName: String?) = Course(
        id = path.optString("id"), slug = path.optString("slug"), title = path.optString("title"),
        description = path.optText("description"), coverUrl = path.optText("cover_url"),
        icon = path.optText("icon") ?: "book-open", accent = path.optText("accent") ?: "lilac",
        svgUrl = path.optText("svg_url"), animationUrl = path.optText("animation_url"),
        categoryId = path.optText("category_id"), teacher = leadTeacherName,
        lessonsTotal = path.optInt("lessons_count"), lessonsDone = done, seconds = secsDone, percent = pct,
        hasAccess = enrolled, categorySlug = path.optText("category_slug"),
    )

    /** Saves the viewer's position in a lesson (an upsert); `done` stamps its completion. */
    suspend fun saveProgress(lessonId: String, secs: Int, done: Boolean) {
        val now = Instant.now().toString()
        val body = JSONObject().put("lesson_id", lessonId).put("position_seconds", secs).put("last_watched_at", now)
        if (done) body.put("completed_at", now)
        withContext(Dispatchers.IO) {
            callWithAuth(mapOf("Prefer" to "resolution=merge-duplicates"),
                "/rest/v1/lesson_progress?on_conflict=user_id,lesson_id", "POST", body.toString())
        }
    }

    /** Files a problem report on a lesson; throws on failure. */
    suspend fun report(lessonId: String, reason: String, note: String) {
        call("POST", "/rest/v1/lesson_reports",
            JSONObject().put("lesson_id", lessonId).put("reason", reason).put("note", note).toString())
    }

    suspend fun sendReport(lessonId: String, reason: String, note: String): Boolean =
        runCatching { report(lessonId, reason, note) }.isSuccess

    suspend fun recover(email: String): String = withContext(Dispatchers.IO) { RecoverLoader(email)() }

    suspend fun exchange(code: String): Session = withContext(Dispatchers.IO) { ExchangeLoader(code)() }

    suspend fun reachable(): Boolean = withContext(Dispatchers.IO) { ReachableChecker()() }

    suspend fun login(email: String, password: String): Session = signInWithCredentials(email to password)

    /** The browser sign-in URL (PKCE, S256); its verifier is kept for [exchange]. */
    fun googleUrl(): String {
        val flags = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
        val v = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, flags)
        verifier = v
        Store.verifier = v
        val challenge = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(v.toByteArray()), flags)
        return origin("https://backend.example/auth/v1/authorize?provider=google&redirect_to=" +
            URLEncoder.encode("app.obdano://login", "UTF-8") + "&code_challenge=$challenge&code_challenge_method=s256")
    }

    /** SHA-256 of the raw nonce, as lower-case hex (what Google puts in the ID token). */
    fun nonceHash(raw: String): String =
        MessageDigest.getInstance("SHA-256").digest(raw.toByteArray()).joinToString("") { "%02x".format(it) }

    fun googleIdTokenBody(idToken: String, rawNonce: String): String =
        JSONObject().put("provider", "google").put("id_token", idToken).put("nonce", rawNonce).toString()
}

/** A text field, or null when it is JSON null, missing or blank (optString alone turns null into "null"). */
internal fun JSONObject.optText(name: String): String? = if (isNull(name)) null else optString(name).ifBlank { null }
