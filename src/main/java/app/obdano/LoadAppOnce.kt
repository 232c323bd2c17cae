package app.obdano

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

private suspend fun loadAppOnce(
    loading: Ref.BooleanRef,
    scope: CoroutineScope,
    booting: MutableState<Boolean>,
    error: MutableState<String?>,
    stuck: MutableState<Boolean>,
    catState: Any,
    profile: MutableState<Profile?>,
    cat: MutableState<Catalog?>,
    ctx: Context,
    route: MutableState<Route>
) {
    // Pure delegation: all arguments go to load unchanged and in the same order.
    load(loading, scope, booting, error, stuck, catState, profile, cat, ctx, route)
}
