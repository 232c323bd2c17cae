/*
 * Immutable lesson record tied to its course through courseId, with an integer duration.
 */
package app.obdano

data class CatLesson(val id: String, val title: String, val courseId: String, val duration: Int)
