/*
 * Stores a course's fetched lessons under its id; any exception adds the id to the failed set
 * instead.
 */
package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun loadCourseLessons(course: Course, lessons: MutableState<Map<String, List<Lesson>>>, failed: MutableState<Set<String>>) {
    try { Api.courseDetail(course).let { lessons.value = lessons.value + (course.id to it) } }
    catch (_: Exception) { failed.value = failed.value + course.id }
}
