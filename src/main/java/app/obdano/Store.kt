package app.obdano

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

object Store {
    internal lateinit var ctx: Context
    @Volatile private var cache: Session? = null
    @Volatile private var cacheLoaded = false
    private val p: SharedPreferences get() = ctx.getSharedPreferences("obdano", Context.MODE_PRIVATE)

    /**
     * Keeps the application context so the singleton holds no Activity. Any preference access
     * before init throws.
     */
    fun init(c: Context) { ctx = c.applicationContext }

    var locale: String
        get() = p.getString("locale", "ar") ?: "ar"
        set(v) { p.edit().putString("locale", v).apply() }

    var debugHud: Boolean
        get() = p.getBoolean("hud", false)
        set(v) { p.edit().putBoolean("hud", v).apply() }

    var verifier: String?
        get() = p.getString("pkce", null)
        set(v) { p.edit().putString("pkce", v).apply() }

    fun clearVerifier() { verifier = null }

    /** Epoch millis until which the pending window stays open; 0 when closed. */
    var pendingUntil: Long
        get() = p.getLong("pending", 0L)
        set(v) { p.edit().putLong("pending", v).apply() }

    /** Opens the pending window for the given number of minutes from now. */
    fun markPending(minutes: Int) { pendingUntil = System.currentTimeMillis() + minutes * 60_000L }
    /** True while the window opened by [markPending] has not yet expired. */
    fun pendingOpen(): Boolean = System.currentTimeMillis() < pendingUntil
    fun clearPending() { pendingUntil = 0L }

    /**
     * Whether tokens in a link's fragment are accepted: always while [loading], otherwise
     * only while the pending window is open.
     */
    fun fragmentAllowed(loading: Boolean = false): Boolean =
        loading || pendingOpen()

    var session: Session?
        get() {
            // Fast path without locking. cacheLoaded is written after cache, so a reader that sees
            // it true also sees the loaded value.
            if (cacheLoaded) return cache
            // Rechecked under the lock so only one thread runs readSession on a first read.
            synchronized(this) {
                if (cacheLoaded) return cache
                cache = readSession()
                cacheLoaded = true
                return cache
            }
        }
        set(v) {
            synchronized(this) {
                // The cache changes before the asynchronous apply, so reads see the new value at
                // once.
                cache = v; cacheLoaded = true
                val edit = p.edit()
                // Drop the legacy plaintext keys; no-ops once they are gone.
                edit.remove(K_A).remove(K_R).remove(K_E).remove(K_U).remove(K_M)
                // A null email is stored as "" and read back as null through ifBlank.
                if (v == null) edit.remove(K_WRAP)
                else edit.putString(K_WRAP, Vault.seal(
                    JSONObject()
                        .put("a", v.access).put("r", v.refresh)
                        .put("e", v.expiresAt).put("u", v.userId)
                        .put("m", v.email ?: "").toString()))
                edit.apply()
            }
        }

    /**
     * Reads the sealed session. A failed open or unparsable payload degrades
     * to "signed out" rather than throwing.
     */
    private fun readSession(): Session? {
        val wrapped = p.getString(K_WRAP, null)
        if (wrapped != null) {
            val json = try {
                JSONObject(Vault.open(wrapped) ?: return null)
            } catch (e: Exception) { return null }
            val access = json.optString("a")
            // A missing or blank access token counts as signed out.
            if (access.isBlank()) return null
            return Session(access, json.optString("r"), json.optLong("e"),
                json.optString("u"), json.optString("m").ifBlank { null })
        }
        // Legacy plaintext session: move it into the sealed entry. The
        // setter removes the plaintext keys in the same commit.
        val a = p.getString(K_A, null) ?: return null
        val lifted = Session(a, p.getString(K_R, "") ?: "", p.getLong(K_E, 0L),
            p.getString(K_U, "") ?: "", p.getString(K_M, null))
        // The setter takes this same lock again, which JVM monitors allow. It also marks the cache
        // loaded and moves the plaintext keys into the sealed entry.
        session = lifted
        return lifted
    }

    private const val K_A = "a"; private const val K_R = "r"
    private const val K_E = "e"; private const val K_U = "u"
    private const val K_M = "m"; private const val K_WRAP = "s"
}
