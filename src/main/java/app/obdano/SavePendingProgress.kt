/*
 * Retries a stored (seconds, done) save for the lesson on the current lesson page; on success it
 * drops the pending entry and updates that cached lesson.
 */
package app.obdano

import androidx.compose.runtime.MutableState

internal suspend fun savePendingProgress(
    route: Route,
    pending: Pair<Int, Boolean>,
    posFail: MutableState<Map<String, Pair<Int, Boolean>>>,
    lessons: MutableState<Map<String, List<Lesson>>>,
) {
    // Other routes do nothing and keep the pending entry.
    val r = route as? Route.LessonPage ?: return
    try {
        Api.saveProgress(
            r.lessonId,
            pending.first,
            pending.second,
        )
    } catch (e: Exception) {
        // On failure the entry stays in posFail for another retry.
        return
    }
    posFail.value = posFail.value - r.lessonId
    // Reflect it locally
    val cid = r.course.id
    val current = lessons.value[cid] ?: return
    lessons.value = lessons.value + (cid to current.map {
        if (it.id == r.lessonId) it.copy(
            positionSeconds = pending.first,
            done = it.done || pending.second,
        ) else it
    })
}
