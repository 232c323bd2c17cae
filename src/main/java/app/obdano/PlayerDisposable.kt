/*
 * Runs the player's Compose teardown, saving playback through flushPlayer before the WebView is
 * released.
 */
package app.obdano

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Leaving the player keeps nothing behind it: final flush, stop the load,
// park on about:blank, then tear down.
internal class PlayerDisposable(
    private val owner: LifecycleOwner,
    private val obs: LifecycleObserver,
    private val onSave: (Int, Boolean) -> Unit,
    private val ended: MutableState<Boolean>,
    private val last: MutableState<Int>,
    private val savedAt: MutableState<Long>,
    private val web: MutableState<WebView?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Detached first, so the observer receives no further events from this owner while
        // teardown runs.
        owner.lifecycle.removeObserver(obs)
        // Saves from the position and end state already held in the shared state, before the
        // WebView goes away.
        flushPlayer(onSave, ended, last, savedAt)
        // If any WebView call throws, the remaining calls are skipped, but the exception never
        // escapes dispose.
        runCatching {
            web.value?.stopLoading()
            web.value?.loadUrl("about:blank")
            web.value?.removeJavascriptInterface("ObdanoBridge")
            web.value?.destroy()
        }
    }
}
