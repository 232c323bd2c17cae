/*
 * Shows the catalog courses the user has access to as a scrolling column of tappable cards, or a
 * single empty-state card with a browse button when there are none. Each card works out three
 * flags from its course and the catalog's one resume entry: empty (no lessons), done (percent at
 * least 100) and in progress (the resume points at this course, its mode isn't "done", and percent
 * is 1..99). These flags choose the card's background, its trailing status and an optional footer
 * row. The screen leaves only through its callbacks: a card tap calls onCourse, the continue
 * button calls onContinue with the held resume, and the browse button calls onPaths.
 */
package app.obdano

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * onBack goes straight to the top bar, and the other three callbacks are called only from press
 * handlers below.
 */
@Composable
fun MyCoursesScreen(
    catalog: Catalog,
    onBack: () -> Unit,
    onCourse: (Course) -> Unit,
    onContinue: (Resume) -> Unit,
    onPaths: () -> Unit,
) {
    // The locale is read once here and passed on to the count and minute label helpers.
    val lang = LocalLocale.current
    // Keyed on catalog, so the filter runs again only when a different catalog object arrives, not
    // on every recomposition; the catalog's course order is kept.
    val mine = remember(catalog) { catalog.courses.filter { it.hasAccess } }
    // Read on each recomposition and compared by courseId, so at most the course it names can show
    // the continue button.
    val resume = catalog.resume

    Column(Modifier.fillMaxSize().background(C.bg)) {
        // The subtitle is null for an empty list, so no "0 courses" label ever shows above the
        // empty state.
        TopBar(t("account.myCourses"), sub = if (mine.isNotEmpty()) countLabel(lang, mine.size, "courses") else null, onBack = onBack)

        if (mine.isEmpty()) {
            // Empty state: an illustration, a hint and a link to the paths.
            Column(Modifier.padding(horizontal = 22.dp).padding(top = 12.dp)) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .cardShadow(Rd.xxl)
                        .clip(Rd.xxl)
                        .background(C.surface)
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Lot(R.raw.reading_man, Modifier.width(160.dp).aspectRatio(1f))
                    Txt(t("account.myCoursesEmpty"), 13f, 20f, color = C.ink60, align = TextAlign.Center)
                    Spacer(Modifier.height(14.dp))
                    Box(
                        Modifier
                            .clip(Rd.pill)
                            .background(C.soft)
                            .press { onPaths() }
                            .padding(horizontal = 18.dp, vertical = 10.dp),
                    ) {
                        Txt(t("account.myCoursesBrowse"), 12.5f, 16f, FontWeight.Bold, C.primary)
                    }
                }
            }
        } else {
            // weight(1f) gives the list the height left below the top bar, and it scrolls inside
            // that height.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 22.dp)
                    .padding(top = 8.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // key(c.id) ties each card's remembered topic to its course, not to its position,
                // while i feeds the staggered entry under the "mycourses" tag.
                mine.forEachIndexed { i, c ->
                    key(c.id) {
                        // A zero-lesson course is never done: with lessonsTotal 0 and percent 100,
                        // done is false and the when below shows a ring.
                        val empty = c.lessonsTotal <= 0
                        val done = !empty && c.percent >= 100
                        // Done needs percent >= 100 and this needs percent <= 99, so no card is
                        // both; for example, percent 42 with a matching resume gives true, while
                        // percent 100 gives done instead.
                        val inProgress = resume != null && resume.mode != "done" && resume.courseId == c.id &&
                            c.percent in 1..99
                        // Tile tone and art follow the course's topic.
                        val topic = remember(c.title, c.icon) { Topics.forCourse(c.title, c.icon) }
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .stagger(i, "mycourses")
                                .cardShadow(Rd.xl)
                                .clip(Rd.xl)
                                .background(if (inProgress) C.soft else C.surface)
                                .press { onCourse(c) }
                                .padding(14.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(Modifier.size(48.dp).clip(Rd.md).background(topic.tile), contentAlignment = Alignment.Center) {
                                    Image(painterResource(topic.res), null, Modifier.size(30.dp))
                                }
                                Spacer(Modifier.width(12.dp))
                                Column(Modifier.weight(1f)) {
                                    Txt(c.title, 14.5f, 20f, FontWeight.Bold, maxLines = 2)
                                    Spacer(Modifier.height(2.dp))
                                    // The meta line always has the lesson count, adds minutes only
                                    // when seconds > 0, and adds the teacher when it isn't null;
                                    // with 12 lessons, 0 seconds and no teacher, only the lesson
                                    // count shows.
                                    Txt(
                                        listOfNotNull(
                                            countLabel(lang, c.lessonsTotal, "lessons"),
                                            c.seconds.takeIf { it > 0 }?.let { minutesLabel(it, lang) },
                                            c.teacher,
                                        ).joinToString("  ·  "),
                                        11.5f,
                                        16f,
                                        color = C.ink60,
                                        maxLines = 2,
                                    )
                                }
                                Spacer(Modifier.width(10.dp))
                                // Trailing status: a check when done, a ring while under way,
                                // a start chip otherwise.
                                when {
                                    done -> {
                                        Box(Modifier.size(30.dp).clip(CircleShape).background(C.mint), contentAlignment = Alignment.Center) {
                                            Glyph("check", C.mintInk, size = 15)
                                        }
                                    }
                                    // Any course that isn't done and has some progress gets a
                                    // ring, even when the resume names another course, so a ring
                                    // can show with no continue button; percent 0 or below gives
                                    // the start chip.
                                    c.percent > 0 -> ProgressRing(percent = c.percent, size = 34)
                                    else -> StateChip(t("list.start"))
                                }
                            }
                            // A done course shows the check mark and also this footer chip.
                            if (done) {
                                Spacer(Modifier.height(10.dp))
                                Row {
                                    StateChip(t("list.done"), tone = "mint")
                                }
                            } else if (inProgress && resume != null) {
                                Spacer(Modifier.height(12.dp))
                                // Hand off the resume we already hold.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(40.dp)
                                        .clip(RoundedCornerShape(14.dp))
                                        .background(C.primary)
                                        .press { onContinue(resume) },
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Glyph("play", Color.White, size = 13)
                                    Spacer(Modifier.width(6.dp))
                                    Txt(t("paths.continue"), 12.5f, 16f, FontWeight.Bold, Color.White)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
