package app.obdano

import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Entrance / arrival motion. Every effect here is a tween/spring on opacity,
 * translation or scale applied in a graphics layer, so animating never
 * relayouts.
 *
 *  - Reduced motion (an animator duration scale of 0) renders every modifier
 *    in its settled on-screen state with no animation.
 *  - Staggered children with a key record it in [Entrance.staggered], so they
 *    play only once.
 */

@Composable
private fun reducedMotion(): Boolean {
    val context = LocalContext.current
    return remember {
        // This is read once per remembered instance, so a setting change applies only to newly
        // composed modifiers.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
}

private val EaseOut = CubicBezierEasing(0.2f, 0.8f, 0.2f, 1f)

/**
 * Default entrance: fade + scale (+ optional rise). Plays only when [homeOnly]
 * is set and the home entrance hasn't played yet; otherwise renders at rest.
 */
@Composable
fun Modifier.entrance(
    delayMs: Int,
    durMs: Int,
    slide: Dp = 0.dp,
    scale: Float = 1f,
    homeOnly: Boolean = true,
): Modifier {
    val animate = homeOnly && !Entrance.homePlayed && !reducedMotion()
    val progress = remember { Animatable(if (animate) 0f else 1f) }
    LaunchedEffect(Unit) {
        if (animate) {
            delay(delayMs.toLong())
            progress.animateTo(1f, tween(durMs, easing = EaseOut))
        }
    }
    // The value is read inside the layer block, so each frame updates only the layer, without
    // recomposition.
    return graphicsLayer {
        val t = progress.value
        alpha = t
        translationY = slide.toPx() * (1f - t)
        // For example, scale 0.9 at t = 0.5 gives 0.95, and it reaches 1 at t = 1.
        val s = scale + (1f - scale) * t
        scaleX = s
        scaleY = s
    }
}

/** Spring pop-in. */
@Composable
fun Modifier.pop(): Modifier {
    val animate = !reducedMotion()
    // The scale starts at 0.4, and a damping ratio of 0.5 overshoots past 1 before settling.
    val progress = remember { Animatable(if (animate) 0.4f else 1f) }
    LaunchedEffect(Unit) {
        if (animate) {
            progress.animateTo(
                1f,
                spring(dampingRatio = 0.5f, stiffness = 400f),
            )
        }
    }
    return graphicsLayer {
        val t = progress.value
        scaleX = t
        scaleY = t
    }
}

/** Fast reveal: fade + short rise. */
@Composable
fun Modifier.reveal(): Modifier {
    val animate = !reducedMotion()
    val progress = remember { Animatable(if (animate) 0f else 1f) }
    LaunchedEffect(Unit) {
        if (animate) progress.animateTo(1f, tween(320, easing = EaseOut))
    }
    return graphicsLayer {
        val t = progress.value
        alpha = t
        translationY = 10.dp.toPx() * (1f - t)
    }
}

/**
 * Route entrance: a short fade + rise run on every [key] change after the
 * first composition. Reduced motion renders at rest; with [enabled] false the
 * modifier is returned unchanged.
 */
@Composable
fun Modifier.routeEnter(key: Any, enabled: Boolean = true): Modifier {
    val still = reducedMotion()
    val progress = remember { Animatable(1f) }
    var first by remember { mutableStateOf(true) } // mount renders at rest
    LaunchedEffect(key, enabled) {
        if (first) {
            first = false
            return@LaunchedEffect
        }
        if (still || !enabled) {
            progress.snapTo(1f)
        } else {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(Transitions.MS, easing = EaseOut))
        }
    }
    if (!enabled) return this
    return graphicsLayer {
        val t = progress.value
        alpha = t
        translationY = 12.dp.toPx() * (1f - t)
    }
}

/**
 * Route/tab transition, run on every [key] change after the first
 * composition. [kind] [Transitions.FORWARD] slides in horizontally from the start edge and
 * [Transitions.BACK] from the end edge (mirrored in RTL); any other kind fades and rises. Reduced
 * motion renders at rest; with [enabled] false the modifier is returned
 * unchanged.
 */
@Composable
fun Modifier.routeTransition(key: Any, kind: Int, tabDir: Int, enabled: Boolean = true): Modifier {
    val still = reducedMotion()
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val progress = remember { Animatable(1f) }
    var firstKey by remember { mutableStateOf(true) } // mount renders at rest, no slide
    var curKind by remember { mutableIntStateOf(kind) }
    var curTabDir by remember { mutableIntStateOf(tabDir) }
    // LaunchedEffect also runs on mount. The flag skips that run so the first screen appears at
    // rest.
    LaunchedEffect(key, enabled) {
        if (firstKey) {
            firstKey = false
            return@LaunchedEffect
        }
        // The kind is latched only on a key change, so a recomposition mid-slide with a different
        // kind leaves the running transition's direction unchanged.
        curKind = kind
        curTabDir = tabDir
        if (still || !enabled) {
            progress.snapTo(1f)
        } else {
            // Restarting from 0 replays the transition even when a previous one was still running;
            // that run is cancelled by the key change.
            progress.snapTo(0f)
            progress.animateTo(1f, tween(Transitions.MS, easing = EaseOut))
        }
    }
    if (!enabled) return this
    val dir = if (rtl) -1f else 1f
    return graphicsLayer {
        val t = progress.value
        when (curKind) {
            // At t = 0 this gives -width in LTR, just off the left (start) edge. In RTL it gives
            // +width, off the right edge.
            Transitions.FORWARD -> translationX = size.width * (1f - t) * -dir
            Transitions.BACK -> translationX = size.width * (1f - t) * dir
            else -> {
                alpha = t
                translationY = 12.dp.toPx() * (1f - t)
            }
        }
    }
}

/**
 * Sequenced entrance for a container's children: each child fades + rises
 * after a 30 ms * index beat.
 *
 * A keyed child records its [key] in [Entrance.staggered] and renders settled
 * once the key is there, so [key] must be stable across compositions.
 *
 * Children at index 8 and beyond render settled.
 */
@Composable
fun Modifier.stagger(index: Int, key: String? = null): Modifier {
    val animate = index < 8 && !reducedMotion()
    // The key is checked before the effect below records it, so the first keyed mount still plays.
    // Later mounts with the same key start settled.
    val shouldPlay = animate && (key == null || key !in Entrance.staggered)
    LaunchedEffect(Unit) {
        // This runs after composition, so the check above never sees the key on its own first
        // pass.
        if (key != null) Entrance.staggered.add(key)
    }
    // The initial value is fixed at the first composition. Recording the key later does not reset
    // a playing child.
    val progress = remember { Animatable(if (shouldPlay) 0f else 1f) }
    LaunchedEffect(Unit) {
        if (shouldPlay) {
            // Index 7 waits 210 ms, so the last animated child finishes by 470 ms.
            delay(index * 30L)
            progress.animateTo(1f, tween(260, easing = EaseOut))
        }
    }
    return graphicsLayer {
        val t = progress.value
        alpha = t
        translationY = 8.dp.toPx() * (1f - t)
    }
}
