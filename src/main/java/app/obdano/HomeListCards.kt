/*
 * Renders each filtered course as a clickable row, with dividers between rows.
 */
package app.obdano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope

internal class HomeListCards(
    private val filtered: List<Course>,
    private val onCourse: (Course) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        for (course in filtered) {
            // Keyed on the handler and course, so each row's click lambda keeps its identity
            // across recompositions.
            val select = remember(onCourse, course) { { onCourse(course) } }
            PathRow(course, onClick = select)
            if (course.id != filtered.last().id) Divider()
        }
    }
}
