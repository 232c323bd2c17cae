/*
 * Checks how Api builds the catalogue, lesson lists, progress and reports from the stub backend.
 * The @Before method signs every test in as the sample user first. catalog() reads the profile and
 * passes it to Api.catalog, so each catalogue is built for that user. Adding a name to
 * stub.backend.down makes that part of the backend fail, which is how partial failure is tested.
 */
package app.obdano

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiDataTest {
    @get:Rule val stub = StubBackend()

    @Before fun signIn() = runBlocking { Api.signIn("sample@obdano.example", "sample-pass-1"); Unit }

    private fun catalog() = runBlocking { Api.catalog(Api.profile()) }

    @Test fun catalogueIsAssembledFromItsParts() {
        val cat = catalog()
        // Categories keep their order with their course counts, and each course carries its own
        // access flag.
        assertEquals(listOf("programming" to 2, "design" to 1), cat.categories.map { it.slug to it.courses })
        assertEquals(listOf("p-web" to true, "p-python" to false, "p-ui" to true, "p-git" to false), cat.courses.map { it.id to it.hasAccess })
        val web = cat.courses[0]
        // p-web has 1 of 3 lessons done, so the percentage is 33: a third, with the fraction
        // dropped.
        assertEquals(listOf(3, 1, 33, 1320), listOf(web.lessonsTotal, web.lessonsDone, web.percent, web.seconds))
        assertEquals("Omar Teacher" to "c-code", web.teacher to web.categoryId)
        // A teacher or category without an image gives null rather than an empty URL.
        assertEquals(listOf("https://media.example/teachers/omar.png", null), cat.teachers.map { it.avatarUrl })
        assertEquals(null, cat.categories[0].svgUrl)
        // The resume card continues at lesson l-web-2 from second 95.
        assertEquals(listOf("continue", "l-web-2", "95"), cat.resume!!.let { listOf(it.mode, it.lessonId, "${it.position}") })
    }

    @Test fun aFailingPartLeavesTheOthers() {
        // With the teachers part down, the teacher list is empty and course teachers are null.
        // Courses and categories still load, and AuthLog.partial records the failure.
        stub.backend.down.add("teachers")
        val cat = catalog()
        assertTrue(cat.teachers.isEmpty())
        assertEquals(null, cat.courses[0].teacher)
        assertEquals(4 to 2, cat.courses.size to cat.categories.size)
        assertTrue(AuthLog.partial.startsWith("teachers failed"))
    }

    @Test fun progressIsSavedAndReadBack() = runBlocking {
        val ui = catalog().courses.first { it.id == "p-ui" }
        // A position saved without done gives WATCHING. After a done save, a later smaller undone
        // save still moves the position to 30, but the state stays DONE and the course counts the
        // lesson as finished.
        Api.saveProgress("l-ui-1", 120, false)
        assertEquals(120 to LState.WATCHING, Api.courseDetail(ui)[0].let { it.positionSeconds to it.state })
        Api.saveProgress("l-ui-1", 240, true)
        Api.saveProgress("l-ui-1", 30, false)
        assertEquals(30 to LState.DONE, Api.lessons(ui)[0].let { it.positionSeconds to it.state })
        assertEquals(1, catalog().courses.first { it.id == "p-ui" }.lessonsDone)
    }

    @Test fun lockedCourseCategoryLessonsAndReports() = runBlocking {
        val python = catalog().courses.first { it.id == "p-python" }
        // A course without access reports every lesson as LOCKED.
        assertTrue(Api.courseDetail(python).all { it.state == LState.LOCKED })
        val lessons = Api.categoryLessons(listOf("p-web", "p-python"))
        // Lessons of the given courses are interleaved: the first of each course, then the second
        // of each, then whatever remains.
        assertEquals(listOf("l-web-1", "l-py-1", "l-web-2", "l-py-2", "l-web-3"), lessons.map { it.id })
        assertTrue(Api.sendReport("l-web-2", "audio", "no sound"))
        // A report for an unknown lesson returns false instead of throwing.
        assertFalse(Api.sendReport("no-such-lesson", "audio", ""))
    }
}
