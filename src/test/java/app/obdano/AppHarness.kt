package app.obdano

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/*
 * Shared harness for the UI tests, which run the app from its activity against the stub backend:
 *   @get:Rule(order = 0) val stub = StubBackend()
 *   @get:Rule(order = 1) val ui = createEmptyComposeRule()   // androidx.compose.ui.test.junit4.v2
 *   stub.signIn("sample@obdano.example", "sample-pass-1")     // a stored session, before the start
 *   launch<MainActivity>(); ui.waitForText("…")
 */

/** Signs in against the stub before the app starts, as a session stored by an earlier run would be. */
fun StubBackend.signIn(email: String, password: String): Session = runBlocking { Api.signIn(email, password) }

/** Starts [A] as the launcher would, or with a VIEW intent for [uri] as a deep link would. */
inline fun <reified A : Activity> launch(uri: String? = null): ActivityScenario<A> =
    if (uri == null) ActivityScenario.launch(A::class.java)
    else ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri), RuntimeEnvironment.getApplication(), A::class.java))

/** Waits until some node shows [text] (a substring) and returns the rule for chaining. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 15_000): ComposeTestRule {
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    return this
}
