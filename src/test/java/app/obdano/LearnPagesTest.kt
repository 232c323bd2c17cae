/*
 * Drives the home, category, course, teacher and lesson pages of MainActivity in English on a tall
 * 411 dp wide screen. start() sets the locale, signs in and runs an optional setup against Api
 * before launching, then waits for the greeting. The lesson player is a WebView found by walking
 * the activity's view tree. bridge calls methods on its "ObdanoBridge" JavaScript interface as the
 * page's script would. Results are read back from the backend through lesson(), and opened()
 * returns the URL of the last external activity.
 */
package app.obdano

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w411dp-h2400dp")
class LearnPagesTest {
    @get:Rule(order = 0) val stub = StubBackend()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private lateinit var app: ActivityScenario<MainActivity>
    /**
     * Built by hand, so lesson() can list p-web's lessons without loading the catalogue first.
     */
    private val web by lazy { Course("p-web", "", "", null, null, "", "", null, null, null, null, 0, 0, 0, 0, true) }

    private fun start(before: suspend () -> Unit = {}) {
        Store.locale = "en"
        stub.signIn("sample@obdano.example", "sample-pass-1")
        // Runs after sign-in but before launch, so setup such as saved progress is already in the
        // first catalogue.
        runBlocking { before() }
        app = launch()
        ui.waitForText("Hey, Sample")
    }

    private fun tap(text: String) = ui.waitForText(text).onAllNodesWithText(text, substring = true).onFirst().performClick()

    private fun lesson(id: String) = runBlocking { Api.lessons(web) }.first { it.id == id }

    private fun player(): WebView {
        var found: WebView? = null
        // A depth-first walk that keeps the last WebView it meets; it is repeated on every poll
        // until one is found.
        fun walk(v: View) { if (v is WebView) found = v else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        ui.waitUntil(10_000) { app.onActivity { walk(it.window.decorView) }; found != null }
        return found!!
    }

    // what the player page's script calls on the bridge
    private fun bridge(method: String, vararg args: Int) {
        // The Robolectric shadow returns the object registered under that name. The method is
        // found by name and invoked with the Int arguments, and waitForIdle lets Compose react
        // before the test goes on.
        val target = shadowOf(player()).getJavascriptInterface("ObdanoBridge")
        target.javaClass.methods.first { it.name == method }.invoke(target, *args.toTypedArray())
        ui.waitForIdle()
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each call returns a newer launch.
     */
    private fun opened(): String = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString!!

    @Test fun homeShowsTheCatalogAndSearches() {
        start()
        ui.waitForText("البرمجة").waitForText("Omar Teacher").waitForText("Pick up where you left off").waitForText("Text and links")
        ui.waitForText("More courses").waitForText("Git together")         // the path with no category
        ui.onNode(hasSetTextAction()).performTextInput("Python")
        ui.waitForText("Python start")
        // Searching by a category's name lists only that category's courses.
        ui.onNode(hasSetTextAction()).performTextReplacement("التصميم")     // a category's name: its courses only
        ui.waitForText("UI colour").onAllNodesWithText("Python start").assertCountEquals(0)
        ui.onNode(hasSetTextAction()).performTextReplacement("zzz")
        ui.waitForText("Nothing matches that.")
    }

    @Test fun resumeCardStartsTheNextLessonAndPlaysDirectMedia() {
        // With l-web-2 done, the resume card starts l-web-3, whose media is a direct file, so the
        // player page uses a video tag.
        start { Api.saveProgress("l-web-2", 420, true) }
        tap("Start here")
        ui.waitForText("The colour wheel")
        assertTrue(shadowOf(player()).lastLoadDataWithBaseURL.data.contains("<video src=\"https://media.example/lessons/colour-wheel.mp4\""))
    }

    @Test fun resumeCardWithEverythingDoneLeavesHome() {
        // Once every open lesson is done, the resume card shows the finished text, and tapping it
        // still leaves Home.
        start { for (id in listOf("l-web-2", "l-web-3", "l-ui-1", "l-ui-2")) Api.saveProgress(id, 1, true) }
        tap("You finished what's open to you")
        ui.waitUntil(10_000) { ui.onAllNodesWithText("Hey, Sample", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun categoryPageListsItsCoursesAndLessonsAndRetries() {
        start()
        // With the lesson feed down, the category still lists its courses but shows the lesson
        // error; after restoring it, Try again loads the lessons.
        stub.backend.down.add("lesson_feed")
        tap("البرمجة")
        ui.waitForText("Web basics").waitForText("Python start")
        tap("Couldn't load this category's lessons")
        stub.backend.down.remove("lesson_feed")
        tap("Try again")
        ui.waitForText("Your first page").waitForText("Hello, Python")
    }

    @Test fun coursePageShowsStepsAndStarts() {
        start()
        tap("البرمجة")
        tap("Web basics")
        ui.waitForText("Basics").waitForText("Layout")
        // The start control is found by its test tag, so this waits for the tag rather than for
        // text.
        ui.waitUntil(10_000) { ui.onAllNodesWithTag("course-start").fetchSemanticsNodes().isNotEmpty() }
        ui.onNodeWithTag("course-start").performClick()
        ui.waitForText("Text and links")
    }

    @Test fun lockedCourseAsksForAccessOnWhatsApp() {
        start()
        tap("البرمجة")
        tap("Python start")
        tap("Ask for access on WhatsApp")
        val url = opened()
        // The WhatsApp link must carry the user's email URL-encoded, with @ written as %40.
        assertTrue(url, url.startsWith("https://wa.me/200000000000?text=") && url.contains("sample%40obdano.example"))
    }

    @Test fun lessonPlayerSavesProgressAndRetriesAFailedSave() {
        start()
        tap("Text and links")
        // The player page starts the video at second 95, the saved position of l-web-2.
        assertTrue(shadowOf(player()).lastLoadDataWithBaseURL.data.contains("videoId:\"Vb2mT8sPq0c\",playerVars:{start:95"))
        // Each time report is saved to the backend. With lesson_progress down, the save at 140
        // fails and a banner appears. Try again after restoring saves 140, and then the banner
        // goes.
        bridge("onTime", 120)
        ui.waitUntil(10_000) { lesson("l-web-2").positionSeconds == 120 }
        stub.backend.down.add("lesson_progress")
        bridge("onTime", 140)
        ui.waitForText("Your place in the lesson wasn't saved")
        stub.backend.down.remove("lesson_progress")
        tap("Try again")
        ui.waitUntil(10_000) { lesson("l-web-2").positionSeconds == 140 }
        ui.waitUntil(10_000) { ui.onAllNodesWithText("wasn't saved", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun playerResumesWithTheScreenAndLeavesFullscreenOnce() {
        start()
        tap("Text and links")
        val web = shadowOf(player())
        // Taking the activity back to STARTED and then RESUMED must pause and resume the WebView.
        app.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        assertTrue(web.wasOnPauseCalled() && web.wasOnResumeCalled())
        // the web view's hide callback calls back into onHideCustomView, as a real one may
        val chrome = player().webChromeClient!!
        var hidden = 0
        // The hide callback calls onHideCustomView again, and the counter proves Back ran it
        // exactly once, without leaving the lesson.
        app.onActivity { chrome.onShowCustomView(View(it)) { hidden++; chrome.onHideCustomView() } }
        ui.waitForIdle()
        androidx.test.espresso.Espresso.pressBack()   // leaves fullscreen, not the lesson
        ui.waitForText("Mark lesson as done")
        assertEquals(1, hidden)
    }

    @Test fun lessonMarkedDoneMovesOnAndOpensYouTube() {
        start()
        tap("Text and links")
        tap("Mark lesson as done")
        // Once the lesson is done, the mark button disappears; the YouTube link and the
        // next/previous buttons then work from the same page.
        ui.waitUntil(10_000) { lesson("l-web-2").done }
        ui.waitUntil(10_000) { ui.onAllNodesWithText("Mark lesson as done").fetchSemanticsNodes().isEmpty() }
        tap("Open on YouTube")
        assertEquals("https://www.youtube.com/watch?v=Vb2mT8sPq0c", opened())
        tap("Next lesson")
        ui.waitForText("Boxes").waitForText("Last lesson")
        tap("Previous lesson")
        ui.waitForText("Text and links")
    }

    // A value-based text field in a Dialog of platform default width never lets Compose go idle under
    // Robolectric when the window is wider than its default 320dp (robolectric/robolectric#8460), so
    // this test runs at that width.
    @Config(qualifiers = "en-w320dp-h2400dp")
    @Test fun reportingALessonProblemSendsTheReasonAndNoteAndRefusesNoReason() {
        start()
        tap("Text and links")
        tap("Something wrong with the video? Report it")
        tap("No sound")
        val inDialog = hasAnyAncestor(isDialog())
        // Types the note into the dialog's first text field and presses its only button. The
        // report read back from lesson_reports must store the "No sound" choice as the reason
        // "audio".
        ui.onAllNodes(inDialog and hasSetTextAction()).onFirst().performTextInput("silent from 1:20")
        ui.onNode(inDialog and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        ui.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Report received, thank you" }
        val sent = runBlocking { Api.call("GET", "/rest/v1/lesson_reports?select=lesson_id,reason,note", null) }
        assertTrue(sent, sent.contains("\"reason\":\"audio\"") && sent.contains("silent from 1:20"))
        // A report with an empty reason is refused with false.
        assertEquals(false, runBlocking { submitReport("l-web-2", "", "no reason", "") })
    }

    @Test fun teacherPageShowsTheTeachersCourses() {
        start()
        // The teacher page counts and lists that teacher's courses.
        tap("Mona Teacher")
        ui.waitForText("Teaches 2").waitForText("Python start").waitForText("UI colour")
    }

    @Test fun catalogIsRefreshedOnAPageEnteredAfterTwentySeconds() {
        start()
        ui.waitForText("Pick up where you left off")
        // The progress is saved behind the app's back. Within 20 seconds, re-entering a page keeps
        // the old catalogue; once more than 20 seconds have passed, it refetches and the resume
        // card changes to "Start here".
        runBlocking { Api.saveProgress("l-web-2", 420, true) }
        tap("Omar Teacher")
        ui.waitForText("Teaches"); androidx.test.espresso.Espresso.pressBack()
        ui.waitForText("Pick up where you left off")
        Thread.sleep(20_100)  // App stamps its catalog with the wall clock
        tap("Omar Teacher")
        ui.waitForText("Teaches"); androidx.test.espresso.Espresso.pressBack()
        ui.waitForText("Start here")
    }
}
