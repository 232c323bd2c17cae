package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Refresh the access token when it is about to expire. Serialized by `refreshLock`, so concurrent
// callers share one exchange; a caller that waited gets the session saved before it while that is
// still valid. An auth refusal clears the stored session; any other failure returns null and keeps
// the session for a later retry.
internal suspend fun Api.refresh(): Session? = withContext(Dispatchers.IO) {
    refreshLock.withLock {
        val s = Store.session ?: return@withContext null
        // Reuse the session while it has more than 60 s left, so waiters queued behind a refresh
        // get its result. E.g. expiresAt 1000: now 939 reuses it, now 940 refreshes.
        if (s.expiresAt - 60 > System.currentTimeMillis() / 1000) return@withContext s
        // With no refresh token there is nothing to exchange; the stored session is left as is.
        if (s.refresh.isBlank()) return@withContext null
        try {
            val body = JSONObject().put("refresh_token", s.refresh).toString()
            val j = JSONObject(read(conn("https://backend.example/auth/v1/token?grant_type=refresh_token", "POST", body, emptyMap())))
            // Stored before the lock is released, so queued callers see the new session.
            sessionFrom(j).also { Store.session = it }
        } catch (e: ApiError) {
            // Only an auth refusal clears the session; other errors keep it so a later refresh can retry.
            if (isAuthRefusal(e.code)) Store.session = null
            null
        } catch (e: Exception) {
            null
        }
    }
}
