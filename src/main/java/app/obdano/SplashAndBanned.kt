/*
 * Provides two full-screen Compose views: a brief splash that pulses a circular mark, then fades
 * and shrinks it before removing itself, and a screen for a banned user that offers one sign-out
 * action. The splash runs its timeline from a one-shot coroutine that flips two state flags. The
 * animations read those flags, and once the second flag is set the splash emits no UI. BannedView
 * keeps no state and passes the tap on to the caller's onSignOut.
 */
package app.obdano

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AppSplash() {
    // Set after 220 ms, which retargets the fade and shrink animations toward their end values.
    val fading = remember { mutableStateOf(false) }
    // Set 520 ms after fading starts, the same length as the fade and shrink tweens, so the splash
    // is removed just as its fade finishes.
    val gone = remember { mutableStateOf(false) }
    // Keyed on Unit, so this timeline runs once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(220)
        fading.value = true
        kotlinx.coroutines.delay(520)
        gone.value = true
    }
    // Returning here emits nothing, so the visuals and the touch-blocking layer disappear
    // together.
    if (gone.value) {
        return
    }
    // Animates from 0.92 to 1 over 950 ms. The default repeat mode restarts each cycle, so the
    // scale jumps back to 0.92 rather than reversing.
    val breath by rememberInfiniteTransition(label = "splash").animateFloat(
        initialValue = 0.92f, targetValue = 1f, animationSpec = infiniteRepeatable(tween(950, easing = FastOutSlowInEasing)), label = "breath",
    )
    val fade by animateFloatAsState(if (fading.value) 0f else 1f, tween(520), label = "fade")
    val shrink by animateFloatAsState(if (fading.value) 0.9f else 1f, tween(520), label = "shrink")
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C.bg)
            // Swallows touches while the splash covers the screen.
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    // Loops until the pointer input coroutine is cancelled when this Box leaves
                    // composition.
                    while (true) {
                        awaitPointerEvent().changes.forEach { it.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(58.dp)
                .graphicsLayer {
                    // Breath and shrink combine by multiplication. For example, at breath 0.92 and
                    // shrink 0.9 the 58 dp circle is drawn at about 0.83 scale, roughly 48 dp.
                    scaleX = breath * shrink
                    scaleY = breath * shrink
                    alpha = fade
                }
                .clip(CircleShape)
                .background(C.primary),
            contentAlignment = Alignment.Center,
        ) {
            // Draws a 20 dp white dot at 90% opacity, centred in the coloured circle and scaled
            // along with it by the parent's layer.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.9f)),
            )
        }
    }
}

@Composable
fun BannedView(onSignOut: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C.bg)
            .padding(horizontal = 22.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(Rd.md)
                    .background(C.peach),
                contentAlignment = Alignment.Center,
            ) {
                Glyph("shield", C.peachInk, 34)
            }
            Spacer(Modifier.height(24.dp))
            Txt(t("banned.title"), 22f, 30f, FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            Txt(
                t("banned.body"), 15f, 24f,
                color = C.ink60,
                modifier = Modifier.width(300.dp),
                align = TextAlign.Center,
            )
            Spacer(Modifier.height(32.dp))
            // This pill is the only interactive element in the view, and it hands the tap to
            // onSignOut.
            Box(
                modifier = Modifier
                    .cardShadow(Rd.pill)
                    .clip(Rd.pill)
                    .background(C.surface)
                    .press(onSignOut)
                    .padding(horizontal = 24.dp, vertical = 12.dp),
            ) {
                Txt(t("banned.signout"), 15f, 22f, FontWeight.SemiBold, C.ink)
            }
        }
    }
}
