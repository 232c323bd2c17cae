/*
 * Holds the app's shared rounded-corner shapes in one place, a scale of radii from 12 dp up to 100
 * dp.
 */
package app.obdano

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object Rd {
    val sm = RoundedCornerShape(12.dp)
    val md = RoundedCornerShape(16.dp)
    val lg = RoundedCornerShape(20.dp)
    val xl = RoundedCornerShape(24.dp)
    val xxl = RoundedCornerShape(28.dp)
    val pill = RoundedCornerShape(100.dp)
}
