package app.obdano

import androidx.compose.runtime.MutableState

suspend fun reloadCourseLessons(c: Course, lessons: MutableState<Map<String, List<Lesson>>>) {
    // best-effort refresh of ONE course
    try {
        val map = lessons.value
        // Replaces only this course's entry; on any failure the previous list stays.
        lessons.value = map + (c.id to Api.courseDetail(c))
    } catch (_: Exception) { /* keep the old entry */ }
}
