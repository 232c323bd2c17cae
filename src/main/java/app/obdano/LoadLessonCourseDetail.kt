/*
 * Same fetch as for course pages, but the course comes from a lesson page route; success clears
 * the course's failure mark, and any exception sets it.
 */
package app.obdano

import androidx.compose.runtime.MutableState

internal suspend fun loadLessonCourseDetail(
    route: Route,
    lessons: MutableState<Map<String, List<Lesson>>>,
    failed: MutableState<Set<String>>,
) {
    val course = (route as Route.LessonPage).course
    try {
        Api.courseDetail(course).let { lessons.value = lessons.value + (course.id to it) }
        failed.value = failed.value - course.id
    } catch (e: Exception) { failed.value = failed.value + course.id }
}
