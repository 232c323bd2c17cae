package app.obdano

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Tries ping up to three times, 1.5 s apart; clears offline on the first success. */
internal suspend fun offlineGatePing(ping: suspend () -> Boolean, offline: MutableState<Boolean>) {
    repeat(3) {
        if (ping()) {
            offline.value = false
            return
        }
        // Also runs after the third failure, so three failed pings add 4.5 s.
        delay(1500)
    }
}
