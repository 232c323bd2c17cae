package app.obdano

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal class RecedeRowFocusWatcher(
    private val state: LazyListState,
    private val slot: Float,
    private val courses: List<Course>,
    private val touched: MutableState<Boolean>,
    private val onFocusNow: State<((Course) -> Unit)?>,
) {
    /**
     * Runs in the courses row's effect: once a touched row stops scrolling,
     * the course it settled on gets focus.
     */
    suspend fun watch() {
        // A false isScrollInProgress marks a stop; the collector ignores stops until touched is
        // set, by a scroll or a tap.
        snapshotFlow { state.isScrollInProgress }.collect(
            RecedeRowFocusCollector(state, slot, courses, touched, onFocusNow),
        )
    }
}
