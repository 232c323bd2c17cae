/*
 * Submits a lesson report from the reason and note states, showing progress or result text in
 * state and clearing busy afterwards.
 */
package app.obdano

import androidx.compose.runtime.MutableState
import java.io.IOException

private suspend fun sendReport(sending: String, lessonId: String, thanks: String, failSave: String, state: MutableState<String?>, reason: MutableState<String>, note: MutableState<String>, busy: MutableState<Boolean>) {
    state.value = sending
    try {
        Api.report(lessonId, reason.value, note.value)
        state.value = thanks
    } catch (e: Exception) { state.value = if (e is ApiError || e is IOException) userMsg(e) else failSave }
    busy.value = false
}
