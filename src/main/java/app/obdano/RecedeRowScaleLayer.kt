/*
 * Enlarges a row item by up to 15 percent as scale goes from 0 to 1, growing from its bottom
 * centre.
 */
package app.obdano

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class RecedeRowScaleLayer(
    private val scale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = 1f + 0.15f * scale.value
        layer.scaleY = 1f + 0.15f * scale.value
        layer.transformOrigin = TransformOrigin(0.5f, 1f)
    }
}
