/*
 * Immutable record of one lesson in a section and course. It holds playback position and a done
 * flag, and state defaults to LState.NEXT.
 */
package app.obdano

data class Lesson(
    val id: String,
    val sectionId: String,
    val section: String,
    val title: String,
    val teacher: String,
    val sourceType: String,
    val sourceId: String,
    val duration: Int,
    val positionSeconds: Int,
    val done: Boolean,
    val courseId: String,
    val state: LState = LState.NEXT,
)
