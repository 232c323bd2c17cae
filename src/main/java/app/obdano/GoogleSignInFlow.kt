package app.obdano

import android.app.Activity
import android.content.Context

/**
 * Google sign-in flow: runs GoogleIn, opens the fallback URL when asked to and maps a
 * failure to the message shown on the sign-in screen.
 */
suspend fun googleSignInFlow(
    act: Activity,
    ctx: Context,
    setGoogleErr: (String?) -> Unit,
    setGoogleBusy: (Boolean) -> Unit,
    setSignedWait: (Boolean) -> Unit,
    load: () -> Unit,
) {
    // Cleared before each attempt so an error from an earlier try never stays on screen during a
    // new one.
    setGoogleErr(null)
    var signedWait = false
    try {
        // googleBusy turns on only when GoogleIn invokes this callback; the finally block turns it
        // off again.
        when (val outcome = GoogleIn.run(act, { setGoogleBusy(true) })) {
            // signedWait is set before load, so the finally block leaves the spinner on even if
            // load throws.
            GoogleIn.Outcome.Signed -> { setGoogleErr(null); signedWait = true; setSignedWait(true); load() }
            GoogleIn.Outcome.Cancelled -> { /* cancelled → silent */ }
            is GoogleIn.Outcome.Fallback -> openUrl(ctx, Api.googleUrl())
            is GoogleIn.Outcome.Failed -> { AuthLog.lastError = outcome.why; setGoogleErr(GoogleIn.messageFor(outcome.why)) }
        }
    } finally { if (!signedWait) setGoogleBusy(false) }  // a successful sign-in keeps the spinner; otherwise the button is freed
}
