/*
 * Wraps the app content in a full-screen offline overlay that appears only when the system reports
 * no usable network and a server ping also fails. A DisposableEffect checks the current network
 * once, then registers a default-network callback. A lost network pings before setting the shared
 * offline flag, while a validated network clears the flag directly. The flag drives the overlay
 * and a polling LaunchedEffect that clears it after a successful ping. A retry button pings on
 * demand, and the callback is unregistered when the gate leaves composition.
 */
package app.obdano

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Shows the content and, while the device is offline, covers it with an offline screen
// that polls the server and offers a retry action.
@Composable
fun OfflineGate(
    ping: suspend () -> Boolean = { Api.reachable() },
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The effects, the network callback and the retry button all read and write these two
    // remembered states, and each write recomposes the overlay.
    var offline by remember { mutableStateOf(false) }
    var retrying by remember { mutableStateOf(false) }

    // Consumes every pointer event so the content below the overlay can't be touched.
    val swallow = Modifier.pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }

    // While offline, ask the server again every 4 seconds.
    LaunchedEffect(offline) {
        // The effect is keyed on offline, so it restarts whenever the flag flips. Once offline
        // becomes false, the loop exits and the coroutine ends.
        while (offline) {
            delay(4000)
            // The flag is checked again after the delay because the callback or a retry may have
            // cleared it during the wait, which skips a needless ping.
            if (offline && ping()) offline = false
        }
    }

    // Keyed on Unit, this runs once when the gate enters composition, and its cleanup runs when
    // the gate leaves.
    DisposableEffect(Unit) {
        // If the service is missing or of another type, this is null. Registration is then
        // skipped, and only the initial ping can set offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // The system may report no network wrongly, so only go offline if the server is unreachable too.
        fun confirmedOffline() {
            // The ping runs in the composition scope, so it is cancelled if the gate leaves
            // composition before it finishes.
            scope.launch {
                if (!ping()) offline = true
            }
        }

        val capabilities = if (manager != null) {
            // Any exception from these system calls becomes null and is handled like having no
            // network.
            runCatching {
                manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
            }.getOrNull()
        } else {
            null
        }
        // A network that is connected but not validated, such as one behind a sign-in portal,
        // still leads to a ping rather than an immediate offline state.
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            confirmedOffline()
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // Capability changes can only clear offline. Only onLost or the initial check can
                // set it, and both of those go through a ping first.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    offline = false
                }
            }

            override fun onLost(network: Network) {
                confirmedOffline()
            }
        }
        if (manager != null) {
            runCatching { manager.registerDefaultNetworkCallback(callback) }
        }
        // runCatching keeps disposal from failing when the callback was never registered, because
        // unregistering an unknown callback throws.
        onDispose {
            runCatching { manager?.unregisterNetworkCallback(callback) }
        }
    }

    Box(Modifier.fillMaxSize()) {
        content()
        if (offline) {
            // The overlay is drawn after content, so it sits on top and hides it. The swallow
            // modifier stops touches from reaching the content underneath.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(C.bg)
                    .then(swallow)
                    .padding(horizontal = 22.dp),
                contentAlignment = Alignment.Center
            ) {
                Column {
                    Lot(R.raw.offline, Modifier.size(150.dp))
                    Spacer(Modifier.height(20.dp))
                    Txt(t("error.offlineTitle"), Ty.title, 30f, FontWeight.Medium, align = TextAlign.Center)
                    Spacer(Modifier.height(8.dp))
                    Txt(
                        t("error.offlineBody"), Ty.body, 26f,
                        color = C.ink60,
                        modifier = Modifier.widthIn(max = 300.dp),
                        maxLines = 4,
                        align = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    Row(
                        Modifier
                            .widthIn(max = 280.dp)
                            .fillMaxWidth()
                            .height(52.dp)
                            .clip(Rd.pill)
                            .background(if (retrying) C.soft else C.primary)
                            .press {
                                // This guard ignores taps while a ping is running, so repeated
                                // taps never start overlapping pings.
                                if (!retrying) {
                                    retrying = true
                                    scope.launch {
                                        try {
                                            if (ping()) offline = false
                                        } finally {
                                            // The reset runs in finally, so the button becomes
                                            // usable again even when the ping throws or the
                                            // coroutine is cancelled.
                                            retrying = false
                                        }
                                    }
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The dots and the softer background show only while a retry ping is in
                        // flight.
                        if (retrying) {
                            Dots(Color.White, 7)
                            Spacer(Modifier.width(8.dp))
                        }
                        Txt(t("error.offlineRetry"), 15f, 22f, FontWeight.Medium, Color.White)
                    }
                }
            }
        }
    }
}
