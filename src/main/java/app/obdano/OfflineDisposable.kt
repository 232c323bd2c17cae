/*
 * Ends a Compose disposable effect by unregistering the offline gate's network callback.
 */
package app.obdano

import android.net.ConnectivityManager
import androidx.compose.runtime.DisposableEffectResult

internal class OfflineDisposable(
    private val manager: ConnectivityManager?,
    private val callback: OfflineGateCallback,
) : DisposableEffectResult {
    override fun dispose() {
        // A null manager is skipped, and any exception from unregistering is swallowed.
        runCatching { manager?.unregisterNetworkCallback(callback) }
    }
}
