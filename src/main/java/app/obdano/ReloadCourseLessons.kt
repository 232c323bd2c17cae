package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun reloadCourseLessons(
  course: Course,
  lessonsDelegate: MutableState<Map<String, List<Lesson>>>,
  failedDelegate: MutableState<Set<String>>
) {
    try {
        // The map is read once the request returns, so lessons stored meanwhile are kept
        val id = course.id
        val detail = Api.courseDetail(course)
        val lessons = lessonsDelegate.value
        // An existing entry for this id is overwritten with the fresh lessons.
        lessonsDelegate.value = lessons + Pair(id, detail)
    } catch (e: Exception) {
        // A failure leaves the lessons map unchanged and records the id once.
        val failed = failedDelegate.value
        failedDelegate.value = failed + course.id
    }
}
