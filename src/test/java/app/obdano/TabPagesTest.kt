/*
 * Drives MainActivity under Robolectric against the in-process backend that StubBackend starts,
 * one screen flow per test. The flows are path search and category filter, continuing a lesson,
 * the progress summary and its empty state, the account page with its links, language, sign-out
 * and sub-pages, bottom-bar and system-back navigation, and the offline gate. start signs in the
 * seeded learner, sets English, launches, and waits for the bottom bar. text, shown and waitGone
 * find nodes by substring, and nextUrl reads the intents the activity started.
 */
package app.obdano

import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import android.net.ConnectivityManager
import java.net.ServerSocket
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isSelectable
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabPagesTest {
    /**
     * This is the outer rule: the backend starts before the compose rule and stops after it, so it
     * stays up for the whole activity lifetime.
     */
    @get:Rule(order = 0) val stub = StubBackend()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    /** Starts signed in as the seeded learner, in English, and opens the tab labelled [tab]. */
    private fun start(tab: String? = null, before: () -> Unit = {}) {
        stub.signIn("sample@obdano.example", "sample-pass-1")
        // before runs signed in but ahead of launch, so any data it writes is there at the first
        // load.
        before()
        // Set ahead of launch so the first composition is already English.
        Store.locale = "en"
        app = launch<MainActivity>()
        // The Home label shows that the bottom bar is drawn; a tab clicked earlier would find no
        // node.
        ui.waitUntil(15_000) { ui.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isNotEmpty() }
        if (tab != null) tab(tab).performClick()
    }

    /** The bottom bar's item [name] (Home also has an avatar labelled Account). */
    private fun tab(name: String) = ui.onNode(hasContentDescription(name) and isSelectable())
    /**
     * onNodeWithText fails when several nodes match, so s must be unique on screen; scrolling
     * first lets clicks reach rows below the fold.
     */
    private fun text(s: String): SemanticsNodeInteraction = ui.onNodeWithText(s, substring = true).performScrollTo()
    /**
     * Unlike text, this never fails: it is true when any node contains s, so it serves for both
     * presence and absence.
     */
    private fun shown(s: String) = ui.onAllNodesWithText(s, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun nextUrl(): String? {
        var url: String? = null
        // Robolectric hands out each recorded intent once, oldest first, and gives null when no
        // activity was started.
        app.onActivity { url = shadowOf(it).nextStartedActivity?.dataString }
        return url
    }
    private lateinit var app: ActivityScenario<MainActivity>
    private fun back() = app.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun ComposeTestRule.waitGone(s: String) = waitUntil(15_000) { !shown(s) }

    @Test fun pathsSearchFilterAndEmptyResult() {
        start("Paths")
        ui.waitForText("In progress")
        val search = ui.onNode(hasSetTextAction())
        search.performTextReplacement("mona")
        // Waiting for Web basics to vanish makes sure the query has applied before the asserts
        // run.
        ui.waitGone("Web basics")
        assertTrue(shown("Python start") && shown("UI colour") && !shown("In progress"))
        search.performTextReplacement("zzz")
        ui.waitForText("No path matches that")
        search.performTextReplacement("")
        // The category chip is found by its Arabic label even under the English locale.
        text("التصميم").performClick()
        ui.waitGone("Python start")
        assertTrue(shown("UI colour") && !shown("Web basics"))
    }

    @Test fun pathsInProgressContinuesTheResumeLesson() {
        start("Paths")
        text("Continue · Text and links").performClick()
        ui.waitGone("In progress")
        // No Paths label anywhere means the tabbed screen was left for the resumed lesson.
        assertTrue(ui.onAllNodesWithContentDescription("Paths").fetchSemanticsNodes().isEmpty())
    }

    @Test fun progressShowsStatsStreakHeatAndAchievements() {
        start("Progress") { runBlocking { Api.saveProgress("l-web-3", 200, true) } }
        ui.waitForText("Day streak")
        assertTrue(shown("Courses started") && shown("Last 30 days") && !shown("lights up this map"))
        assertTrue(shown("First lesson") && shown("7-day streak") && shown("First course finished"))
        text("Pick up where you left off")
        assertTrue(shown("Web basics"))
        // ProgressCache's last summary is checked directly: 2 completed lessons and a streak of 1,
        // counting the save made before launch.
        assertEquals(2, ProgressCache.INSTANCE.last.completedLessons)
        assertEquals(1, ProgressCache.INSTANCE.last.streak)
    }

    @Test fun progressEmptyStateLeadsToPaths() {
        // A new account with no progress yields the empty state; start is not used here because it
        // signs in the seeded learner.
        runBlocking { Api.signUp("new@obdano.example", "new-pass-1", "New Person") }
        Store.locale = "en"
        launch<MainActivity>()
        ui.waitUntil(15_000) { ui.onAllNodesWithContentDescription("Progress").fetchSemanticsNodes().isNotEmpty() }
        ui.onNodeWithContentDescription("Progress").performClick()
        ui.waitForText("You haven't started yet")
        text("Browse paths").performClick()
        ui.waitForText("All paths")
    }

    @Test fun accountHeaderAndLanguageSwitch() {
        start("Account")
        ui.waitForText("courses joined")
        assertTrue(shown("sample@obdano.example") && shown("Learner") && shown("courses joined") && shown("lesson finished"))
        text("Language").performClick()
        text("Arabic").performClick()
        // This is the Account title in Arabic; waiting for it shows the UI has recomposed in the
        // new locale.
        ui.waitForText("حسابي")
        assertEquals("ar", Store.locale)
        // Right to left: the Home tab moves to the right of the Account tab.
        val home = ui.onNodeWithContentDescription("الرئيسية").fetchSemanticsNode().boundsInRoot
        val account = ui.onNodeWithContentDescription("حسابي").fetchSemanticsNode().boundsInRoot
        assertTrue(home.left > account.left)
    }

    @Test fun accountLinksOpenTheirIntentsAndNameRowExplains() {
        start("Account")
        ui.waitForText("Sample Learner")
        text("Help & support").performClick()
        // The link carries a prefilled text parameter, so only its prefix is pinned.
        assertTrue(nextUrl()!!.startsWith("https://wa.me/10000000000?text="))
        text("Contact us").performClick()
        assertEquals("mailto:support@mail.example", nextUrl())
        text("GitHub").performClick()
        assertEquals("https://github.com/sample-dev", nextUrl())
        text("Edit name").performClick()
        ui.waitForText("isn't ready yet")
    }

    @Test fun accountSignOutConfirmsThenWelcome() {
        start("Account")
        text("Sign out").performClick()
        // With the dialog open, two nodes read Sign out; the ancestor test picks the dialog's
        // confirm button.
        ui.onNode(hasText("Sign out") and hasAnyAncestor(isDialog())).performClick()
        ui.waitGone("Sample Learner")
        assertNull(Store.session)
        assertTrue(ui.onAllNodesWithContentDescription("Home").fetchSemanticsNodes().isEmpty())
    }

    @Test fun myCoursesListsAccessAndContinues() {
        start("Account")
        text("My courses").performClick()
        ui.waitForText("UI colour")
        // Only paths the learner can access are listed, and Python start is not one of them.
        assertTrue(shown("Web basics") && !shown("Python start"))
        text("Continue").performClick()
        ui.waitGone("UI colour")
    }

    @Test fun notificationsShowTheirEmptyStateAndGoBack() {
        start("Account")
        text("Notifications").performClick()
        ui.waitForText("No notifications yet")
        ui.onNodeWithContentDescription("Back").performClick()
        ui.waitForText("Sample Learner")
    }

    @Test fun privacySectionsAndWhatsAppLinks() {
        start("Account")
        text("Privacy policy").performClick()
        ui.waitForText("What we collect")
        assertTrue(shown("Who sees what") && shown("Where the data lives"))
        text("Ask us to delete your data on WhatsApp").performClick()
        assertTrue(nextUrl()!!.startsWith("https://wa.me/201000000000?text="))
        text("+20 100").performClick()
        assertTrue(nextUrl()!!.startsWith("https://wa.me/201000000000?text="))
    }

    @Test fun bottomNavigationAndSystemBack() {
        start("Progress")
        ui.waitForText("My progress")
        tab("Account").performClick()
        ui.waitForText("Sample Learner")
        // Back from another tab returns to Home rather than leaving the app.
        back()
        ui.waitGone("Sample Learner")
        tab("Home").assertIsSelected()
        tab("Paths").performClick()
        ui.waitForText("All paths")
        back()
        ui.waitGone("All paths")
    }

    @Test fun offlineGateCoversUntilTheBackendAnswers() {
        // The port is bound and closed at once, leaving an address where nothing listens, so each
        // request fails to connect.
        val dead = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        System.setProperty("obdano.api", dead)
        Store.locale = "en"
        // The network is up but not validated, so the gate asks the backend at start.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // A fresh capabilities object has no flags, which is what leaves the active network
        // unvalidated.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        launch<MainActivity>()
        ui.waitForText("You're offline")
        // Pointing obdano.api back at the live backend before Try again lets the retried probe
        // succeed and lift the gate.
        System.setProperty("obdano.api", stub.backend.origin())
        ui.onNodeWithText("Try again").performClick()
        ui.waitGone("You're offline")
    }
}
