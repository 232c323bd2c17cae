/*
 * Builds the home screen and the lesson list from app data. Home derives a first name, a localised
 * role label, the uncategorised courses and the search results from the profile and catalog, then
 * passes them with its callbacks to HomeScreenContent. LessonRows turns lessons into plain UI rows
 * and maps a clicked row id back to its lesson.
 */
package app.obdano

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

object Screens {
    // ───────────────────────────────── Home ─────────────────────────────────
    @Composable fun Home(
        profile: Profile,
        cat: Catalog,
        onCategory: (Category) -> Unit,
        onCourse: (String) -> Unit,
        onNotifications: () -> Unit,
        onAccount: () -> Unit,
        onResume: (Resume) -> Unit,
        onPaths: () -> Unit,
        onTeacher: (Teacher) -> Unit,
        scrollState: ScrollState = rememberScrollState(),
        searchState: MutableState<String> = remember { mutableStateOf("") },
    ) {
        val locale = LocalLocale.current
        // Takes the first whitespace-separated word of the trimmed name, so "  Sara Ali " becomes
        // "Sara"; a null or blank name falls back to the fixed greeting.
        val firstName = profile.name?.trim()?.split("\\s+".toRegex())
            ?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "يا صاحبي"
        val role = roleKeyOf(profile.role)
        val allCourses = cat.courses
        // Courses without a category are listed on Home on their own.
        val otherCourses = remember(cat) {
            allCourses.filter { it.categoryId == null }
        }
        // Reads and writes go through searchState, so a caller that passes its own state keeps the
        // query across recompositions.
        var query by searchState
        // Search results: empty while the query is blank.
        val searchResults = remember(query, cat) {
            // A course matches if the trimmed query is a case-sensitive substring of its title,
            // its teacher (null counts as empty) or its category's title; results are recomputed
            // when the query or catalog changes.
            val trimmed = query.trim()
            allCourses.filter { c ->
                trimmed.isNotBlank() && (
                    c.title.contains(trimmed) ||
                        c.teacher.orEmpty().contains(trimmed) ||
                        cat.categories.any { it.id == c.categoryId && it.title.contains(trimmed) }
                    )
            }
        }

        // Keyed on Unit, this runs once per entry into composition; leaving Home within 1500 ms
        // cancels it, so homePlayed stays unset.
        LaunchedEffect(Unit) {
            delay(1500L)
            Entrance.homePlayed = true
        }
        CompositionLocalProvider(LocalAllTogether provides false) {
            HomeScreenContent(
                scroll = scrollState,
                name = firstName,
                onNotifications = onNotifications,
                onAccount = onAccount,
                role = ts(role, locale),
                profile = profile,
                query = query,
                onQuery = { query = it },
                catalog = cat,
                others = otherCourses,
                filtered = searchResults,
                onCourse = onCourse,
                onCategory = onCategory,
                onResume = onResume,
                loc = locale,
                onTeacher = onTeacher
            )
        }
    }

    @Composable fun LessonRows(lessons: List<Lesson>, onOpen: (Lesson) -> Unit) {
        // Each lesson state becomes a string key for the row; adding an LState value will not
        // compile until this `when` covers it.
        val rows = lessons.map { lesson ->
            LessonRowUi(
                lesson.id,
                lesson.title,
                lesson.teacher,
                when (lesson.state) {
                    LState.DONE -> "done"
                    LState.LOCKED -> "locked"
                    LState.WATCHING -> "watching"
                    LState.NEXT -> "next"
                },
                lesson.duration,
                lesson.positionSeconds
            )
        }
        // An unknown id opens nothing; with duplicate ids the first lesson wins.
        LessonListRows(rows) { id ->
            lessons.firstOrNull { it.id == id }?.let(onOpen)
        }
    }
}
