package app.obdano

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Consumes every pointer event, so input never reaches what lies underneath. */
internal suspend fun AwaitPointerEventScope.appSplashLoop() {
    // Never returns; it ends only when the enclosing pointer coroutine is cancelled.
    while (true) {
        val event = awaitPointerEvent()
        for (change in event.changes) {
            change.consume()
        }
    }
}
