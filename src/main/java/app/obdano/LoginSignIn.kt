/*
 * Signs in with the entered credentials, mapping a thrown exception to an error message.
 */
package app.obdano

import androidx.compose.runtime.MutableState

/** Signs in, then calls onSession. */
internal suspend fun loginSignIn(
    onSession: suspend () -> Unit, email: MutableState<String>, pass: MutableState<String>,
    error: MutableState<String?>, busy: MutableState<Boolean>
) {
    try {
        Api.signIn(email.value, pass.value)
        onSession()
    } catch (e: Exception) {
        error.value = userMsg(e)
    }
    // Reached after success or a caught exception.
    busy.value = false
}
