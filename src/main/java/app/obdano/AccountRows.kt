/*
 * Composables for account-style lists: AGroup wraps rows in a full-width rounded card with a
 * shadow and padding, and ARow and AccountRow are the rows placed inside it. Both rows lay out an
 * icon, a weighted title and a trailing chevron glyph, and each passes click handling straight to
 * the row's modifier.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A shadowed, rounded card that stacks its rows in a column. */
@Composable
internal fun AGroup(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardShadow(Rd.xl)
            .clip(Rd.xl)
            .background(C.surface)
            .padding(horizontal = 14.dp, vertical = 6.dp),
    ) { content() }
}

/** A list row: an icon, a title, optional detail text and an optional chevron. */
@Composable
internal fun ARow(
    icon: String,
    label: String,
    flipped: Boolean,
    alert: Boolean = false,
    showChevron: Boolean = true,
    detail: String? = null,
    toggleOn: Boolean = false,
    onClick: () -> Unit,
) {
    // Remembered so the same source, and with it the pressed state, survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // The row dims while pressed instead of showing a ripple.
    val pressed by interactionSource.collectIsPressedAsState()
    // The alpha is set inside the graphicsLayer block, so the press feedback changes only drawing
    // and never the 52dp layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .graphicsLayer { alpha = if (pressed) 0.7f else 1.0f }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24dp box centres the size-20 glyph, so titles line up across rows; alert only
        // changes the tint.
        Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
            Glyph(icon, if (alert) C.alert else C.ink60, 20)
        }
        Spacer(Modifier.width(14.dp))
        // weight(1f) takes all leftover width, pushing detail and chevron to the trailing edge.
        Txt(label, 14.5f, 20f, FontWeight.Medium, modifier = Modifier.weight(1f), maxLines = 1)
        // Any non-null detail, even an empty one, still adds the 8dp spacer.
        if (detail != null) {
            Spacer(Modifier.width(8.dp))
            Txt(detail, 11.5f, 16f, FontWeight.Medium, color = C.primary)
        }
        if (showChevron) {
            Spacer(Modifier.width(8.dp))
            // When toggleOn is true the chevron turns by -90 degrees, otherwise by 0.
            Box(modifier = Modifier.graphicsLayer { rotationZ = when (toggleOn) { true -> -90f; else -> 0f } }) {
                // Here flipped only picks the glyph name, "forward" when true and "back"
                // otherwise; it does not mirror the layout.
                Glyph(if (flipped) "forward" else "back", C.ink40, 16)
            }
        }
    }
}

/** A row with a coloured icon tile, a title and an optional chevron. */
@Composable
private fun AccountRow(
    label: String,
    icon: String,
    background: Color = C.chip,
    iconTint: Color = C.ink,
    flipped: Boolean = true,
    onClick: () -> Unit,
) {
    // Unlike ARow, the glyph direction comes from the locale: only the exact value "ar" selects
    // "forward".
    val isArabic = LocalLocale.current == "ar"
    Row(
        modifier = Modifier.fillMaxWidth().height(60.dp).press(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background, so the fill follows the 14dp rounded corners.
        Box(
            modifier = Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(background),
            contentAlignment = Alignment.Center,
        ) {
            Glyph(icon, iconTint, 18)
        }
        Spacer(Modifier.width(12.dp))
        Txt(label, 14.5f, 20f, FontWeight.Medium, modifier = Modifier.weight(1f))
        // In this function flipped decides whether a chevron appears at all; false draws nothing.
        when (flipped) {
            true -> Glyph(if (isArabic) "forward" else "back", C.ink40, 16)
            else -> {}
        }
    }
}
