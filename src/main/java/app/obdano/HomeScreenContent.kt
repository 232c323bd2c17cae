/*
 * Draws the home screen as one vertically scrolling column: a coloured header with a rounded
 * bottom, then a body that overlaps it. The header holds the greeting row, the hero art with a
 * question, and the search field. Every piece of state is hoisted. The caller owns the scroll
 * position, the query text and the prepared `filtered` and `others` lists, and this code only
 * reads them and reports taps and typing through the callbacks. The body switches on the query. A
 * non-blank query shows only the matching courses, or an empty-state card. Otherwise it shows
 * categories, the resume card, other courses and teachers, each section only when it has data.
 */
package app.obdano

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * `query` drives both the search field and which body branch is drawn. `filtered` is read only
 * while the query is not blank, while `others` and `catalog` are read only while it is blank.
 * Course rows hand `onCourse` just the course id, whereas the category, resume and teacher
 * callbacks receive the whole object.
 */
@Composable
internal fun HomeScreenContent(
    scroll: ScrollState,
    name: String,
    role: String,
    loc: String,
    query: String,
    onQuery: (String) -> Unit,
    profile: Profile,
    catalog: Catalog,
    others: List<Course>,
    filtered: List<Course>,
    onAccount: () -> Unit,
    onNotifications: () -> Unit,
    onCategory: (Category) -> Unit,
    onResume: (Resume) -> Unit,
    onTeacher: (Teacher) -> Unit,
    onCourse: (String) -> Unit,
) {
    // The scroll state comes from the caller, so the column shows whatever position that state
    // holds rather than one remembered here.
    Column(Modifier.fillMaxSize().background(C.bg).verticalScroll(scroll)) {
        // Coloured header holding the greeting row, the hero art and the search field
        Box(
            Modifier
                .fillMaxWidth()
                .height(355.dp)
                .clip(RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp))
                .background(C.primary),
        ) {
            // `statusBarsPadding` moves the header's content below the status bar. The 355dp
            // coloured background of the enclosing `Box` still fills the whole header area.
            Column(Modifier.statusBarsPadding()) {
                Row(
                    Modifier.padding(start = 22.dp, top = 12.dp, end = 22.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // `weight(1f)` gives the greeting all the width left after the role badge and
                    // the two 36dp buttons, so those keep their size. `maxLines = 1` keeps the row
                    // to one line for long names.
                    Txt(
                        t("home.greeting", "name" to name),
                        13f,
                        20f,
                        color = Color.White.copy(alpha = 0.75f),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                    )
                    Box(
                        Modifier
                            .clip(Rd.pill)
                            .background(Color.White.copy(alpha = 0.15f))
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                    ) {
                        Txt(role, 10f, 14f, FontWeight.SemiBold, Color.White.copy(alpha = 0.9f))
                    }
                    Box(
                        Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.15f))
                            .desc(t("notifications.title"))
                            .tap(onNotifications),
                        contentAlignment = Alignment.Center,
                    ) {
                        Glyph("bell", color = Color.White, size = 17)
                        // A 6dp white dot is laid over the bell's top-end corner, inset 8dp from
                        // the top and end edges of the 36dp circle.
                        Box(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 8.dp, end = 8.dp)
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(Color.White),
                        )
                    }
                    Box(
                        Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .desc(t("nav.account"))
                            .tap(onAccount),
                    ) {
                        // The avatar is drawn at 36 to match the clipped circle around it. The tap
                        // handler and accessibility description sit on the wrapping `Box`, not on
                        // the avatar.
                        Avatar(profile.name, profile.avatarUrl, 36)
                    }
                }

                Box(Modifier.fillMaxWidth().padding(top = 26.dp)) {
                    // The art is pinned to the top-end corner at 108×124dp with an 8dp end inset.
                    // The question's 140dp end padding clears that 108 + 8 = 116dp, so the text
                    // wraps before reaching the art.
                    Lot(
                        R.raw.hero_plant,
                        Modifier.align(Alignment.TopEnd).padding(top = 2.dp, end = 8.dp).size(108.dp, 124.dp),
                    )
                    Txt(
                        t("home.question"),
                        28f,
                        36f,
                        FontWeight.Bold,
                        Color.White,
                        Modifier
                            .padding(start = 22.dp, end = 140.dp)
                            .entrance(0, 360, (-10).dp),
                        3,
                    )
                }
                Spacer(Modifier.height(30.dp))

                Box(
                    Modifier
                        .padding(horizontal = 52.dp)
                        .entrance(140, 360, scale = 0.95F)
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(C.surface),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Row(Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                        Glyph("search", color = C.ink40, size = 16)
                        Spacer(Modifier.width(10.dp))
                        // The placeholder and the text field are stacked in one `Box`, so the hint
                        // appears exactly where typed text would start.
                        Box(Modifier.weight(1f)) {
                            // The hint is drawn only while `query` is empty. As soon as any
                            // character, even a space, is entered, it disappears.
                            if (query.isEmpty()) {
                                Txt(t("home.search"), 13f, 18f, color = C.ink40)
                            }
                            // `onValueChange` forwards straight to `onQuery`, and the field shows
                            // only the `query` passed back in. If the caller does not update that
                            // value, typing has no visible effect.
                            BasicTextField(
                                value = query,
                                onValueChange = onQuery,
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(
                                    color = C.ink,
                                    fontSize = 13.sp,
                                    fontFamily = plex,
                                ),
                                cursorBrush = SolidColor(C.primary),
                            )
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }

        // The negative offset pulls the body 65dp up over the header's lower edge. An offset moves
        // only where the content is drawn, not its measured size, so the scrollable height is
        // unchanged.
        Column(Modifier.offset(y = (-65).dp)) {
            // This check uses `isNotBlank` while the hint uses `isEmpty`. For a query of "  ", the
            // hint is hidden but the normal home body is still shown.
            if (query.isNotBlank()) {
                Column(Modifier.padding(horizontal = 22.dp)) {
                    Spacer(Modifier.height(8.dp))
                    if (filtered.isEmpty()) {
                        EmptyCard(t("home.noResultsTitle"), t("home.noResultsBody"), R.raw.no_results)
                    } else {
                        ListCard {
                            // The divider is suppressed only at `lastIndex`, so n rows get n − 1
                            // dividers, and a single result gets none.
                            filtered.forEachIndexed { index, course ->
                                CourseListRow(course, showDivider = index != filtered.lastIndex, onClick = { onCourse(course.id) })
                            }
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                }
            } else {
                Row(
                    Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Even-indexed categories on the left, odd ones in a lower, staggered right column
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(32.dp)) {
                        // The index passed on is the category's position in the full list, not its
                        // position within this column. With five categories, the left column shows
                        // 0, 2, 4 and the right shows 1, 3. `indexOf` returns the first equal
                        // element, so equal duplicates would share that first index.
                        catalog.categories.filterIndexed { index, _ -> index % 2 == 0 }
                            .forEach { category -> CategoryCard(
                                category,
                                true,
                                catalog.categories.indexOf(category),
                                true,
                            ) { onCategory(category) } }
                    }
                    // The right column starts 32dp lower and spaces its cards 36dp apart against
                    // 32dp on the left. The stagger between facing cards therefore grows by 4dp
                    // per row: 32dp, then 36dp, then 40dp.
                    Column(Modifier.weight(1f).padding(top = 32.dp), verticalArrangement = Arrangement.spacedBy(36.dp)) {
                        catalog.categories.filterIndexed { index, _ -> index % 2 == 1 }
                            .forEach { category -> CategoryCard(
                                category,
                                true,
                                catalog.categories.indexOf(category),
                                true,
                            ) { onCategory(category) } }
                    }
                }

                // The resume card and its 32dp spacer appear only when the catalog has a resume.
                // Both the card and its tap callback get that same object.
                if (catalog.resume != null) {
                    Spacer(Modifier.height(32.dp))
                    Box(Modifier.padding(horizontal = 22.dp)) {
                        ResumeCard(catalog.resume) { onResume(catalog.resume) }
                    }
                }

                // An empty `others` list drops the whole section, heading included, instead of
                // drawing an empty card. The heading's count label is built from `loc` and the
                // list size.
                if (others.isNotEmpty()) {
                    Spacer(Modifier.height(36.dp))
                    Column(Modifier.padding(horizontal = 22.dp)) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Txt(t("home.otherCourses"), 17f, 24f, FontWeight.SemiBold, modifier = Modifier.weight(1f))
                            Txt(countLabel(loc, others.size, "courses"), 11.5f, 16f, color = C.ink40)
                        }
                        Spacer(Modifier.height(12.dp))
                        ListCard {
                            others.forEachIndexed { index, course ->
                                CourseListRow(course, showDivider = index != others.lastIndex, onClick = { onCourse(course.id) })
                            }
                        }
                    }
                }

                // The teacher row scrolls horizontally with its own remembered state, independent
                // of the outer vertical scroll. That state lives only while this branch is
                // composed. Typing a query and clearing it again returns the row to its start.
                if (catalog.teachers.isNotEmpty()) {
                    Spacer(Modifier.height(36.dp))
                    Column(Modifier.padding(horizontal = 22.dp)) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Txt(t("home.teachers"), 17f, 24f, FontWeight.SemiBold, modifier = Modifier.weight(1f))
                            Txt(countLabel(loc, catalog.teachers.size, "teachers"), 11.5f, 16f, color = C.ink40)
                        }
                        Spacer(Modifier.height(12.dp))
                        Row(
                            Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (teacher in catalog.teachers) {
                                TeacherChip(teacher.name) { onTeacher(teacher) }
                            }
                        }
                    }
                }
                // This 24dp bottom spacer belongs only to the browsing branch. The search branch
                // adds its own 24dp after the results.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
