/*
 * Defines the closed set of navigation destinations: screens without arguments are singleton
 * objects, while detail screens are data classes carrying the course, lesson id, teacher or
 * category they show.
 */
package app.obdano

/** Navigation destinations of the app. */
sealed interface Route {
    data object Home : Route
    data object Paths : Route
    data object MyCourses : Route
    data object Progress : Route
    data object Welcome : Route
    data object Login : Route
    data object Forgot : Route
    data object Notifications : Route
    data object Reset : Route
    data object Account : Route
    data object Banned : Route
    data object Privacy : Route
    data class CoursePage(val course: Course) : Route
    /**
     * Data-class equality makes two LessonPage routes equal only when both course and lessonId
     * match.
     */
    data class LessonPage(val course: Course, val lessonId: String) : Route
    data class TeacherPage(val teacher: Teacher) : Route
    data class CategoryPage(val category: Category) : Route
}
