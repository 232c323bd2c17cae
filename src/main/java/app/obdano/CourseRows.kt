/*
 * Builds course list rows in Compose. CourseRow and CourseListRow both stack a PathRow above a
 * Divider. CourseListRow makes the divider optional. PathRow lays out an accent tile, a title with
 * a meta line, and a trailing status marker. The two private helpers pass a course or a lesson id
 * on to caller callbacks.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Always draws the divider after the row, unlike CourseListRow.
 */
@Composable
public fun CourseRow(c: Course, cat: Catalog, onClick: () -> Unit) {
  Column {
    PathRow(c, onClick)
    Divider()
  }
}

/** A row that is divided from the next one only when showDivider is true. */
@Composable
fun CourseListRow(course: Course, showDivider: Boolean, onClick: () -> Unit) {
  Column {
    PathRow(course, onClick)
    if (showDivider) Divider()
  }
}

/** A course row: accent tile, title, meta line, and a lock, progress ring or start chip. */
@Composable
fun PathRow(c: Course, onClick: () -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .press(onClick)
      .padding(vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
      modifier = Modifier
        .size(54.dp)
        .clip(Rd.md)
        .background(accentBg(c.accent)),
      contentAlignment = Alignment.Center
    ) {
      Glyph(c.icon, accentInk(c.accent), 24)
    }
    Spacer(Modifier.width(12.dp))
    // The weight gives this text column all width left over after the tile and spacers, so the
    // trailing marker stays pinned at the row's end.
    Column(Modifier.weight(1f)) {
      Txt(c.title, 14f, 20f, FontWeight.Medium, maxLines = 1)
      val lessonsLabel = countLabel(LocalLocale.current, c.lessonsTotal, "lessons")
      // A duration of zero or less yields null, which listOfNotNull drops, so the meta then shows
      // only the lesson count and teacher, such as "12 lessons · teacher".
      val mins = if (c.seconds > 0) minutesLabel(c.seconds, LocalLocale.current) else null
      // Lesson count, duration and teacher, skipping the parts that are missing
      val meta = listOfNotNull(lessonsLabel, mins, c.teacher).joinToString(" · ")
      Txt(meta, 12f, 17f, color = C.ink60, maxLines = 1)
    }
    Spacer(Modifier.width(8.dp))
    // Branch order sets priority: a course without access shows the lock even if percent is above
    // zero, and an accessible course at 0 percent shows the start chip.
    when {
      !c.hasAccess -> {
        Box(
          modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(C.chip),
          contentAlignment = Alignment.Center
        ) {
          Glyph("lock", C.ink40, 13)
        }
      }
      c.percent > 0 -> {
        ProgressRing(c.percent)
      }
      else -> {
        StateChip(t("list.start"))
      }
    }
  }
}

private fun categoryCourse(onCourse: (Course) -> Unit, course: Course) {
  onCourse(course)
}

private fun categoryLessonClick(onLesson: (String, String) -> Unit, lessons: List<CatLesson>, lessonId: String) {
  // The course id comes from the first lesson whose id matches; with no match, or a null courseId,
  // an empty string is passed.
  onLesson(lessonId, lessons.firstOrNull { it.id == lessonId }?.courseId.orEmpty())
}
