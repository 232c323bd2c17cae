/*
 * Renders one category's page: a fixed top bar above a scrolling column with a header (title,
 * course count, category art), then either an empty-state card or that category's courses followed
 * by a lesson section. The courses are picked from the whole catalog by matching categoryId
 * against c.id. The lesson section has four states: a retry banner, a loading skeleton, a lesson
 * list, or nothing at all. Which one appears depends on allCatalogLessons and allCatalogFailed.
 * All navigation goes out through the callbacks, with onCourse getting a course id and onLesson
 * getting a lesson id plus the shown list.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun CategoryScreen(
    c: Category,
    cat: Catalog,
    allCatalogLessons: List<CatLesson>?,
    onBack: () -> Unit,
    onCourse: (String) -> Unit,
    onLesson: (String, List<CatLesson>) -> Unit,
    onPaths: () -> Unit,
    allCatalogFailed: Boolean = false,       // true when loading the lessons failed
    onRetryCatalog: () -> Unit = {},
) {
    val locale = LocalLocale.current
    // A linear filter that is not remembered, so it runs again on every recomposition and keeps
    // the order of cat.courses. For example, if three courses carry categoryId equal to c.id,
    // courses.size is 3, and that 3 feeds the header count.
    val courses = cat.courses.filter { it.categoryId == c.id }
    Column(
        modifier = Modifier.fillMaxSize().background(C.bg),
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(c.title, null, onBack = onBack)
        // TopBar sits outside this scroll modifier, so it stays put while the rest scrolls. The
        // bottom padding comes after verticalScroll, so it belongs to the scrolled content.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
            Row(
                modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight lets the text take whatever width is left after the 16dp spacer and
                // the 56dp art, so a long title wraps instead of pushing the art off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Txt(c.title, size = 28f, lineHeight = 36f, weight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    // Joins the countLabel result for courses.size with a translated suffix,
                    // separated by a single space.
                    Txt(
                        "${countLabel(locale, courses.size, "courses")} ${t("category.countSuffix")}",
                        size = 12.5f, lineHeight = 16f, color = C.ink40,
                    )
                }
                Spacer(Modifier.width(16.dp))
                // category art
                Box(
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(C.soft),
                    contentAlignment = Alignment.Center,
                ) { CategoryArtOf(c, true, modifier = Modifier.fillMaxSize().padding(4.dp)) }
            }
            Spacer(Modifier.height(20.dp))
            // With no courses, the lesson section is skipped as well, even if lessons have already
            // loaded.
            if (courses.isEmpty()) {
                Column(
                    modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth()
                        .cardShadow(Rd.xxl).clip(Rd.xxl).background(C.surface)
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CategoryArtOf(c, true, modifier = Modifier.size(112.dp))
                    Spacer(Modifier.height(12.dp))
                    Txt(
                        t("category.empty"),
                        size = 13.5f, lineHeight = 20f, color = C.ink60, align = TextAlign.Center,
                    )
                }
            } else {
                // Only the tapped course's id reaches onCourse. The category slug is passed to
                // RecedeRow alongside the courses and catalog.
                RecedeRow(courses, cat, c.slug) { onCourse(it.id) }
                Spacer(Modifier.height(28.dp))
                // Null means there are no lessons to show yet. Only in this branch does
                // allCatalogFailed decide between the retry banner and the skeleton; once the list
                // is non-null, the flag is ignored.
                if (allCatalogLessons == null) {
                    // a failed load shows a retry; otherwise a skeleton while loading
                    if (allCatalogFailed) {
                        Row(
                            modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth()
                                .clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Txt(
                                t("category.lessonsFailed"),
                                size = 12f, lineHeight = 17f, color = C.alert, modifier = Modifier.weight(1f),
                            )
                            // press is applied before the inner padding, so the tappable area
                            // includes the padding around the retry label.
                            Box(
                                modifier = Modifier.clip(Rd.pill).background(Color.White.copy(alpha = 0.7f))
                                    .press(onRetryCatalog).padding(horizontal = 12.dp, vertical = 5.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Txt(t("common.retry"), size = 11.5f, lineHeight = 16f, weight = FontWeight.Medium, color = C.alert)
                            }
                        }
                    } else {
                        Skeleton(SkelKind.Lessons, modifier = Modifier.height(280.dp))
                    }
                } else if (allCatalogLessons.isNotEmpty()) {
                    Row(
                        modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Txt(
                            t("category.lessons"),
                            size = 18f, lineHeight = 26f, weight = FontWeight.Bold, modifier = Modifier.weight(1f),
                        )
                        // The forward glyph has no visible text. desc attaches the nav.paths
                        // string to it, and tapping calls onPaths.
                        Box(
                            modifier = Modifier.desc(t("nav.paths")).press(onPaths),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Glyph("forward", C.ink40, 18)
                        }
                    }
                    Box(
                        modifier = Modifier.padding(horizontal = 40.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Lessons are shown as passed, with no filtering by this category. Each
                        // subtitle is the title of the first course in the whole catalog whose id
                        // equals lesson.courseId, or an empty string if none matches. With 50
                        // lessons and 20 courses, that is up to 1000 comparisons per
                        // recomposition.
                        LessonListRows(
                            allCatalogLessons.map { lesson ->
                                val course = cat.courses.firstOrNull { it.id == lesson.courseId }
                                LessonRowUi(
                                    id = lesson.id, title = lesson.title,
                                    subtitle = course?.title ?: "",
                                )
                            },
                            onRow = { id -> onLesson(id, allCatalogLessons) },
                        )
                    }
                }
            }
        }
    }
}
