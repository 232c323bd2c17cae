package app.obdano

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The card body for the progress screen: a row for each course the learner
 * has started, with a divider between rows.
 */
internal class ProgressCourseList(
    private val started: List<Course>,
    private val onCourse: (Course) -> Unit,
) {
    @Composable
    operator fun invoke(listCard: ColumnScope) {
        started.forEachIndexed { i, course ->
            if (i > 0) Divider()
            // Keyed on both so each row keeps one click lambda across recompositions until the
            // handler or course changes.
            PathRow(course, onClick = remember(onCourse, course) { { onCourse(course) } })
        }
    }
}
