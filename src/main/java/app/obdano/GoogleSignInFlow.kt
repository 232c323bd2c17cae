package app.obdano

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Google sign-in flow: runs GoogleIn, opens the fallback URL when asked to and maps a
 * failure to the message shown on the sign-in screen.
 */
suspend fun googleSignInFlow(
    act: Activity,
    ctx: Context,
    googleErr: MutableState<String?>,
    googleBusy: MutableState<Boolean>,
    signedWait: MutableState<Boolean>,
    loading: Ref.BooleanRef,
    scope: CoroutineScope,
    booting: MutableState<Boolean>,
    error: MutableState<String?>,
    stuck: MutableState<Boolean>,
    catState: CatState,
    profile: MutableState<Profile?>,
    cat: MutableState<Catalog?>,
    route: MutableState<String>,
) {
    // Cleared before each attempt so an error from an earlier try never stays on screen during a
    // new one.
    googleErr.value = null
    try {
        // googleBusy turns on only when GoogleIn invokes this callback; the finally block turns it
        // off again.
        when (val g = GoogleIn.run(act, { googleBusy.value = true })) {
            // signedWait is set before load, so the finally block leaves the spinner on even if
            // load throws.
            GoogleIn.Outcome.Signed -> { googleErr.value = null; signedWait.value = true; load(loading, scope, booting, error, stuck, catState, profile, cat, ctx, route) }
            GoogleIn.Outcome.Cancelled -> { /* cancelled → silent */ }
            is GoogleIn.Outcome.Fallback -> openUrl(ctx, Api.googleUrl())
            is GoogleIn.Outcome.Failed -> { AuthLog.err = g.why; googleErr.value = GoogleIn.messageFor(g.why) }
        }
    } finally { if (!signedWait.value) googleBusy.value = false }  // a successful sign-in keeps the spinner; otherwise the button is freed
}
