/*
 * Receives JSON strings from page script and hands each one, unparsed, to handleBridgeMessage
 * together with the save callbacks and Compose state it updates.
 */
package app.obdano

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Web bridge: window.ObdanoBridge.postMessage(json). post() hops to the main
// thread — the bridge runs on a binder thread.
internal class PlayerBridge(
    private val view: WebView,
    private val onSave: (Int, Boolean) -> Unit,
    private val onPos: (Int) -> Unit,
    private val log: SnapshotStateList<String>,
    private val failCode: MutableState<Int?>,
    private val duration: MutableState<Int>,
    private val playing: MutableState<Boolean>,
    private val ended: MutableState<Boolean>,
    private val last: MutableState<Int>,
    private val savedAt: MutableState<Long>,
) {
    /**
     * Only methods carrying this annotation can be called from page script through the injected
     * object.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        view.post {
            // All parsing and state writes happen inside this posted block, never on the thread
            // that called postMessage.
            handleBridgeMessage(
                onSave, onPos, log, failCode, duration,
                playing, ended, last, savedAt, json,
            )
        }
    }
}
