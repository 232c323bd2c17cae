/*
 * Keeps the fields of a login and sign-up form in Compose MutableState holders, read and written
 * only through small accessor functions. submitForm checks the fields against the current mode,
 * then sets the busy flag, clears the error and launches the suspend submit action through
 * loginSignInOrUp in the caller's coroutine scope. The busy flag is the shared guard: while it is
 * true, further submits return at once. toggleMode switches between sign-in and sign-up, and the
 * divider helpers draw a bottom rule in a DrawScope.
 */
package app.obdano

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Login form helpers: the state readers and writers, the submit and toggle handlers,
// and the divider drawing.
private fun noOpAction() {}

private fun dismissSheet() {}

private fun unusedTap(state: MutableState<*>) {}

/**
 * passwordChanged and passwordTyped both write through writePassword, so either can feed the same
 * password state.
 */
private fun passwordChanged(state: MutableState<String>, it: String) {
    writePassword(state, it)
}

private fun confirmChanged(state: MutableState<String>, it: String) {
    writeConfirm(state, it)
}

private fun passwordTyped(state: MutableState<String>, it: String) {
    writePassword(state, it)
}

private fun confirmTyped(state: MutableState<String>, it: String) {
    writeConfirm(state, it)
}

private fun emailTyped(state: MutableState<String>, it: String) {
    writeEmail(state, it)
}

private fun readSignUp(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSignUp(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSelectedTab(state: MutableState<Int>): Int {
    return state.value
}

private fun writeSelectedTab(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readName(state: MutableState<String>): String {
    return state.value
}

private fun writeEmail(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readEmail(state: MutableState<String>): String {
    return state.value
}

private fun writePassword(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readPassword(state: MutableState<String>): String {
    return state.value
}

private fun writeConfirm(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readBusy(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readError(state: MutableState<String?>): String? {
    return state.value
}

private fun writeError(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun readLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Sets busy and clears any old error before launching loginSignIn. Unlike submitForm, it neither
 * checks busy first nor validates the fields.
 */
private fun startLogin(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, submitAction: suspend () -> Unit, email: MutableState<String>, password: MutableState<String>) {
    writeBusy(busy, true)
    writeError(error, null)
    scope.launch { loginSignIn(submitAction, email, password, error, busy) }
}

internal fun submitForm(lang: String, scope: CoroutineScope, busy: MutableState<Boolean>, signUp: MutableState<Boolean>, name: MutableState<String>, email: MutableState<String>, password: MutableState<String>, error: MutableState<String?>, submitAction: suspend () -> Unit) {
    // A submit that arrives while busy is true is dropped, so a double tap cannot launch a second
    // coroutine.
    if (readBusy(busy)) {
        return
    }
    // The three text states are, in order, the name, the email and the password (the messages
    // name them). In sign-up mode a password shorter than 8 characters is rejected; for example
    // "abc1234" (7 characters) shows the signupMissing message.
    if (readSignUp(signUp)) {
        if (readName(name).isBlank() || readEmail(email).isBlank() || readPassword(password).length < 8) {
            writeError(error, ts("login.signupMissing", lang))
            return
        }
    } else if (readEmail(email).isBlank() || readPassword(password).isBlank()) {
        writeError(error, ts("login.missingFields", lang))
        return
    }
    // Busy is set before the launch, so a submit made while the coroutine runs is stopped by the
    // guard above. The busy and error states are passed into loginSignInOrUp.
    writeBusy(busy, true)
    writeError(error, null)
    scope.launch { loginSignInOrUp(submitAction, signUp, email, password, name, error, busy) }
}

internal fun toggleMode(signUp: MutableState<Boolean>, error: MutableState<String?>) {
    // Clearing the error stops a validation message written for one mode from staying visible
    // after switching to the other.
    writeSignUp(signUp, !readSignUp(signUp))
    writeError(error, null)
}

private fun runAction(action: () -> Unit) {
    action.invoke()
}

// Draws a thin line just above the bottom edge.
private fun drawDividerLight(drawScope: DrawScope) {
    // At density 2 and a height of 100 px, y = 100 − 4 = 96. The 2 px stroke is centred there,
    // covering about 95 to 97 px.
    val y = drawScope.size.height - with(drawScope) { 2.dp.toPx() }
    drawScope.drawLine(
        C.ink40.copy(alpha = 0.3F),
        Offset(0.0F, y),
        Offset(drawScope.size.width, y),
        with(drawScope) { 1.dp.toPx() }
    )
}

// Draws a thin line along the bottom edge.
private fun drawDividerDark(drawScope: DrawScope) {
    // At density 2 and a height of 100 px, y = 98. The 2 px stroke covers about 97 to 99 px, so
    // the line sits against the bottom edge.
    val y = drawScope.size.height - with(drawScope) { 1.dp.toPx() }
    drawScope.drawLine(
        C.ink40.copy(alpha = 0.4F),
        Offset(0.0F, y),
        Offset(drawScope.size.width, y),
        with(drawScope) { 1.dp.toPx() }
    )
}

/**
 * The flag is written through the same writeLoading accessor as the form's loading state.
 */
fun updatePlayerFlag(state: MutableState<Boolean>, value: Boolean) {
    writeLoading(state, value)
}

/**
 * The arguments reach webVideoView in reverse order: url first, then context.
 */
fun createWebVideo(context: Context, url: String): WebView {
    return webVideoView(url, context)
}

/**
 * Routes through emailTyped to writeEmail, so it writes the same email state the form reads on
 * submit.
 */
fun typeEmail(state: MutableState<String>, text: String) {
    emailTyped(state, text)
}
