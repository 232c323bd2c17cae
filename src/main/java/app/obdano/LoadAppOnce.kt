/*
 * Starts one background run of loadCatalog, then routes to Banned or Home; on failure it clears
 * profile and catalog, stores a message in error, and routes to Welcome. A shared BooleanRef stops
 * re-entry: load returns at once while a run is active. loadAppOnce only forwards its arguments to
 * load.
 */
package app.obdano

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

private suspend fun loadAppOnce(
    loading: Ref.BooleanRef,
    scope: CoroutineScope,
    booting: MutableState<Boolean>,
    error: MutableState<String?>,
    stuck: MutableState<Boolean>,
    catState: CatState,
    profile: MutableState<Profile?>,
    cat: MutableState<Catalog?>,
    ctx: Context,
    route: MutableState<Route>
) {
    load(loading, scope, booting, error, stuck, catState, profile, cat, ctx, route)
}

// App's load() with its state passed in.
internal fun load(
    loading: Ref.BooleanRef,
    scope: CoroutineScope,
    booting: MutableState<Boolean>,
    error: MutableState<String?>,
    stuck: MutableState<Boolean>,
    catState: CatState,
    profile: MutableState<Profile?>,
    cat: MutableState<Catalog?>,
    ctx: Context,
    route: MutableState<Route>
) {
    // The flag is set before launch, so a second call made before the coroutine starts still
    // returns here.
    if (loading.element) return                 // one in flight at a time
    loading.element = true
    scope.launch {
        booting.value = true
        error.value = null
        stuck.value = false
        try {
            // Profile and catalog are fetched in order; a failed catalog clears the profile below.
            loadCatalog(catState, profile, cat, ctx)
            // A null profile routes to Home, not Banned.
            route.value = if (profile.value?.banned == true) Route.Banned else Route.Home
        } catch (e: Exception) {
            error.value = if (e is TimeoutCancellationException) {
                "\u0627\u0644\u0633\u064a\u0631\u0641\u0631 \u0627\u062a\u0623\u062e\u0631 \u0641\u064a \u0627\u0644\u0631\u062f. \u062c\u0631\u0651\u0628 \u062a\u0627\u0646\u064a."
            } else {
                userMsg(e)
            }
            AuthLog.profileRead("err \u00b7 " + (error.value ?: "").take(90))
            profile.value = null
            cat.value = null
            route.value = Route.Welcome
            // stuck is true only for an ApiError with code MISSING_PROFILE while Store.session is
            // non-null.
            stuck.value = e is ApiError && e.code == MISSING_PROFILE && Store.session != null
        } finally {
            // Runs after success, failure or cancellation, so the flag cannot stay set and block
            // later loads.
            booting.value = false
            loading.element = false
        }
    }
}
