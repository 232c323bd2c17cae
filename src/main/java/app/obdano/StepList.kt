/*
 * Renders a course's lessons as numbered steps, each a fixed-height row showing its title, lesson
 * count, a done/total badge and minutes, joined by a dashed vertical line and followed by a start
 * button. Lessons are grouped by stepsOf, and the button's target comes from startLessonOf.
 * Tapping a row or the button hands a Lesson to onOpen. The line's ends depend on the fixed row
 * height, and its horizontal position depends on layout direction.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** خطوات المنهج + زر ابدأ التعلُّم. */
@Composable
fun StepList(
  lessons: List<Lesson>,
  loc: String,
  onOpen: (Lesson) -> Unit,
) {
  // Keyed on lessons, so the grouping is recomputed only when the lessons argument changes, not on
  // every recomposition.
  val steps = remember(lessons) { stepsOf(lessons) }
  val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
  // Shared by each row's height and the line's endpoints; changing one without the other moves the
  // line off the circle centres.
  val stepH = 78
  Column(modifier = Modifier.fillMaxWidth().testTag("course-steps")) {
    // خط متقطع شاقولي يربط الخطوات من بدايتها لنهايتها
    Column(
      modifier =
        Modifier.fillMaxWidth().drawBehind {
          // With fewer than two steps there is nothing to connect, so no line is drawn.
          if (steps.size >= 2) {
            // Drawing coordinates are not mirrored for RTL, so the x is measured from the right
            // edge there; 16dp is the centre of the 32dp circle at the row's start edge.
            val lx = if (rtl) size.width - 16.dp.toPx() else 16.dp.toPx()
            // The outer column holds only rows of height stepH, so these ends are the centres of
            // the first and last rows; for 3 steps the height is 234dp and the line runs from 39dp
            // to 195dp.
            val y0 = stepH.dp.toPx() / 2
            val y1 = size.height - stepH.dp.toPx() / 2
            drawLine(
              color = C.primary.copy(alpha = 0.35f),
              start = Offset(lx, y0),
              end = Offset(lx, y1),
              strokeWidth = 2.dp.toPx(),
              pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f),
            )
          }
        },
    ) {
      steps.forEachIndexed { i, step ->
        Row(
          modifier =
            Modifier.fillMaxWidth().height(stepH.dp).press {
              // Opens the first lesson in the step that is not LOCKED; if all are locked, it opens
              // the step's last lesson instead.
              onOpen(step.lessons.firstOrNull { it.state != LState.LOCKED } ?: step.lessons.last())
            },
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Box(
            modifier = Modifier.size(32.dp).clip(CircleShape).background(C.primary),
            contentAlignment = Alignment.Center,
          ) {
            // The index is zero-based, so one is added to number steps from 1.
            Txt("${i + 1}", 14f, 20f, FontWeight.Bold, Color.White, align = TextAlign.Center)
          }
          Spacer(Modifier.width(14.dp))
          Column(modifier = Modifier.weight(1f)) {
            Txt(step.title, 14.5f, 20f, FontWeight.Bold, maxLines = 2)
            Txt(
              countLabel(loc, step.total, "lessons"),
              12f,
              16f,
              color = C.ink60,
              modifier = Modifier.padding(top = 2.dp),
              maxLines = 1,
            )
          }
          Spacer(Modifier.width(10.dp))
          Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
              modifier =
                Modifier.clip(Rd.pill)
                  .background(C.surface)
                  .border(1.dp, C.line, Rd.pill)
                  .padding(horizontal = 12.dp, vertical = 3.dp)
            ) { Txt("${step.done}/${step.total}", 11.5f, 16f, FontWeight.SemiBold, C.ink60) }
            Txt(minutesLabel(step.seconds, loc), 11f, 16f, color = C.ink60, modifier = Modifier.padding(top = 6.dp))
          }
        }
      }
    }
    Spacer(Modifier.height(20.dp))
    // This may be null; the button is still drawn, but it gets no press handler and tapping it
    // does nothing.
    val startLesson = startLessonOf(lessons)
    Box(
      modifier =
        Modifier.fillMaxWidth()
          .height(52.dp)
          .clip(Rd.pill)
          .background(C.primary)
          .then(if (startLesson != null) Modifier.press { onOpen(startLesson) } else Modifier)
          .testTag("course-start"),
      contentAlignment = Alignment.Center,
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Txt(if (loc == "en") "Start learning" else "بدء التعلم", 15f, 22f, FontWeight.SemiBold, Color.White)
        Spacer(Modifier.width(8.dp))
        Glyph("play", Color.White, 16)
      }
    }
  }
}
