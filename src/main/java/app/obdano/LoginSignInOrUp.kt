/*
 * Chooses sign-up or sign-in from the signup flag, then starts the session; a thrown exception
 * becomes the error text.
 */
package app.obdano

import androidx.compose.runtime.MutableState

/** Sign in or sign up, then call onSession. */
internal suspend fun loginSignInOrUp(
    onSession: suspend () -> Unit, signup: MutableState<Boolean>, email: MutableState<String>, pass: MutableState<String>,
    name: MutableState<String>, error: MutableState<String?>, busy: MutableState<Boolean>
) {
    try {
        if (signup.value) {
            Api.signUp(email.value, pass.value, name.value)
        } else {
            Api.signIn(email.value, pass.value)
        }
        // Inside the try, so a failure in onSession is also reported as an error.
        onSession()
    } catch (e: Exception) {
        error.value = userMsg(e)
    }
    busy.value = false
}
