package app.obdano

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.animateBottomNavPill(
    still: Boolean,
    x: Animatable<Float, AnimationVector1D>,
    targetX: Float,
    w: Animatable<Float, AnimationVector1D>,
    pillW: Float,
    idx: Int,
    labelA: Animatable<Float, AnimationVector1D>,
    placed: MutableState<Boolean>,
    shown: MutableState<Int>,
    ease: Easing
) {
    // Before the first placement, or when nothing moves, jump straight to the target.
    if (!placed.value || still) {
        x.snapTo(targetX)
        w.snapTo(pillW)
        shown.value = idx
        labelA.snapTo(1f)
        // Later calls then animate, unless still is set.
        placed.value = true
        return
    }
    // Fade the label out and back in while the pill slides and resizes.
    launch {
        labelA.animateTo(0f, tween(165, easing = ease))
        // Swapping shown at the midpoint means the new label only appears after the old one fades
        // out.
        shown.value = idx
        labelA.animateTo(1f, tween(255, easing = ease))
    }
    // These run concurrently; the label's 165 + 255 = 420 ms matches the slide and resize.
    launch {
        x.animateTo(targetX, tween(420, easing = ease))
    }
    launch {
        w.animateTo(pillW, tween(420, easing = ease))
    }
}
