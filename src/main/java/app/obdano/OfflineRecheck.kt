package app.obdano

import androidx.compose.runtime.MutableState

// Lift the offline state iff the ping shows a live origin; the checking flag
// clears either way.
internal suspend fun offlineRecheck(
    ping: suspend () -> Boolean,
    checking: MutableState<Boolean>,
    offline: MutableState<Boolean>,
) {
    // If ping throws, checking stays set and offline is untouched.
    val alive = ping()
    checking.value = false
    if (alive) offline.value = false
}
