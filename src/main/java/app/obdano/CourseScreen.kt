/*
 * Renders one course's detail page in Compose: a top bar, then either a locked view or a scrolling
 * body with the title and teacher avatar, the lesson count, a row of related courses, a completion
 * banner and the lesson list. All data arrives through parameters. The only local state is a
 * remembered focus course, keyed to the route course's id. Each lesson-list decision reads the
 * route's list, failure flag and retry callback while focus is null, and the per-course lookups
 * lessonsFor, failedFor and loadLessons otherwise. Taps leave through onBack, onLesson, onTeacher,
 * onCourse and onStepEvent.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A null list means the lessons are still loading, and failed overrides it. The last four
 * parameters default to no-ops returning null or false, so callers that never focus another course
 * can omit them.
 */
@Composable internal fun CourseScreen(
    c: Course,
    cat: Catalog,
    list: List<Lesson>?,
    failed: Boolean,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onLesson: (Lesson) -> Unit,
    onTeacher: (Teacher) -> Unit,
    onCourse: (Course) -> Unit,
    lockedHint: String?,
    lessonsFor: (Course) -> List<Lesson>? = { null },
    failedFor: (Course) -> Boolean = { false },
    loadLessons: (Course) -> Unit = {},
    onStepEvent: (Course, Lesson) -> Unit = { _, _ -> },
) {
    // The locale string feeds the count label, the hard-coded heading and StepList.
    val locale = LocalLocale.current
    // A course shown in place of the route's course; reset whenever the route's course changes.
    val focus by remember(c.id) { mutableStateOf<Course?>(null) }
    // Render fields of the course currently on screen.
    val shownCourse = focus ?: c

    // lessonsTotal and percent together decide whether the completion banner appears.
    val lessonCount = shownCourse.lessonsTotal
    val percent = shownCourse.percent

    // Teachers are matched by exact name equality, and the first match wins. With no match the
    // avatar is still drawn, but without a URL and with a tap that does nothing.
    val teacher = cat.teachers.firstOrNull { it.name == shownCourse.teacher }
    // Courses of the same category; without any, every other course.
    val related = run {
        // Both ids must be non-null and equal. Example: c in category 3 among A(3) and B(5) gives
        // [A]. If c's category is null or unmatched, the fallback gives every course except c,
        // here [A, B].
        val sameCategory = cat.courses.filter { other ->
            other.id != c.id && other.categoryId != null && other.categoryId == c.categoryId
        }
        if (sameCategory.isNotEmpty()) sameCategory
        else cat.courses.filter { other -> other.id != c.id }
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(C.bg),
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar is shown without title arguments, so back navigation stays available even on
        // the locked view.
        TopBar(null, null, onBack = onBack)
        // Access is checked on the route course c, not shownCourse, and without it the whole
        // scrolling body is replaced.
        if (!c.hasAccess) {
            LockedCourse(c, lockedHint)
        } else {
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(bottom = 24.dp)
        ) {
            Row(
                Modifier
                    .padding(horizontal = 40.dp)
                    .padding(top = 18.dp)
                    .fillMaxWidth()
            ) {
                // weight(1f) gives the title all remaining width so the avatar stays pinned to the
                // right edge.
                Txt(shownCourse.title, 28f, 36f, FontWeight.Bold, modifier = Modifier.weight(1f))
                if (shownCourse.teacher != null) {
                    Spacer(Modifier.width(16.dp))
                    Box(Modifier.press {
                        teacher?.let { onTeacher(it) }
                    }) {
                        Avatar(shownCourse.teacher, teacher?.avatarUrl, 54)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            // The count comes from lessonsTotal, not from the loaded list, so it shows before the
            // lessons arrive.
            Txt(
                "${countLabel(locale, lessonCount, "lessons")} " + t("course.countSuffix"),
                14f, 20f,
                color = C.ink40,
                modifier = Modifier.padding(horizontal = 40.dp),
            )

            // Related paths, led by the current course.
            if (related.isNotEmpty()) {
                Spacer(Modifier.height(48.dp))
                // The course's own category slug, else the first one found among the related courses.
                val categorySlug = c.categorySlug
                    ?: cat.categories.firstOrNull { it.id == c.categoryId }?.slug
                    ?: related.firstNotNullOfOrNull { other ->
                        other.categorySlug ?: cat.categories.firstOrNull { it.id == other.categoryId }?.slug
                    }
                // c is prepended so it leads the row; tapping it is ignored, and only other
                // courses call onCourse.
                RecedeRow(listOf(c) + related, cat, categorySlug, null, { other ->
                    if (other.id != c.id) onCourse(other)
                })
            }

            // Both conditions are needed: a course with lessonsTotal 0 and percent 100 shows no
            // banner, while 5 lessons at 100 does.
            if (lessonCount > 0 && percent >= 100) {
                Spacer(Modifier.height(28.dp))
                Row(
                    Modifier
                        .padding(horizontal = 40.dp)
                        .fillMaxWidth()
                        .clip(Rd.xxl)
                        .background(C.mint)
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.6f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Glyph("check", C.mintInk, 20)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Txt(t("course.finishedTitle"), 15f, 22f, FontWeight.SemiBold, C.mintInk)
                        Spacer(Modifier.height(2.dp))
                        Txt(t("course.finishedBody"), 11.5f, 16f, color = C.mintInk.copy(alpha = 0.8f))
                    }
                }
                }

                // The gap is wider (44 instead of 36) when the related row sits above.
                Spacer(Modifier.height(if (related.isNotEmpty()) 44.dp else 36.dp))
                Box(Modifier.padding(horizontal = 40.dp)) {
                    // Only the exact locale "en" gets the English heading; every other locale gets
                    // the Arabic one.
                    Txt(
                        if (locale == "en") "Path content" else "محتوى المسار",
                        23f, 28f, FontWeight.Bold,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // The route's list belongs to the route's course; a focused course uses its own state.
                val courseList = if (focus == null) list else lessonsFor(shownCourse)
                val courseFailed = if (focus == null) failed else failedFor(shownCourse)
                // Load the focused course's lessons once when neither loaded nor failed.
                LaunchedEffect(shownCourse.id) {
                    // The effect restarts only when shownCourse.id changes. The null and failure
                    // checks prevent a repeat load for a course whose lessons are already present
                    // or have failed.
                    if (focus != null && lessonsFor(shownCourse) == null && !failedFor(shownCourse)) {
                        loadLessons(shownCourse)
                    }
                }
                Box(Modifier.padding(horizontal = 40.dp)) {
                    // Branch order matters: failure wins over loading, loading over the lock
                    // check, and the lock check over the empty message. A failed course therefore
                    // shows the retry card even while its list is null.
                    when {
                        courseFailed -> {
                            Column {
                                EmptyCard(
                                    t("common.errorTitle"),
                                    t("common.errorBody"),
                                    R.raw.offline
                                )
                                Spacer(Modifier.height(12.dp))
                                PrimaryButton(t("common.retry"), false, {
                                    // Retry goes through the same source the list came from:
                                    // onRetry for the route course, loadLessons for a focused one.
                                    if (focus == null) onRetry() else loadLessons(shownCourse)
                                })
                            }
                        }
                        courseList == null -> {
                            // A null list is treated as still loading, so a placeholder of fixed
                            // height keeps the layout stable.
                            Skeleton(SkelKind.Lessons, Modifier.height(280.dp))
                        }
                        !shownCourse.hasAccess -> {
                            EmptyCard(
                                t("locked.title"),
                                t("locked.body"),
                                R.raw.locked
                            )
                        }
                        // A loaded but empty list shows a plain message instead of an empty
                        // StepList.
                        courseList.isEmpty() -> {
                            Txt(
                                t("course.noLessonsTitle"),
                                14f, 24f,
                                color = C.ink40,
                                modifier = Modifier.padding(vertical = 16.dp),
                            )
                        }
                        else -> {
                            // Lesson taps go to onLesson for the route course, or to onStepEvent
                            // with the focused course attached.
                            StepList(courseList, locale) { lesson ->
                                if (focus == null) onLesson(lesson) else onStepEvent(shownCourse, lesson)
                            }
                        }
                    }
                }
            }
        }
    }
}
