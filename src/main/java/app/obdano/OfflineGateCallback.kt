package app.obdano

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Resume on network return too: when the device regains internet, re-ping
// the origin and lift the offline state.
internal class OfflineGateCallback(
    private val scope: CoroutineScope,
    private val ping: suspend () -> Boolean,
    private val offlineState: MutableState<Boolean>,
) : ConnectivityManager.NetworkCallback() {
    /**
     * The probe suspends, so it is launched in scope rather than run inside the callback.
     */
    override fun onAvailable(network: android.net.Network) {
        scope.launch { offlineGatePing(ping, offlineState) }
    }

    override fun onCapabilitiesChanged(
        network: android.net.Network,
        caps: NetworkCapabilities,
    ) {
        // Re-probe only while the gate is reading offline, so capability
        // flaps while online cost nothing. It still performs the confirming
        // re-probe when a validated link returns mid-outage.
        if (!offlineState.value) return
        // VALIDATED alone does not lift offline: the ping must also succeed, and a failed ping
        // leaves it set.
        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            scope.launch {
                if (ping()) offlineState.value = false
            }
        }
    }

    /**
     * Losing a network does not set offline here; confirmedOffline gets the ping and decides.
     */
    override fun onLost(network: android.net.Network) {
        confirmedOffline(scope, ping, offlineState)
    }
}

// The system may report no network wrongly, so only go offline if the server is unreachable too.
internal fun confirmedOffline(scope: CoroutineScope, ping: suspend () -> Boolean, offline: MutableState<Boolean>) {
    scope.launch { if (!ping()) offline.value = true }
}
