package app.obdano

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom navigation bar with one tile per entry of order and a sliding pill that shows the active
 * tab's glyph and label. idx and shown index into ids and labels.
 */
internal class BottomNavBoxContent(
  private val density: Density,
  private val labelPx: List<Int>,
  private val idx: Int,
  private val order: List<Int>,
  private val x: Animatable<Float, AnimationVector1D>,
  private val w: Animatable<Float, AnimationVector1D>,
  private val labelA: Animatable<Float, AnimationVector1D>,
  private val still: Boolean,
  private val placed: MutableState<Boolean>,
  private val shown: MutableState<Int>,
  private val ease: Easing,
  private val ids: List<Pair<String, *>>,
  private val labels: List<String>,
  private val tab: String,
  private val onTab: (String) -> Unit,
  private val rtl: Boolean,
) {
  @Composable
  operator fun invoke(
    scope: BoxWithConstraintsScope,
  ) {
    val barPx = with(density) { scope.maxWidth.toPx() }
    // Each slot is a quarter of the bar. For example, a 400 px bar gives 100 px per slot.
    val seg = barPx / 4f
    val padPx = with(density) { 12.dp.toPx() }
    // capsule must not exceed barPx + 2 * padPx, or the coerceIn range below is empty and throws.
    val capsule = labelPx[idx] + with(density) { 58.dp.toPx() }
    // order.indexOf(idx) is the visual slot. With padPx 12 and seg 100, slot 1 centres at 12 + 1.5
    // * 100 = 162.
    val centre = padPx + (order.indexOf(idx) + 0.5f) * seg
  
    // The left position that puts the capsule centre on `centre`, clamped so the
    // capsule never overhangs either edge of the bar.
    val target = (centre - capsule / 2).coerceIn(0f, barPx + 2 * padPx - capsule)
  
    // Any key change restarts the effect and cancels running animations. Animatable resumes from
    // its current value, so an interrupted slide continues from where it stopped.
    LaunchedEffect(idx, target, capsule) {
      // `still` snaps instantly instead of animating.
      launch {
        if (still) x.snapTo(target)
        else x.animateTo(target, tween(340, easing = ease))
      }
      launch {
        if (still) w.snapTo(capsule)
        else w.animateTo(capsule, tween(340, easing = ease))
      }
      // Fade the old label out, swap to the new tab, then fade the new label in.
      if (still) {
        shown.value = idx
        labelA.snapTo(1f)
      } else {
        // Fade out, pause and fade in take 90 + 70 + 120 = 280 ms, which ends inside the 340 ms
        // slide.
        labelA.animateTo(0f, tween(90))
        shown.value = idx
        delay(70)
        labelA.animateTo(1f, tween(120))
      }
      // Set after the label sequence, not after the slide, because the launched animations do not
      // block this body.
      placed.value = true
    }
  
    // One tile per destination. The active tile keeps its slot but draws no glyph; its icon and
    // label live in the pill below.
    Row(Modifier.fillMaxWidth()) {
      order.forEach { i ->
        val id = ids[i].first
        Box(
          Modifier.weight(1f).height(44.dp).desc(labels[i]).selectable(
            selected = tab == id,
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            role = Role.Tab,
            onClick = { onTab(id) },
          ),
          contentAlignment = Alignment.Center,
        ) {
          if (i != idx) {
            NavGlyph(id, C.navIdle, 2f)
          }
        }
      }
    }
  
    // The moving pill: measured at the animated width `w` but reporting zero width, so it overlays
    // the tiles instead of taking layout space; `x` slides it and it stays hidden until first placed.
    Box(
      Modifier
        .offset(x = (-12).dp)
        .layout { measurable, _ ->
          val widthPx = w.value.toInt().coerceAtLeast(1)
          val heightPx = 44.dp.roundToPx()
          val placeable = measurable.measure(Constraints.fixed(widthPx, heightPx))
          layout(0, placeable.height) {
            placeable.place(0, 0)
          }
        }
        .graphicsLayer {
          // Reading x inside the layer block only redraws the layer on each frame, while reading w
          // in layout remeasures.
          translationX = x.value
          alpha = if (placed.value) 1f else 0f
        }
        .clip(Rd.pill)
        .background(C.soft),
      contentAlignment = Alignment.Center,
    ) {
      Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
        // Uses shown rather than idx, so the old glyph and label stay until the label has faded
        // out.
        val id = ids[shown.value].first
        if (!rtl) {
          NavGlyph(id, C.primary, 2.4f)
          Spacer(Modifier.size(8.dp))
        }
        Box(Modifier.graphicsLayer { alpha = labelA.value }) {
          Txt(
            labels[shown.value], 12f, 16f, FontWeight.SemiBold,
            C.primary, maxLines = 1,
          )
        }
        if (rtl) {
          Spacer(Modifier.size(8.dp))
          NavGlyph(id, C.primary, 2.4f)
        }
      }
    }
  }
}
