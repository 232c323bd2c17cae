/*
 * Renders rows that hand their course to onCourse, with dividers between them.
 */
package app.obdano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope

/** Lists the other courses, each selectable. */
internal class HomeOtherCourses(
    private val others: List<Course>,
    private val onCourse: (Course) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        for (course in others) {
            val select = remember(onCourse, course) { { onCourse(course) } }
            PathRow(course, onClick = select)
            // Skipped for any course whose id equals the last one's, so no divider trails the
            // list.
            if (course.id != others.last().id) Divider()
        }
    }
}
