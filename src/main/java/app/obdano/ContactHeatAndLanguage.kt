/*
 * Builds three pieces of a screen. Contact is a fixed-height row that opens its URL in openUrl
 * when pressed, with an icon chip, a translated label and a value. HeatCard turns stats.heat into
 * a grid of rounded squares, ten per row, each coloured by ProgressDerive.level of its count, and
 * shows a notice when every count is zero. LanguageRow holds a local open flag that the header row
 * flips, and it shows LocaleSwitch only while the flag is set.
 */
package app.obdano

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
internal fun Contact(labelKey: String, value: String, url: String, icon: Int, tint: Color) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().height(60.dp).press { openUrl(context, url) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(C.chip),
            contentAlignment = Alignment.Center
        ) {
            // An icon id of 0 is never a valid Android resource, so a zero id draws the mail glyph
            // instead, in the same tint.
            if (icon != 0) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    colorFilter = ColorFilter.tint(tint)
                )
            } else {
                Glyph("mail", tint, 18)
            }
        }
        Spacer(Modifier.width(12.dp))
        // The weight lets the text column take all the width the chip and arrow leave over, so the
        // arrow stays at the end edge. With maxLines = 1, long labels or values never grow the
        // 60dp row.
        Column(Modifier.weight(1f)) {
            Txt(t(labelKey), 14.5f, 20f, FontWeight.Medium, maxLines = 1)
            Spacer(Modifier.height(2.dp))
            // Values are always laid out left-to-right.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Txt(value, 11.5f, 16f, color = C.ink60, maxLines = 1)
            }
        }
        ArrowUpRight(C.ink40)
    }
}

@Composable
internal fun HeatCard(stats: ProgressStats) {
    // Heat colours, indexed by activity level.
    val palette = listOf(
        C.chip,
        Color(0xFFD9D0FA),
        Color(0xFFB7A6F5),
        Color(0xFF8C73EE),
        C.primary
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardShadow(Rd.xxl)
            .clip(Rd.xxl)
            .background(C.surface)
            .padding(20.dp)
    ) {
        Txt(t("progress.last30"), 15f, 22f, FontWeight.Medium)
        Spacer(Modifier.height(12.dp))
        // all on an empty heat list is true, so an empty list also shows the notice and then draws
        // no grid.
        if (stats.heat.all { it == 0 }) {
            Txt(
                t("progress.heatEmpty"),
                12.5f,
                18f,
                color = C.ink60,
                modifier = Modifier.fillMaxWidth(),
                align = TextAlign.Center
            )
            Spacer(Modifier.height(12.dp))
        }
        // For example, 30 counts give three rows of 10, and 25 give two rows of 10 and one of 5.
        // Because every cell has weight 1 and a square aspect ratio, the cells in a short last row
        // come out wider and taller.
        stats.heat.chunked(10).forEachIndexed { index, row ->
            if (index > 0) {
                Spacer(Modifier.height(6.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The palette has five entries, so ProgressDerive.level must return 0 to 4 for
                // every count, or the lookup throws.
                row.forEach { count ->
                    Box(
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(palette[ProgressDerive.level(count)])
                    )
                }
            }
        }
    }
}

@Composable
internal fun LanguageRow(lang: String, onChange: (String) -> Unit) {
    // The flag is plain remembered state, so it starts closed each time LanguageRow enters the
    // composition.
    var open by remember { mutableStateOf(false) }
    Column {
        // Any code other than "ar" is shown as English.
        ARow(
            "globe",
            t("common.language"),
            lang == "ar",
            detail = if (lang == "ar") t("common.arabic") else t("common.english"),
            toggleOn = open,
            onClick = { open = !open }
        )
        if (open) {
            Box(Modifier.padding(start = 38.dp, bottom = 12.dp)) {
                // The flag is not reset here, so the switch stays open after onChange is called.
                LocaleSwitch(lang, onChange)
            }
        }
    }
}
