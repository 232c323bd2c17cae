/*
 * Sends the entered email through onSend, then clears busy and sets either sent or the failure
 * message.
 */
package app.obdano

import androidx.compose.runtime.MutableState

internal suspend fun forgotSendJob(
    onSend: suspend (String) -> Boolean, failedMsg: String,
    email: MutableState<String>, busy: MutableState<Boolean>, sent: MutableState<Boolean>, error: MutableState<String?>,
) {
    val success = onSend(email.value)
    busy.value = false
    if (success) {
        sent.value = true
    } else {
        error.value = failedMsg
    }
}
