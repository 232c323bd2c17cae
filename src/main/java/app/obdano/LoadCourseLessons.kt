package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun loadCourseLessons(
  course: Course,
  lessonsDelegate: MutableState<Map<String, List<Lesson>>>,
  failedDelegate: MutableState<Set<String>>
) {
    try {
        // The map is read once the request returns, so lessons stored meanwhile are kept
        val id = course.id
        val detail = Api.courseDetail(course)
        val lessons = lessonsDelegate.value
        // Adding the pair replaces any lessons stored earlier under the same course id.
        lessonsDelegate.value = lessons + Pair(id, detail)
    } catch (e: Exception) {
        // Any exception adds the id, and the lessons map stays unchanged. A repeated id is ignored
        // by the set.
        val failed = failedDelegate.value
        failedDelegate.value = failed + course.id
    }
}
