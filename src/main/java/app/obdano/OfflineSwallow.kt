package app.obdano

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Drain and discard pointer input: every change the gate receives is consumed,
// taps and swipes alike.
internal suspend fun AwaitPointerEventScope.offlineSwallow() {
    // Never returns on its own; it ends only when the pointer-input coroutine is cancelled.
    while (true) {
        awaitPointerEvent().changes.forEach { change -> change.consume() }
    }
}
