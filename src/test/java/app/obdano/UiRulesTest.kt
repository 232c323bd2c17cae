/*
 * Tests pure UI rules without rendering: role names to translation keys, lessons grouped into
 * steps, the lesson to start from, and telling a web video link from a YouTube id. The lesson
 * helper varies only id, section, done and state.
 */
package app.obdano

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UiRulesTest {
    private fun lesson(id: String, section: String, done: Boolean, state: LState = LState.NEXT) =
        Lesson(id, section, "Step $section", "t$id", "T", "youtube", "yt$id", 60, 0, done, "c1", state)

    @Test fun rolesMapToTheirKeysAndAnyOtherIsAMember() {
        assertEquals("role.admin", roleKeyOf("admin"))
        assertEquals("role.team", roleKeyOf("team"))
        assertEquals("role.member", roleKeyOf("student"))
    }

    @Test fun stepsGroupBySectionInFirstSeenOrder() {
        val ls = listOf(lesson("1", "b", true), lesson("2", "a", false), lesson("3", "b", false))
        val steps = stepsOf(ls)
        assertEquals(listOf("Step b", "Step a"), steps.map { it.title })
        // Lessons 1 and 3 share step b though lesson 2 lies between them; 2, 1 and 120 match two
        // lessons, one done, and 2 × 60 seconds.
        assertEquals(StepUi("Step b", 2, 1, 120, listOf(ls[0], ls[2])), steps[0])
    }

    @Test fun startLessonSkipsDoneAndLockedAndIsNullWhenNoneIsLeft() {
        val ls = listOf(lesson("1", "a", true), lesson("2", "a", false, LState.LOCKED), lesson("3", "a", false))
        assertEquals("3", startLessonOf(ls)?.id)
        assertNull(startLessonOf(ls.take(2)))
    }

    @Test fun directMediaIsAWebLinkToAVideoFileNotAYouTubeId() {
        // The extension matches in any letter case, and the query string is ignored.
        assertTrue(isDirectMedia("https://cdn.example/v/intro.MP4?token=1"))
        assertTrue(isDirectMedia("http://cdn.example/live/index.m3u8"))
        assertFalse(isDirectMedia("dQw4w9WgXcQ"))
        assertFalse(isDirectMedia("https://cdn.example/page.html"))
    }
}
