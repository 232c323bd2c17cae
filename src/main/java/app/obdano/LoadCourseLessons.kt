package app.obdano

import androidx.compose.runtime.MutableState

private suspend fun loadCourseLessons(
  course: Course,
  lessons: MutableState<Map<String, List<Lesson>>>,
  failed: MutableState<Set<String>>
) {
    try {
        // The map is read once the request returns, so lessons stored meanwhile are kept
        val detail = Api.courseDetail(course)
        // Adding the pair replaces any lessons stored earlier under the same course id.
        lessons.value = lessons.value + Pair(course.id, detail)
    } catch (e: Exception) {
        // Any exception adds the id, and the lessons map stays unchanged. A repeated id is ignored
        // by the set.
        failed.value = failed.value + course.id
    }
}
