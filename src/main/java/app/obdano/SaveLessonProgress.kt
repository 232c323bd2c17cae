package app.obdano

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun saveLessonProgress(
    lesson: Lesson,
    secs: Int,
    done: Boolean,
    route: Route,
    catState: CatState,
    scope: CoroutineScope,
    profile: MutableState<Profile?>,
    cat: MutableState<Catalog?>,
    posFail: MutableState<Map<String, Pair<Int, Boolean>>>,
    lessons: MutableState<Map<String, List<Lesson>>>,
) {
    try { Api.saveProgress(lesson.id, secs, done) } catch (e: Exception) {
        // Not synced — keep it so we can retry later. A completion
        // that is already pending stays a completion.
        val doneOrPending = done || posFail.value[lesson.id]?.second == true
        // Returns before the local update, so the lesson list keeps its old secs until a save
        // succeeds.
        posFail.value = posFail.value + (lesson.id to (secs to doneOrPending)); return
    }
    if (done) refreshCat(catState, scope, profile, cat)
    // A pending save for this lesson is out of date now → drop it,
    // unless it is a pending completion that this save doesn't cover.
    if (done || posFail.value[lesson.id]?.second != true)
        posFail.value = posFail.value - lesson.id
    // Reflect it locally
    val r = route as Route.LessonPage
    val cid = r.course.id
    val current = lessons.value[cid] ?: return
    lessons.value = lessons.value + (cid to current.map {
        // A lesson that is already done locally stays done.
        if (it.id == lesson.id) it.copy(positionSeconds = secs, done = it.done || done) else it
    })
}
