/*
 * Two Compose views: a progress card with a streak count and the past week's activity, and a
 * teacher page listing that teacher's courses. StreakCard reads a ProgressStats and dates its
 * seven day dots backward from today in the ProgressDerive.CAIRO zone. TeacherScreen keeps only
 * the catalog courses whose teacher field equals the teacher's name. It shows either an
 * empty-state block or a RecedeRow of those courses, and hands each tap on to onCourse. Both read
 * the current locale from LocalLocale.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

// Streak count plus one dot per day of the past week, dated in Cairo time.
@Composable
internal fun StreakCard(stats: ProgressStats) {
    val locale = LocalLocale.current
    // Every dot's date is computed from this one value, so the weekday labels follow the
    // ProgressDerive.CAIRO zone rather than the device's zone.
    val now = LocalDate.now(ProgressDerive.CAIRO)
    Column(
        Modifier.fillMaxWidth()
            .cardShadow(Rd.xxl)
            .clip(Rd.xxl)
            .background(C.surface)
            .padding(20.dp),
    ) {
        Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
            // iterate is true only while the streak is positive, so at zero the flame is passed
            // iterate = false.
            Lot(
                rawRes = R.raw.streak_flame,
                modifier = Modifier.size(48.dp),
                iterate = stats.streak > 0,
            )
            Spacer(Modifier.width(12.dp))
            Column(Modifier) {
                // A streak of zero or below hides the number and shows the progress.streakNone
                // text instead.
                if (stats.streak > 0) {
                    Txt(
                        stats.streak.toString(),
                        28f,
                        32f,
                        FontWeight.SemiBold,
                        C.primary,
                    )
                    Txt(t("progress.streak"), 12.5f, 18f, color = C.ink60)
                } else {
                    Txt(
                        t("progress.streakNone"),
                        12.5f,
                        18f,
                        color = C.ink60,
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Entry i is dated (6 - i) days before today, so the last entry is today and the list
            // runs oldest first; with seven entries, i = 0 is six days ago and i = 6 is today.
            stats.weekActive.forEachIndexed { i, active ->
                val date = now.minusDays((6 - i).toLong())
                // The narrow weekday name is in Arabic only when the locale is exactly "ar"; any
                // other locale gets English names.
                val dow = date.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale(if (locale == "ar") "ar" else "en"))
                Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.size(28.dp)
                            .clip(CircleShape)
                            .background(if (active) C.primary else C.chip),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Only active days get the white check; inactive days are a plain circle
                        // in the chip colour.
                        if (active) {
                            Glyph("check", Color.White, 14)
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    Txt(dow, 11f, 14f, color = C.ink60)
                }
            }
        }
    }
}

// A teacher's courses.
@Composable
fun TeacherScreen(
    teacher: Teacher,
    catalog: Catalog,
    onBack: () -> Unit,
    onCourse: (Course) -> Unit,
) {
    val locale = LocalLocale.current
    // The filter keeps the catalog's order, so courses appear in the order the catalog lists them.
    val courses = catalog.courses.filter { it.teacher == teacher.name }
    Column(
        Modifier.fillMaxSize()
            .background(C.bg)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        // The teacher's name is the page's title, with the avatar beside it.
        Row(
            Modifier.padding(horizontal = 40.dp).padding(top = 18.dp).fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the name all the width left after the spacer and the 54 dp avatar,
            // so a long name wraps and the avatar stays at the row's end.
            Txt(
                teacher.name, 28f, 36f, FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(16.dp))
            Avatar(teacher.name, teacher.avatarUrl, 54)
        }
        Spacer(Modifier.height(8.dp))
        val teachesLine =
            if (courses.isNotEmpty()) {
                // The text from countLabel, built from the locale, the course count and "courses",
                // fills the count placeholder of teacher.teaches; with no courses, the
                // teacher.onlyTeaches text is used instead.
                t("teacher.teaches", "count" to countLabel(locale, courses.size, "courses"))
            } else {
                t("teacher.onlyTeaches")
            }
        Txt(
            teachesLine, 14f, 20f, color = C.ink40,
            modifier = Modifier.padding(horizontal = 40.dp),
        )
        // The same courses list decides both the subtitle above and this branch, so the two always
        // agree on whether the teacher has any courses.
        if (courses.isEmpty()) {
            // Empty state when the catalog holds no course by this teacher.
            Column(
                Modifier.padding(horizontal = 40.dp).padding(top = 40.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Lot(R.raw.creative_scene, Modifier.size(168.dp))
                Spacer(Modifier.height(8.dp))
                Txt(
                    t("teacher.emptyTitle"),
                    15f, 24f, FontWeight.Medium,
                    align = TextAlign.Center,
                )
                Spacer(Modifier.height(4.dp))
                Txt(
                    t("teacher.emptyBody"),
                    13.5f, 24f, color = C.ink60,
                    modifier = Modifier.width(280.dp), align = TextAlign.Center,
                )
            }
        } else {
            // Cover-flow row of this teacher's courses.
            Spacer(Modifier.height(48.dp))
            // RecedeRow gets only the filtered courses but the full catalog, and onCourse is
            // passed through unchanged.
            RecedeRow(courses = courses, cat = catalog, onCourse = onCourse)
        }
        // Bottom padding at the end of the scrolling column, applied in both branches.
        Spacer(Modifier.height(24.dp))
    }
}
