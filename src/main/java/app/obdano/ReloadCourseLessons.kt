package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun reloadCourseLessons(
  course: Course,
  lessons: MutableState<Map<String, List<Lesson>>>,
  failed: MutableState<Set<String>>
) {
    try {
        // The map is read once the request returns, so lessons stored meanwhile are kept
        val detail = Api.courseDetail(course)
        // An existing entry for this id is overwritten with the fresh lessons.
        lessons.value = lessons.value + Pair(course.id, detail)
    } catch (e: Exception) {
        // A failure leaves the lessons map unchanged and records the id once.
        failed.value = failed.value + course.id
    }
}
