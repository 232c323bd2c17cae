package app.obdano

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the catalogue: categories, courses, teachers and the home-screen resume card.
 * Categories, courses and teachers are fetched in parallel. Each part falls back to an empty
 * list when its request fails, so one failing call does not blank the whole catalogue.
 */
internal class CatalogLoader(private val viewer: Profile) {

    suspend operator fun invoke(): Catalog = coroutineScope {
        val categories = part("categories", emptyList()) { loadCategories() }
        val courses = part("courses", emptyList()) { loadCourses(viewer) }
        val teachers = part("teachers", emptyList()) { loadTeachers() }
        // Courses are awaited before building the resume card because it reads from them; all
        // three requests are already running at this point.
        val loadedCourses = courses.await()
        val loadedTeachers = teachers.await()
        val resume = resumeFor(loadedCourses)
        Catalog(
            categories = categories.await(),
            courses = loadedCourses,
            teachers = loadedTeachers,
            resume = resume,
        )
    }

    /** Runs [block] in parallel; on failure logs it under [name] and yields [fallback]. */
    private fun <T> CoroutineScope.part(name: String, fallback: T, block: suspend () -> T): Deferred<T> =
        async {
            try {
                block()
            } catch (e: Exception) {
                // An exception without a message is logged as just "failed:".
                AuthLog.part("$name failed: ${e.message ?: ""}")
                // Only this part falls back, so the catalogue still builds with the other parts.
                fallback
            }
        }

    /** Quote an id for a PostgREST `in.(...)` list. */
    private fun quote(s: String) = "\"$s\""

    /**
     * Decide what the home-screen resume card shows: a lesson in progress, else the next lesson
     * to start, else a completion card when lessons have been finished. Any failure yields null.
     */
    private suspend fun resumeFor(courses: List<Course>): Resume? {
        try {
            val accessIds = courses.filter { it.hasAccess }.map { it.id }
            // With no accessible course there is nothing to resume, so no request is made.
            if (accessIds.isEmpty()) return null
            // Quoted, comma-joined ids, e.g. a and b become "a","b".
            val pathIds = accessIds.joinToString(",") { quote(it) }
            /** Fetch the first uncompleted lesson of the accessible courses, narrowed by [extra]. */
            suspend fun pick(extra: String): JSONObject? {
                val found = JSONArray(
                    Api.call(
                        "GET",
                        "/rest/v1/lesson_feed?select=id,path_id,title,position_seconds,completed_at" +
                            "&path_id=in.($pathIds)&completed_at=is.null$extra&order=position&limit=1",
                        null,
                    ),
                )
                return found.optJSONObject(0)
            }
            // Lessons with saved progress win; otherwise the first uncompleted lesson by position.
            val inProgress = pick("&position_seconds=gt.0") ?: pick("")
            if (inProgress == null) {
                val done = courses.sumOf { it.lessonsDone }
                // Nothing finished yet, so no completion card is shown.
                if (done <= 0) return null
                return Resume(
                    "done",
                    "",
                    "/paths",
                    "",
                    100,
                    done,
                    courses.sumOf { it.lessonsTotal },
                    0,
                )
            }
            val pathId = inProgress.optString("path_id")
            // The course may be absent from the list; its fields then fall back to zero or empty.
            val course = courses.find { it.id == pathId }
            val seconds = inProgress.optInt("position_seconds")
            return Resume(
                if (seconds > 0) "continue" else "start",
                pathId,
                inProgress.optString("id"),
                inProgress.optString("title"),
                course?.percent ?: 0,
                course?.lessonsDone ?: 0,
                course?.lessonsTotal ?: 0,
                seconds,
                course?.title.orEmpty(),
            )
        } catch (e: Exception) {
            // Any failure here only hides the card; the rest of the catalogue still loads.
            return null
        }
    }
}
