package app.obdano

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import org.json.JSONArray
import org.json.JSONException

/** Pure rollup of the server per-lesson progress rows into the gamification stats. Days keyed by
 *  Africa/Cairo calendar day. */
object ProgressDerive {
    val CAIRO: ZoneId = ZoneId.of("Africa/Cairo")

    private fun day(instant: Instant): LocalDate = instant.atZone(CAIRO).toLocalDate()

    fun derive(rows: List<ProgRow>, watchedSeconds: Int, courses: Int, today: LocalDate): ProgressStats {
        val days = mutableMapOf<LocalDate, Int>()
        for (r in rows) {
            // Rows with neither timestamp add no activity.
            val active = r.lastWatchedAt ?: r.completedAt ?: continue
            val d = day(active)
            days[d] = (days[d] ?: 0) + 1
            // A completion on a different Cairo day than the last watch also marks that day; on
            // the same day the row counts once.
            r.completedAt?.let { val c = day(it); if (c != d) days[c] = (days[c] ?: 0) + 1 }
        }
        // Current streak, tolerant of today not being marked yet (start from yesterday).
        var streak = 0
        var k = if (days.containsKey(today)) today else today.minusDays(1)
        while (days.containsKey(k)) { streak++; k = k.minusDays(1) }

        // Both lists run oldest first, and the last entry is today.
        val week = (6 downTo 0).map { days.containsKey(today.minusDays(it.toLong())) }
        val heat = (29 downTo 0).map { days[today.minusDays(it.toLong())] ?: 0 }
        val completed = rows.count { it.completedAt != null }
        val achievements = listOf(
            Achievement("first", completed >= 1),
            Achievement("streak7", streak >= 7),
            Achievement("course", courses >= 1),
        )
        return ProgressStats(streak, week, heat, completed, watchedSeconds, achievements)
    }

    /** Heatmap intensity level 0..4 for a day's activity count. */
    fun level(n: Int): Int = when {
        // Example: 3 or 4 events give level 3, and 5 or more give 4.
        n <= 0 -> 0; n == 1 -> 1; n == 2 -> 2; n <= 4 -> 3; else -> 4
    }

    /** Parse the JSON timestamps the API emits (ISO with an offset or plain instant) into an Instant. */
    fun parse(s: String?): Instant? {
        // optString turns a JSON null into the text "null", so that is treated like a missing
        // value.
        if (s.isNullOrBlank() || s == "null") return null
        return runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull()
            ?: runCatching { Instant.parse(s) }.getOrNull()
    }

    @Throws(JSONException::class)
    fun rows(a: JSONArray): List<ProgRow> {
        val out = mutableListOf<ProgRow>()
        for (i in 0 until a.length()) {
            val o = a.getJSONObject(i)
            out.add(ProgRow(parse(o.optString("completed_at", "")), parse(o.optString("last_watched_at", ""))))
        }
        return out
    }
}
