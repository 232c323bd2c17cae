package app.obdano

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal class RecedeRowTouchWatcher(
    private val state: LazyListState,
    private val touched: MutableState<Boolean>,
) {
    /** Runs in the courses row's effect: marks the row touched once it scrolls. */
    suspend fun watch() {
        // snapshotFlow emits the current value and then each change, so the first scroll start
        // marks the row touched.
        snapshotFlow { state.isScrollInProgress }.collect(RecedeRowTouchCollector(touched))
    }
}
