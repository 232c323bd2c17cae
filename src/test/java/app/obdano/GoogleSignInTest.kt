/*
 * Tests Google sign-in in MainActivity through Credential Manager, with the GoogleAccountService
 * shadow supplying the device account, and through the browser fallback. It also tests the mapping
 * functions GoogleIn.outcomeFor and GoogleIn.messageFor on their own. In the browser path the app
 * starts an activity with an authorize URL, and followBrowser takes it from Robolectric's queue of
 * started activities. The test fetches that URL from the stub without following redirects and
 * delivers the returned Location link back to the activity as a deep link.
 */
package app.obdano

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import app.obdano.stubs.GoogleAccountService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [GoogleAccountService::class])
class GoogleSignInTest {
    @get:Rule(order = 0) val stub = StubBackend()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    /**
     * A getter, so each use reads the application of the current test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun toLogin() = ui.waitForText("يلا نبدأ").onNodeWithText("يلا نبدأ").performClick().also { ui.waitForText("أهلاً بيك تاني") }
    private fun pressGoogle() = ui.waitForText("الدخول بحساب جوجل").onAllNodesWithText("الدخول بحساب جوجل")[0].performClick()

    /** Plays the browser: opens the page the app sent it to and returns where that page redirects. */
    private fun followBrowser(): String {
        // Opening the browser happens after the tap, so this polls until an activity has been
        // started.
        ui.waitUntil(15_000) { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so the next call sees the
        // following attempt.
        val page = URL(shadowOf(app).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        // The stub answers the authorize page with a 302 whose Location is the app's callback
        // link.
        assertEquals(302, page.responseCode)
        return page.getHeaderField("Location")
    }

    @Test fun deviceAccountSignsInThroughCredentialManager() {
        // With an account registered on the shadow, the button completes sign-in without a
        // browser, and the greeting uses the first name.
        GoogleAccountService.signIn("phone.owner@obdano.example", "Phone Owner")
        launch<MainActivity>()
        pressGoogle()
        ui.waitForText("أهلاً بيك، Phone")
        assertEquals("phone.owner@obdano.example", Store.session?.email)
    }

    @Test fun noDeviceAccountFallsBackToTheBrowser() {
        // With no device account the app falls back to the browser, and delivering the redirect
        // completes sign-in.
        val s = launch<MainActivity>()
        pressGoogle()
        s.deliver(followBrowser())
        ui.waitForText("أهلاً بيك، Google")
    }

    // started on Login, a refused code or an error in the link shows on Welcome
    @Test fun aRefusedCodeOrLinkErrorFromLoginShowsOnWelcome() {
        val s = launch<MainActivity>()
        toLogin()
        pressGoogle()
        val first = followBrowser()
        pressGoogle()                                   // a second attempt keeps a new verifier
        followBrowser()
        // The first link's code belongs to the verifier that the second attempt replaced, so it is
        // refused. The error is shown on Welcome although the flow began on Login, and no session
        // is stored.
        s.deliver(first)
        ui.waitForText(MSG_GENERIC)
        ui.waitForText("يلا نبدأ")
        assertNull(Store.session)
        toLogin()
        // An error carried in the link is also shown on Welcome, decoded.
        s.deliver("app.obdano://login?error=access_denied&error_description=Access+denied")
        ui.waitForText("Access denied").onNodeWithText("يلا نبدأ").assertExists()
    }

    @Test fun outcomeForSortsCredentialFailures() {
        // Cancellation gives Cancelled, and the three missing-provider cases fall back to the
        // browser with a short reason. An unknown credential exception fails with its type, and
        // any other exception fails with its simple class name.
        assertEquals(GoogleIn.Outcome.Cancelled, GoogleIn.outcomeFor(GetCredentialCancellationException()))
        assertEquals(GoogleIn.Outcome.Fallback("no_credential"), GoogleIn.outcomeFor(NoCredentialException()))
        assertEquals(GoogleIn.Outcome.Fallback("no_provider"), GoogleIn.outcomeFor(GetCredentialProviderConfigurationException()))
        assertEquals(GoogleIn.Outcome.Fallback("unsupported"), GoogleIn.outcomeFor(GetCredentialUnsupportedException()))
        val unknown = GetCredentialUnknownException()
        assertEquals(GoogleIn.Outcome.Failed(unknown.type), GoogleIn.outcomeFor(unknown))
        assertEquals(GoogleIn.Outcome.Failed("IllegalStateException"), GoogleIn.outcomeFor(IllegalStateException()))
    }

    @Test fun messageForShowsOfflineArabicOrTheGenericText() {
        // Network-like texts map to MSG_OFFLINE, Arabic text passes through unchanged, and any
        // other code such as "id_token" gets the generic Google failure text.
        assertEquals(MSG_OFFLINE, GoogleIn.messageFor("Network unreachable"))
        assertEquals(MSG_OFFLINE, GoogleIn.messageFor("java.net.UnknownHostException"))
        assertEquals("الحساب ده موقوف", GoogleIn.messageFor("الحساب ده موقوف"))
        assertEquals("تسجيل الدخول بحساب Google ما كملش. جرّب تاني، أو سجّل بالإيميل.", GoogleIn.messageFor("id_token"))
    }
}
