package app.obdano

import androidx.compose.runtime.MutableState

suspend fun reloadCourseLessons(c: Course, lessons: MutableState<Map<String, List<Lesson>>>) {
    // best-effort refresh of ONE course
    try {
        // Replaces only this course's entry; on any failure the previous list stays.
        Api.courseDetail(c).let { lessons.value = lessons.value + (c.id to it) }
    } catch (_: Exception) { /* keep the old entry */ }
}
