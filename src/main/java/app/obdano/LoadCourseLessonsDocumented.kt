package app.obdano

import androidx.compose.runtime.MutableState

/**
 * Adds or replaces one course's lessons in the shared map, or records its id as failed.
 */
private suspend fun loadCourseLessons(c: Course, lessons: MutableState<Map<String, List<Lesson>>>, failed: MutableState<Set<String>>) {
    // A failing course is only marked as failed; the lessons of the other courses stay reachable.
    try {
        // Builds a new map rather than mutating, so other courses' entries carry over unchanged.
        Api.courseDetail(c).let { lessons.value = lessons.value + (c.id to it) }
    } catch (e: Exception) {
        failed.value = failed.value + c.id   // lessons map untouched
    }
}
