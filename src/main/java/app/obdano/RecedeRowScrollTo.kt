package app.obdano

import androidx.compose.foundation.lazy.LazyListState

internal class RecedeRowScrollTo(
    private val state: LazyListState,
    private val index: Int,
) {
    /** Animates the row until the item at [index] comes first. */
    suspend fun scroll() {
        // Suspends until the animation ends; cancelling the calling coroutine stops it midway.
        state.animateScrollToItem(index)
    }
}
