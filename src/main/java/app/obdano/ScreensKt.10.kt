package app.obdano

import M.g0_2
import android.content.Context
import android.webkit.WebView
import d2.c_2

// Login form helpers: the state readers and writers, the submit and toggle handlers,
// and the divider drawing. Declared elsewhere and called here:
// fun Login(submitAction: c_2, firstCallback: d2.a_2, secondCallback: d2.a_2, thirdCallback: d2.a_2, fourthCallback: d2.a_2, lang: String, composer: M.n, changed: Int, defaults: Int)
// private fun playerFlagUpdate(state: g0_2, value: Boolean)
// private fun webVideoView(url: String, context: Context): WebView
private fun noOpAction() {}

private fun dismissSheet() {}

private fun unusedTap(state: g0_2) {}

private fun passwordChanged(state: g0_2, it: String) {
    writePassword(state, it)
}

private fun confirmChanged(state: g0_2, it: String) {
    writeConfirm(state, it)
}

private fun passwordTyped(state: g0_2, it: String) {
    writePassword(state, it)
}

private fun confirmTyped(state: g0_2, it: String) {
    writeConfirm(state, it)
}

private fun emailTyped(state: g0_2, it: String) {
    writeEmail(state, it)
}

private fun readSignUp(state: g0_2): Boolean {
    // The cast throws if the state holds null or a non-Boolean value; the other readers share this
    // rule except readError, whose nullable cast accepts null.
    return state.getValue() as Boolean
}

private fun writeSignUp(state: g0_2, value: Boolean) {
    state.setValue(value)
}

private fun readSelectedTab(state: g0_2): Int {
    return state.getValue() as Int
}

private fun writeSelectedTab(state: g0_2, value: Int) {
    state.setValue(value)
}

private fun readEmail(state: g0_2): String {
    return state.getValue() as String
}

private fun writeEmail(state: g0_2, value: String) {
    state.setValue(value)
}

private fun readPassword(state: g0_2): String {
    return state.getValue() as String
}

private fun writePassword(state: g0_2, value: String) {
    state.setValue(value)
}

private fun readConfirm(state: g0_2): String {
    return state.getValue() as String
}

private fun writeConfirm(state: g0_2, value: String) {
    state.setValue(value)
}

private fun readBusy(state: g0_2): Boolean {
    return state.getValue() as Boolean
}

private fun writeBusy(state: g0_2, value: Boolean) {
    state.setValue(value)
}

private fun readError(state: g0_2): String? {
    return state.getValue() as String?
}

private fun writeError(state: g0_2, value: String?) {
    state.setValue(value)
}

private fun readLoading(state: g0_2): Boolean {
    return state.getValue() as Boolean
}

private fun writeLoading(state: g0_2, value: Boolean) {
    state.setValue(value)
}

private fun startLogin(scope: m2.y_2, busy: g0_2, error: g0_2, submitAction: c_2, email: g0_2, password: g0_2) {
    // Unlike submitForm, this path runs no field checks and does not consult the busy flag first.
    writeBusy(busy, true)
    writeError(error, null)
    m2.A_2.t(scope, null, null, `ScreensKt$Login$4$1$1$6$1$1`(submitAction, email, password, error, busy, null), 3)
}

private fun submitForm(lang: String, scope: m2.y_2, busy: g0_2, signUp: g0_2, email: g0_2, password: g0_2, confirm: g0_2, error: g0_2, submitAction: c_2) {
    // Returns while a request is still running, so repeated taps launch at most one submission at
    // a time.
    if (readBusy(busy)) {
        return
    }
    // In sign-up mode a confirmation shorter than 8 characters is rejected; for example "abc1234"
    // (7 characters) shows the signupMissing message.
    if (readSignUp(signUp)) {
        if (l2.f_2.o0(readEmail(email)) || l2.f_2.o0(readPassword(password)) || readConfirm(confirm).length < 8) {
            writeError(error, ts("login.signupMissing", lang))
            return
        }
    } else if (l2.f_2.o0(readPassword(password)) || l2.f_2.o0(readConfirm(confirm))) {
        writeError(error, ts("login.missingFields", lang))
        return
    }
    // Busy is set and the old error cleared before the coroutine starts, so the busy guard above
    // already holds while it runs.
    writeBusy(busy, true)
    writeError(error, null)
    m2.A_2.t(scope, null, null, `ScreensKt$Login$4$1$1$15$1$1`(submitAction, signUp, password, confirm, email, error, busy, null), 3)
}

private fun toggleMode(signUp: g0_2, error: g0_2) {
    // Clearing the error here stops a message from one mode staying visible in the other.
    writeSignUp(signUp, !readSignUp(signUp))
    writeError(error, null)
}

private fun runAction(action: d2.a_2) {
    action.invoke()
}

// Draws a thin line just above the bottom edge.
private fun drawDividerLight(drawScope: h0.e_2) {
    val y = e0.e_2.b(drawScope.c()) - drawScope.B(2f)
    h0.e_2.q0(
        drawScope,
        f0.v_2.a(C.ink40, 0.3F),
        D2.d_2.h(0.0F, y),
        D2.d_2.h(e0.e_2.d(drawScope.c()), y),
        drawScope.B(1f),
        0,
        null,
        496
    )
}

// Draws a thin line along the bottom edge.
private fun drawDividerDark(drawScope: h0.e_2) {
    val y = e0.e_2.b(drawScope.c()) - drawScope.B(1f)
    h0.e_2.q0(
        drawScope,
        f0.v_2.a(C.ink40, 0.4F),
        D2.d_2.h(0.0F, y),
        D2.d_2.h(e0.e_2.d(drawScope.c()), y),
        drawScope.B(1f),
        0,
        null,
        496
    )
}

// Re-invokes Login when its scope is recomposed.
private fun loginRecompose(
    submitAction: c_2,
    firstCallback: d2.a_2,
    secondCallback: d2.a_2,
    thirdCallback: d2.a_2,
    fourthCallback: d2.a_2,
    lang: String,
    changed: Int,
    defaults: Int,
    composer: M.n,
    recomposeFlags: Int
) {
    Login(submitAction, firstCallback, secondCallback, thirdCallback, fourthCallback, lang, composer, M.d_2.d0(changed or 1), defaults)
}

fun updatePlayerFlag(state: g0_2, value: Boolean) {
    playerFlagUpdate(state, value)
}

fun createWebVideo(context: Context, url: String): WebView {
    return webVideoView(url, context)
}

fun typeEmail(state: g0_2, text: String) {
    emailTyped(state, text)
}
