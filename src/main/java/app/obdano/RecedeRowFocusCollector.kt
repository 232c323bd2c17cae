/*
 * Collects scroll-in-progress changes and focuses the course nearest where a touched row came to
 * rest.
 */
package app.obdano

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class RecedeRowFocusCollector(
    private val state: LazyListState,
    private val slot: Float,
    private val courses: List<Course>,
    private val touched: MutableState<Boolean>,
    private val onFocusNow: State<((Course) -> Unit)?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Acts only when scrolling stops (false) after the user has moved the row.
        if (!value && touched.value) {
            val settled = state.firstVisibleItemIndex +
                state.firstVisibleItemScrollOffset / slot
            // Counts each item as slot pixels, so index 3 with offset 60 and slot 120 settles at
            // 3.5 and rounds to 4.
            val centered = kotlin.math.round(settled).toInt()
                .coerceIn(0, courses.size - 1)
            courses.getOrNull(centered)?.let { onFocusNow.value?.invoke(it) }
        }
    }
}
