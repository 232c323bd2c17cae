/*
 * Opacity for item index: 1 when pos equals it and 0 one slot away, so index 2 at pos 2.5 gives
 * 0.5.
 */
package app.obdano

import androidx.compose.runtime.State
import kotlin.math.abs

internal class RecedeRowFade(
    private val index: Int,
    private val pos: State<Float>,
) : () -> Float {
    override fun invoke(): Float =
        (1f - abs(index - pos.value)).coerceIn(0f, 1f)
}
