package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun reloadCourseLessons(
  course: Course,
  lessonsDelegate: MutableState<Map<String, List<Lesson>>>,
  failedDelegate: MutableState<Set<String>>
) {
    try {
        // The map is read before the request and extended once it returns
        val lessons = lessonsDelegate.value
        val id = course.id
        val detail = Api.courseDetail(course)
        // An existing entry for this id is overwritten with the fresh lessons.
        lessonsDelegate.value = lessons + Pair(id, detail)
    } catch (e: Exception) {
        // A failure leaves the lessons map unchanged and records the id once.
        val failed = failedDelegate.value
        failedDelegate.value = failed + course.id
    }
}
