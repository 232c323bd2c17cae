/*
 * Loads a course's lessons into the cache keyed by course id and marks the course failed on any
 * exception; success does not clear an earlier failure mark.
 */
package app.obdano

import androidx.compose.runtime.MutableState

internal suspend fun loadCourseDetailTracked(
    course: Course,
    inFlight: HashSet<String>,
    lessons: MutableState<Map<String, List<Lesson>>>,
    failed: MutableState<Set<String>>,
) {
    try {
        Api.courseDetail(course).let { lessons.value = lessons.value + (course.id to it) }
    } catch (e: Exception) { failed.value = failed.value + course.id
    } finally { inFlight.remove(course.id) } // the course is no longer being loaded
}
