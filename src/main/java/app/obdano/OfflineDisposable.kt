package app.obdano

import android.net.ConnectivityManager
import androidx.compose.runtime.DisposableEffectResult

internal class OfflineDisposable(
    private val cm: ConnectivityManager?,
    private val cb: OfflineGateCallback,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregistering a callback that is not registered throws; a null manager skips the call.
        runCatching { cm?.unregisterNetworkCallback(cb) }
    }
}
