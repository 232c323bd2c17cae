/*
 * Immutable topic record holding an id, a tile Color and res.
 */
package app.obdano

import androidx.compose.ui.graphics.Color

data class Topic(val id: String, val tile: Color, val res: Int)
