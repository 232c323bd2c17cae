/*
 * Draws one card of a horizontally scrolling course row, sizing and styling it by how close it
 * sits to the row's fractional scroll position. The class is built with the row's shared data and
 * invoked once per index. It reads the position from posDelegate, turns it into a focus value from
 * 0 to 1, and interpolates size, corner radius, text, backdrop tint and art scale from that value.
 * Tapping the focused card opens its course; tapping any other card reports it through onFocus and
 * animates the list to it.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RecedeRowItem(
    private val items: List<Course>,
    private val slot: Float,
    private val posDelegate: State<Float>,
    private val rtl: Boolean,
    private val onFocus: (Int) -> Unit,
    private val rowScope: CoroutineScope,
    private val state: LazyListState,
    private val onCourse: (Course) -> Unit,
    private val touched: MutableState<Boolean>,
    private val cat: Catalog,
    private val fallbackSlug: String,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val c = items[index]
        val pos by posDelegate
        // 1 for the card at the scroll position, falling to 0 one card away
        val focus by remember(index, slot) { derivedStateOf { (1f - abs(pos - index)).coerceIn(0f, 1f) } }
        // Width runs from 98dp unfocused to 170dp at full focus; at focus 0.7 it is 98 + 50.4 =
        // 148.4dp.
        val cardW = 98.dp + (focus * 72).dp
        // Height runs from 124dp to 218dp on the same focus value.
        val cardH = 124.dp + (focus * 94).dp
        // The colour cycles by index, so cards 0, 3 and 6 share the first colour and card 4 gets
        // the second.
        val thumbHue = when (index % 3) {
            0 -> Color(0xFF5B3DE8)
            1 -> Color(0xFF2F8C6C)
            else -> Color(0xFFD2663C)
        }
        Box(
            Modifier
                .width(cardW)
                .height(cardH),
            contentAlignment = Alignment.TopStart,
        ) {
            // Backdrop inset 12dp top and bottom and shifted 10dp, with the sign flipped when rtl
            // is set; its tint alpha goes from 0 to 0.1 with focus, so unfocused cards show none.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp, bottom = 12.dp)
                    .offset(x = if (rtl) 10.dp else -10.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(C.primary.copy(alpha = 0.1f * focus))
            )
            Box(
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape((focus * 4f + 14f).dp))
                    .background(thumbHue)
                    .press {
                        // The touched flag is set on every tap, before either branch runs.
                        touched.value = true
                        // The rounded position picks the card that counts as focused: with pos
                        // 2.3, tapping card 2 opens its course, while tapping card 3 scrolls to
                        // it.
                        if (index == pos.roundToInt()) {
                            onCourse(c)
                        } else {
                            onFocus(index)
                            // The scroll runs as a coroutine in rowScope, started after onFocus
                            // has been called.
                            rowScope.launch { state.animateScrollToItem(index) }
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Column(Modifier.fillMaxSize()) {
                    // Title values and padding scale with focus: the two numbers go from 11 to 16
                    // and 14 to 22, and padding from 9dp to 21dp; at most two lines.
                    Txt(
                        c.title,
                        focus * 5f + 11f,
                        focus * 8f + 14f,
                        FontWeight.SemiBold,
                        Color.White,
                        Modifier.padding(
                            start = (focus * 12f + 9f).dp,
                            top = (focus * 12f + 9f).dp,
                            end = (focus * 12f + 9f).dp,
                        ),
                        2,
                    )
                    // The lesson count text fades from 65% opacity to fully opaque as focus rises.
                    Txt(
                        countLabel(LocalLocale.current, c.lessonsTotal, "lessons"),
                        focus * 2.5f + 10f,
                        focus * 3f + 12f,
                        color = Color.White.copy(alpha = focus * 0.35f + 0.65f),
                        modifier = Modifier.padding(
                            start = (focus * 12f + 9f).dp,
                            top = (focus * 3f + 2f).dp,
                            end = (focus * 12f + 9f).dp,
                        ),
                        maxLines = 1,
                    )
                    // The weighted spacer takes the free height, pushing the art box to the bottom
                    // of the card.
                    Spacer(Modifier.weight(1f))
                    // The art area fills 56% to 62% of the column's height and clips the art to
                    // its bounds.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(focus * 0.06f + 0.56f)
                            .clipToBounds(),
                        Alignment.BottomStart,
                    ) {
                        // The slug comes from the course itself, else from the catalog category
                        // whose id matches categoryId, else from fallbackSlug.
                        val slug = c.categorySlug ?: cat.categories.firstOrNull { cc -> cc.id == c.categoryId }?.slug ?: fallbackSlug
                        // The last argument is true only once focus passes 0.5.
                        CourseArt(
                            c,
                            slug,
                            Modifier
                                .fillMaxSize()
                                .graphicsLayer {
                                    // Art scales from 92% to full size as focus goes from 0 to 1.
                                    val s = 0.92f + 0.08f * focus
                                    scaleX = s
                                    scaleY = s
                                },
                            focus > 0.5f,
                        )
                    }
                }
            }
        }
    }
}
