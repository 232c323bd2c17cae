package app.obdano

import androidx.compose.runtime.MutableState

/**
 * Returns the update result only, not whether the reload worked.
 */
internal suspend fun bootWithPassword(password: String, booting: MutableState<Boolean>, profile: MutableState<Profile?>, cat: MutableState<Catalog?>, route: MutableState<Route>): Boolean =
    runCatching { Api.updatePassword(password) }.isSuccess.also { ok ->
        // After a successful update, reload profile and catalog; any failure falls back to the login screen.
        if (ok) {
            booting.value = true
            // The catalog needs the fetched profile; if it fails, profile keeps the new value but
            // the route is Login.
            try { val p = Api.profile(); profile.value = p; cat.value = Api.catalog(p); route.value = if (p.banned) Route.Banned else Route.Home }
            catch (_: Exception) { route.value = Route.Login }
            booting.value = false
        }
    }
