/*
 * Pins the progress maths to a fixed day, 10 March 2024. derive turns rows of two optional
 * instants, plus two counts, into a streak, a seven-day activity list, a 30-entry heat list with
 * level buckets, and the earned achievements. rows reads such rows from JSON. Instants near
 * midnight UTC check that days are cut at Cairo's midnight, not at UTC's.
 */
package app.obdano

import java.time.Instant
import java.time.LocalDate
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProgressDeriveTest {
    /**
     * derive takes this date as an argument, so no expectation depends on the clock.
     */
    private val today = LocalDate.of(2024, 3, 10)
    private fun watched(at: String) = ProgRow(null, Instant.parse(at))

    @Test fun streakCountsCairoDays() {
        // 22:30 UTC on the 9th is already the 10th in Cairo (UTC+2), 23:00 UTC on the 8th the 9th.
        val rows = listOf(watched("2024-03-09T22:30:00Z"), watched("2024-03-08T23:00:00Z"), watched("2024-03-08T10:00:00Z"))
        val s = ProgressDerive.derive(rows, 0, 0, today)
        assertEquals(3, s.streak)
        // The list runs oldest first and ends today, so the 8th, 9th and 10th are its last three
        // entries.
        assertEquals(listOf(false, false, false, false, true, true, true), s.weekActive)
    }

    @Test fun streakStartsYesterdayAndStopsAtAGap() {
        val rows = listOf(watched("2024-03-09T08:00:00Z"), watched("2024-03-08T08:00:00Z"), watched("2024-03-06T08:00:00Z"))
        // Nothing is watched today, yet the 9th and 8th give 2: a streak may end yesterday, and
        // the missing 7th stops it before the 6th.
        assertEquals(2, ProgressDerive.derive(rows, 0, 0, today).streak)
        // A lone day two days back gives 0, as neither today nor yesterday is active.
        assertEquals(0, ProgressDerive.derive(listOf(watched("2024-03-08T08:00:00Z")), 0, 0, today).streak)
    }

    @Test fun heatCountsEventsPerDayAndLevels() {
        // A completion on another day than the last watch marks both days; on the same day, one.
        val rows = listOf(
            ProgRow(Instant.parse("2024-03-09T08:00:00Z"), Instant.parse("2024-03-10T08:00:00Z")),
            ProgRow(Instant.parse("2024-03-10T09:00:00Z"), Instant.parse("2024-03-10T08:00:00Z")),
            ProgRow(null, null),
        )
        val heat = ProgressDerive.derive(rows, 0, 0, today).heat
        assertEquals(30, heat.size)
        // The 9th holds 1 from the first row; today holds 2, one from each of the first two rows;
        // the all-null row adds nothing.
        assertEquals(listOf(1, 2), heat.takeLast(2))
        // Buckets: 0 gives 0, 1 gives 1, 2 gives 2, 3 or 4 give 3, and 5 and above give 4.
        assertEquals(listOf(0, 1, 2, 3, 3, 4, 4), listOf(0, 1, 2, 3, 4, 5, 9).map(ProgressDerive::level))
    }

    @Test fun eachAchievementHasItsRule() {
        fun earned(rows: List<ProgRow>, courses: Int) =
            ProgressDerive.derive(rows, 0, courses, today).achievements.filter { it.earned }.map { it.key }
        assertEquals(emptyList<String>(), earned(listOf(watched("2024-03-10T08:00:00Z")), 0))
        assertEquals(listOf("first"), earned(listOf(ProgRow(Instant.parse("2024-02-01T08:00:00Z"), null)), 0))
        val week = (0L..6L).map { watched(today.minusDays(it).toString() + "T08:00:00Z") }
        assertEquals(listOf("streak7"), earned(week, 0))
        assertEquals(listOf("course"), earned(emptyList(), 1))
    }

    @Test fun rowsParseOffsetsInstantsAndNulls() {
        val rows = ProgressDerive.rows(JSONArray("""[{"completed_at":"2024-03-10T02:00:00+02:00","last_watched_at":null},
            {"last_watched_at":"2024-03-10T00:00:00Z"}]"""))
        assertEquals(Instant.parse("2024-03-10T00:00:00Z"), rows[0].completedAt)
        assertNull(rows[0].lastWatchedAt)
        assertEquals(Instant.parse("2024-03-10T00:00:00Z"), rows[1].lastWatchedAt)
    }
}
