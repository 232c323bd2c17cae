package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun loadCourseLessons(
  course: Course,
  lessonsDelegate: MutableState<Map<String, List<Lesson>>>,
  failedDelegate: MutableState<Set<String>>
) {
    try {
        // The map is read before the request and extended once it returns
        val lessons = lessonsDelegate.value
        val id = course.id
        val detail = Api.courseDetail(course)
        // Adding the pair replaces any lessons stored earlier under the same course id.
        lessonsDelegate.value = lessons + Pair(id, detail)
    } catch (e: Exception) {
        // Any exception adds the id, and the lessons map stays unchanged. A repeated id is ignored
        // by the set.
        val failed = failedDelegate.value
        failedDelegate.value = failed + course.id
    }
}
