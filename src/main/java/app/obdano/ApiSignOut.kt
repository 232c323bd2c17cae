package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sign out — best-effort server logout, then wipe locally even if the call fails.
suspend fun Api.signOut(): Unit = withContext(Dispatchers.IO) {
    Store.session?.let { s ->
        try { read(conn("https://backend.example/auth/v1/logout", "POST", "{}",
            mapOf("Authorization" to "Bearer ${s.access}"))) } catch (e: Exception) {}
    }
    // Runs even with no session or a failed logout call, because that call's exception is
    // swallowed.
    Store.session = null
    ProgressCache.INSTANCE.last = null
}
