/*
 * These screens hold almost no app state of their own. App passes in the locale, the route
 * callback `go` and the Google sign-in flags with their setters, and each page reports back
 * through those lambdas. Every locale switch writes `Store.locale` before calling `setLocale`, so
 * the stored value and App's state change together. Sign-out presses launch in the composition's
 * coroutine scope and navigate only after `Api.signOut` returns. LoginScreen and
 * ResetPasswordScreen keep remembered form state, hand the holders to `submitForm` and
 * `bootWithPassword`, and pass results upward only through the callbacks they were given.
 */
package app.obdano

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

// The pages App shows before a user is in: the boot splash, Welcome, sign-in/sign-up, forgot and
// reset password, and the banned notice. Each wraps its screen body; LoginScreen lays out the form
// around the handlers in LoginFormHandlers.kt.

@Composable
fun ResumeSplash() {
    // the splash fades onto the home placeholder, which stays for the rest of a slow boot
    Box {
        // A Box draws later children above earlier ones, so AppSplash must come second to sit over
        // the skeleton while it fades.
        Skeleton(SkelKind.Home)
        AppSplash()
    }
}

@Composable
fun StartScreen(
    locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit, error: String?, stuck: Boolean,
    googleBusy: Boolean, setGoogleBusy: (Boolean) -> Unit, googleErr: String?, setGoogleErr: (String?) -> Unit,
    signinReady: Boolean, setSignedWait: (Boolean) -> Unit, load: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The locale lambda updates Store before App's state, and the Welcome action simply routes to
    // the sign-in form.
    Welcome(locale, { Store.locale = it; setLocale(it) }, { go(Route.Login) }) {
        // App sets stuck only while a session is stored; once signed out, the notice goes.
        if (stuck && Store.session != null) {
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft).padding(14.dp)) {
                Txt(t("login.stuckTitle"), 15f, 22f, FontWeight.SemiBold, C.alert)
                Spacer(Modifier.height(4.dp))
                Txt(t("login.stuckBody"), 13f, 20f, color = C.alert)
                Spacer(Modifier.height(10.dp))
                Txt(
                    t("login.stuckSignOut"), 14f, 20f, FontWeight.Bold, C.alert,
                    Modifier.press { scope.launch { Api.signOut(); go(Route.Login) } },
                )
            }
            Spacer(Modifier.height(16.dp))
        } else if (error != null) {
            ErrorNote(error)
        }
        // The spinner shows only while `googleBusy` is true and `signinReady` is still false. Once
        // `signinReady` turns true the button goes idle even if `googleBusy` stays set. For
        // example, busy=true with ready=false gives dots, and busy=true with ready=true gives the
        // normal button.
        GoogleButton(googleBusy && !signinReady, googleErr, setGoogleBusy, setGoogleErr, setSignedWait, load)
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
fun LoginScreen(
    locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit,
    googleBusy: Boolean, setGoogleBusy: (Boolean) -> Unit, googleErr: String?, setGoogleErr: (String?) -> Unit,
    signinReady: Boolean, setSignedWait: (Boolean) -> Unit, load: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // All form state is remembered here only, so leaving this screen and coming back starts with
    // empty fields, sign-in mode and no error.
    val signUp = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // `mode` becomes a suffix on string keys. With `signUp` true the button reads
    // `login.submitSignup`, or `login.pendingSignup` while busy.
    val mode = if (signUp.value) "Signup" else "Signin"
    Box(Modifier.fillMaxSize().background(C.bg).systemBarsPadding()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp).padding(top = 64.dp, bottom = 32.dp),
        ) {
            Txt(t(if (signUp.value) "login.signupTitle" else "login.title"), 24f, 32f, FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Txt(t(if (signUp.value) "login.signupSub" else "login.sub"), 15f, 24f, color = C.ink60)
            Spacer(Modifier.height(24.dp))
            GoogleButton(googleBusy && !signinReady, googleErr, setGoogleBusy, setGoogleErr, setSignedWait, load)
            Spacer(Modifier.height(20.dp))
            Txt(t("login.orEmail"), 12f, 17f, color = C.ink40, modifier = Modifier.fillMaxWidth(), align = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            // The name field appears only in sign-up mode, but its typed value survives switching
            // modes because the holder is kept.
            if (signUp.value) {
                Field(name.value, t("login.name"), { name.value = it })
                Spacer(Modifier.height(12.dp))
            }
            Field(email.value, t("login.email"), { email.value = it }, keyboardType = KeyboardType.Email)
            Spacer(Modifier.height(12.dp))
            Field(password.value, t("login.password"), { password.value = it }, true)
            Spacer(Modifier.height(16.dp))
            error.value?.let { ErrorNote(it) }
            Box(
                Modifier.fillMaxWidth().height(54.dp).clip(Rd.pill)
                    .background(if (busy.value) C.soft else C.primary)
                    .press { submitForm(locale, scope, busy, signUp, name, email, password, error) { load() } },
                contentAlignment = Alignment.Center,
            ) {
                Txt(
                    t(if (busy.value) "login.pending$mode" else "login.submit$mode"), 15f, 22f, FontWeight.Bold,
                    if (busy.value) C.ink40 else Color.White,
                )
            }
            Spacer(Modifier.height(16.dp))
            Txt(
                t(if (signUp.value) "login.haveAccount" else "login.noAccount"), 13f, 20f, FontWeight.SemiBold, C.primary,
                Modifier.fillMaxWidth().press { toggleMode(signUp, error) }, align = TextAlign.Center,
            )
            if (!signUp.value) {
                Spacer(Modifier.height(12.dp))
                Txt(
                    t("login.forgot"), 13f, 20f, color = C.ink60,
                    modifier = Modifier.fillMaxWidth().press { go(Route.Forgot) }, align = TextAlign.Center,
                )
            }
        }
        // This Box is drawn after the scrolling Column, so the locale switch stays pinned at the
        // top end above the content.
        Box(Modifier.align(Alignment.TopEnd).padding(24.dp)) {
            LocaleSwitchCompact(locale) { Store.locale = it; setLocale(it) }
        }
    }
}

@Composable
fun ForgotPasswordScreen(locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit, signedIn: Boolean) {
    // Back returns to Account for a signed-in user and to Login otherwise. The email starts from
    // the stored session, or empty when there is none.
    ForgotScreen(
        onBack = { go(if (signedIn) Route.Account else Route.Login) },
        initialEmail = Store.session?.email.orEmpty(),
        onSend = { Api.recover(it) },
    )
}

@Composable
fun ResetPasswordScreen(
    locale: String, setLocale: (String) -> Unit, go: (Route) -> Unit,
    setProfile: (Profile?) -> Unit, setCat: (Catalog?) -> Unit,
) {
    // These holders exist only for `bootWithPassword` to fill. `route` starts at Reset and is read
    // back after a save.
    val booting = remember { mutableStateOf(false) }
    val profile = remember { mutableStateOf<Profile?>(null) }
    val cat = remember { mutableStateOf<Catalog?>(null) }
    val route = remember { mutableStateOf<Route>(Route.Reset) }
    ResetScreen(
        onRequestAgain = { go(Route.Forgot) },
        onSave = { password ->
            bootWithPassword(password, booting, profile, cat, route).also { saved ->
                if (saved) { setProfile(profile.value); setCat(cat.value); go(route.value) }
            }
        },
        // A recovery link that brought no session (expired or refused) cannot set a password.
        invalid = Store.session == null,
    )
}

@Composable
fun BannedScreen(locale: String, onSignOut: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The sign-out callback runs only after `Api.signOut` completes in this screen's scope.
    BannedView { scope.launch { Api.signOut(); onSignOut() } }
}

@Composable
private fun ErrorNote(text: String) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Txt(text, 13f, 20f, color = C.alert)
    }
    Spacer(Modifier.height(16.dp))
}

// The Google button of Welcome and Login, with the flow's error under it.
@Composable
private fun GoogleButton(
    busy: Boolean, googleErr: String?, setGoogleBusy: (Boolean) -> Unit, setGoogleErr: (String?) -> Unit,
    setSignedWait: (Boolean) -> Unit, load: () -> Unit,
) {
    // The Google flow needs an Activity, so this cast throws if the screen is hosted in any other
    // kind of context.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    Box(
        Modifier.fillMaxWidth().height(54.dp).cardShadow(Rd.pill).clip(Rd.pill).background(C.surface).press {
            // Presses while busy are ignored, so a second Google flow cannot start on top of a
            // running one.
            if (!busy) scope.launch { googleSignInFlow(activity, activity, setGoogleErr, setGoogleBusy, setSignedWait, load) }
        },
        contentAlignment = Alignment.Center,
    ) {
        if (busy) {
            Dots(C.ink60, 6)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                GoogleMark()
                Spacer(Modifier.width(10.dp))
                Txt(t("login.google"), 15f, 22f, FontWeight.SemiBold, C.ink)
            }
        }
    }
    // The flow's error, if any, shows in alert colour directly under the button, independent of
    // the busy state.
    googleErr?.let {
        Spacer(Modifier.height(8.dp))
        Txt(it, 13f, 20f, color = C.alert)
    }
}
