/*
 * Drives MainActivity's sign-in, sign-up, recovery and deep-link flows through Compose under
 * Robolectric on a 360×800 dp screen. The StubBackend rule is ordered before the Compose rule, so
 * the backend and any session seeded through stub.signIn or Store exist before the activity
 * starts. Pages are recognised by their Arabic text through waitForText. Text fields are addressed
 * by their position among the nodes that accept text input. Links arrive either as the launch
 * intent or, through deliver, as a new intent to the running activity.
 */
package app.obdano

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Hands [uri] to the running activity, as Android does with a deep link while the app is open. */
fun ActivityScenario<MainActivity>.deliver(uri: String): ActivityScenario<MainActivity> = onActivity {
    // onNewIntent is protected on Activity, so it is reached by reflection with access opened.
    MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
        .apply { isAccessible = true }.invoke(it, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AuthPagesTest {
    @get:Rule(order = 0) val stub = StubBackend()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    /**
     * The home page's greeting prefix; tests append the user's first name.
     */
    private val home = "أهلاً بيك، "

    /**
     * Waits for the text, then clicks the first matching node, since several nodes may show it.
     */
    private fun tap(text: String) = ui.waitForText(text).onAllNodesWithText(text)[0].performClick()
    /**
     * The index counts the nodes that accept text input, in the order the semantics tree returns
     * them.
     */
    private fun type(index: Int, text: String) = ui.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    /**
     * Goes from the welcome page to the login page and waits until it has appeared.
     */
    private fun toLogin() { launch<MainActivity>(); tap("يلا نبدأ"); ui.waitForText("أهلاً بيك تاني") }

    @Test fun storedSessionBootsToHome() {
        stub.signIn("sample@obdano.example", "sample-pass-1")
        launch<MainActivity>()
        ui.waitForText(home + "Sample")
    }

    @Test fun bootFailureShowsTheMessageOnWelcome() {
        // The expiry is an hour ahead, so the stored token is used as it is; the failure at boot
        // must land on Welcome showing MSG_GENERIC.
        Store.session = Session("revoked", "", System.currentTimeMillis() / 1000 + 3600, "u-sample", null)
        launch<MainActivity>()
        ui.waitForText(MSG_GENERIC).onNodeWithText("يلا نبدأ").assertExists()
    }

    @Test fun languageSwitchPersistsAndTurnsTheLayout() {
        launch<MainActivity>()
        val width = ui.waitForText("English").onRoot().fetchSemanticsNode().size.width
        // Tells whether a label's left edge lies in the left half of the screen: in Arabic, laid
        // out right to left, the switch sits left, and in English it moves right.
        fun switchLeft(label: String) = ui.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.left < width / 2
        assertTrue(switchLeft("English"))                  // Arabic: right to left, the switch at the left
        tap("English")
        ui.waitForText("Get started")
        assertEquals("en", Store.locale)
        assertTrue(!switchLeft("Arabic"))
        tap("Get started")
        ui.waitForText("Welcome back")
    }

    @Test fun signUpNeedsConfirmationThenSucceeds() {
        toLogin()
        tap("معندكش حساب؟ اعمل واحد")
        // The confirm@ address makes the stub ask for email confirmation; after the email field is
        // cleared and another address typed, the same form goes straight to Home.
        type(0, "Nadia Saleh"); type(1, "confirm@obdano.example"); type(2, "long-pass-1")
        tap("اعمل الحساب")
        ui.waitForText("الحساب اتعمل، بس محتاج تأكيد الإيميل الأول.")
        ui.onAllNodes(hasSetTextAction())[1].performTextClearance()
        type(1, "nadia@obdano.example")
        tap("اعمل الحساب")
        ui.waitForText(home + "Nadia")
    }

    @Test fun signInAsksForMissingFieldsThenGoesHome() {
        toLogin()
        // Submitting with both fields empty shows a prompt instead of calling the backend.
        tap("دخول")
        ui.waitForText("اكتب الإيميل والباسورد")
        type(0, "sample@obdano.example"); type(1, "sample-pass-1")
        tap("دخول")
        ui.waitForText(home + "Sample")
    }

    @Test fun forgotPasswordRequestsRecoveryAndOpensTheWindow() {
        toLogin()
        tap("نسيت الباسورد؟")
        type(0, "sample@obdano.example")
        tap("ابعت اللينك")
        ui.waitForText("اللينك في طريقه")
        // Requesting recovery opens a pending window of about an hour in Store.pendingUntil; the
        // 59-to-60-minute range allows for the time the test itself takes. The stub's mail map
        // records the link sent to each address.
        val left = Store.pendingUntil - System.currentTimeMillis()
        assertTrue(left in 59 * 60_000L..60 * 60_000L)
        assertTrue(stub.backend.mail.containsKey("sample@obdano.example"))
    }

    @Test fun recoveryLinkResetsThePasswordThenHomeOrBanned() {
        // The recovery link from the stub's mail is used as the launch link and opens the
        // new-password page.
        runBlocking { Api.recover("sample@obdano.example") }
        val s = launch<MainActivity>(stub.backend.mail.getValue("sample@obdano.example"))
        ui.waitForText("باسورد جديد")
        type(0, "brand-new-pass"); type(1, "brand-new-pass")
        tap("احفظ الباسورد")
        ui.waitForText(home + "Sample")
        // Signing in again with the new password only succeeds if the reset was stored, because a
        // wrong password throws.
        Store.session = null
        stub.signIn("sample@obdano.example", "brand-new-pass")
        // a banned account that resets its password lands on Banned, not Home
        runBlocking { Api.recover("banned@obdano.example") }
        // The second link goes to the already running activity through deliver.
        s.deliver(stub.backend.mail.getValue("banned@obdano.example"))
        ui.waitForText("باسورد جديد")
        type(0, "banned-new-pass"); type(1, "banned-new-pass")
        tap("احفظ الباسورد")
        ui.waitForText("حسابك موقوف")
    }

    @Test fun authErrorLinkIsShownOnWelcome() {
        // The error description is shown on Welcome decoded, with each plus turned into a space.
        launch<MainActivity>("app.obdano://login?error=access_denied&error_description=Email+link+is+invalid")
        ui.waitForText("Email link is invalid").onNodeWithText("يلا نبدأ").assertExists()
    }

    @Test fun accountNotReadyOffersSignOut() {
        stub.signIn("noprofile@obdano.example", "noprofile-pass-1")
        launch<MainActivity>()
        // A signed-in account with no profile gets the not-ready page, and signing out there
        // clears the session and returns to Login.
        ui.waitForText("حسابك لسه مش جاهز")
        tap("اطلع من الحساب")
        ui.waitForText("أهلاً بيك تاني")
        assertNull(Store.session)
    }

    @Test fun bannedSignsOutToLogin() {
        stub.signIn("banned@obdano.example", "banned-pass-1")
        launch<MainActivity>()
        ui.waitForText("حسابك موقوف")
        tap("خروج")
        ui.waitForText("أهلاً بيك تاني")
        assertNull(Store.session)
    }

    // MainActivity.handleLink: a code is used once
    @Test fun aCodeIsExchangedOnce() {
        // No verifier is stored, so the first exchange fails. AuthLog.lastCallback records the
        // link's host and path with the outcome, and a second delivery of the same code is not
        // exchanged again.
        val s = launch<MainActivity>("app.obdano://login?code=one-time")
        ui.waitForText("يلا نبدأ")
        assertEquals("app.obdano/login · exchange failed", AuthLog.lastCallback)
        s.deliver("app.obdano://login?code=one-time")
        assertEquals("app.obdano/login · code already used", AuthLog.lastCallback)
    }

    // MainActivity.handleLink: fragment tokens count only while the pending window is open
    @Test fun fragmentTokensOnlyInsideThePendingWindow() {
        // Tokens in the link fragment are ignored while no pending window is open. After
        // markPending(60) they become the session, and the window closes back to 0, so it serves
        // one link.
        val link = "app.obdano://login#access_token=fragment-token&refresh_token=r&expires_at=9999999999&type=recovery"
        val s = launch<MainActivity>(link)
        ui.waitForText("يلا نبدأ")
        assertNull(Store.session)
        Store.markPending(60)
        s.deliver(link)
        ui.waitForText("باسورد جديد")
        assertEquals("fragment-token", Store.session?.access)
        assertEquals(0L, Store.pendingUntil)
    }

    // MainActivity.handleLink: type=recovery sends an expired recovery link to Reset, not to Welcome
    @Test fun recoveryFlagTurnsAnErrorIntoTheResetPage() {
        launch<MainActivity>("app.obdano://login?error_description=Link+expired&type=recovery")
        // The expired-recovery page offers a new link, and the button leads to the recovery
        // request form.
        ui.waitForText("اللينك ده انتهت صلاحيته")
        tap("اطلب لينك جديد")
        ui.waitForText("استرجع الباسورد")
    }
}
