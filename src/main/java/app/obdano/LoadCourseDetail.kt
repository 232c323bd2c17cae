/*
 * Loads the lessons for a course page into the cache keyed by course id; success clears that
 * course's failure mark, and any exception sets it.
 */
package app.obdano

import androidx.compose.runtime.MutableState

internal suspend fun loadCourseDetail(
    route: Route,
    lessons: MutableState<Map<String, List<Lesson>>>,
    failed: MutableState<Set<String>>,
) {
    val course = (route as Route.CoursePage).course
    try {
        Api.courseDetail(course).let { lessons.value = lessons.value + (course.id to it) }
        failed.value = failed.value - course.id
    } catch (e: Exception) { failed.value = failed.value + course.id }
}
