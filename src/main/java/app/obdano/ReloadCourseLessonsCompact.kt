/*
 * Refetches a course's lessons, replacing its map entry by id; any exception adds the id to
 * failed.
 */
package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun reloadCourseLessons(course: Course, lessons: MutableState<Map<String, List<Lesson>>>, failed: MutableState<Set<String>>) {
    try { Api.courseDetail(course).let { lessons.value = lessons.value + (course.id to it) } }
    catch (_: Exception) { failed.value = failed.value + course.id }
}
