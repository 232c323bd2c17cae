/*
 * Handles a click on a courses-row item, choosing to focus or open it by its distance from pos.
 */
package app.obdano

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class RecedeRowItemClick(
    private val onFocus: ((Course) -> Unit)?,
    private val index: Int,
    private val rowScope: CoroutineScope,
    private val course: Course,
    private val onCourse: (Course) -> Unit,
    private val pos: State<Float>,
    private val touched: MutableState<Boolean>,
    private val state: LazyListState,
) : () -> Unit {
    /**
     * For example, index 3 with pos 2.4 is 0.6 away and gets focused, while pos 2.6 is 0.4 away
     * and opens it.
     */
    override fun invoke() = if (onFocus != null && abs(index - pos.value) > 0.5f) {
        // An item away from the focus is scrolled to and focused instead of opened.
        touched.value = true
        // The click does not wait for the scroll, since it runs in rowScope.
        rowScope.launch { RecedeRowScrollTo(state, index).scroll() }
        onFocus(course)
    } else {
        onCourse(course)
    }
}
