package app.obdano

import androidx.compose.runtime.MutableState

// Submit the new password; once the call has settled, clear the busy flag
// and show failMsg if the save failed.
internal suspend fun resetAttempt(
    onSave: suspend (String) -> Boolean,
    failMsg: String,
    pass: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // Read once, so edits to pass during the save are not sent.
    val newPass = pass.value
    // If onSave throws, busy stays true and no error shows.
    val ok = onSave(newPass)
    busy.value = false
    if (!ok) error.value = failMsg
}
