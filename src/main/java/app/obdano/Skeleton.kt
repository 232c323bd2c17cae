/*
 * Draws a pulsing grey placeholder shaped like one of several screens, chosen by SkelKind, while
 * that screen loads. Skeleton first composes an invisible box for 250 ms, then a column whose
 * opacity loops between 0.45 and 1 and which holds the layout branch for the requested kind. Every
 * branch is built from the private helpers Bar, Block, CatCard, PathCardRow and Rows, which paint
 * only clipped, filled boxes and plain spacers. Lessons fills only the available width and paints
 * no background, while every other kind fills the whole available size over C.bg.
 */
package app.obdano

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * White at 22% opacity, used only for the placeholders drawn inside the Home header over
 * C.primary.
 */
private val OnViolet = Color.White.copy(alpha = 0.22f)
/**
 * Default fill for Bar and Block, and for the shaped boxes in CatCard, PathCardRow, Rows and the
 * Account avatar.
 */
private val SkelC = C.chip

/** Loading placeholder laid out like the screen of the requested [kind], pulsing in opacity.
 *  Only shown after a 250 ms delay; until then an empty box takes its place. */
@Composable
fun Skeleton(kind: SkelKind, modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions, so the delay runs once each time Skeleton
    // enters composition; if it leaves before 250 ms the effect is cancelled and nothing visible
    // is ever drawn.
    var shown by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { delay(250L); shown = true }
    if (!shown) {                 // blank: the screen is still loading
        // Uses the same fill rule as base below (width only for Lessons, full size otherwise) but
        // without the background.
        Box(if (kind == SkelKind.Lessons) modifier.fillMaxWidth() else modifier.fillMaxSize())
        // Returning early means the infinite transition is not created until the placeholder is
        // actually shown.
        return
    }
    val pulse = rememberInfiniteTransition(label = "skel")
    // Runs 850 ms from 0.45 up to 1, then reverses back down, so one full fade-out and fade-in
    // cycle lasts 1700 ms.
    val alpha by pulse.animateFloat(
        initialValue = 0.45f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(850, easing = LinearEasing), RepeatMode.Reverse),
        label = "a",
    )
    val base = if (kind == SkelKind.Lessons) modifier.fillMaxWidth() else
        modifier.fillMaxSize().background(C.bg)

    // Reading alpha inside the graphicsLayer block defers the read to the layer phase, so each
    // animation frame updates the layer's opacity without recomposing the placeholder tree.
    Column(base.graphicsLayer { this.alpha = alpha }) {
        when (kind) {
            // Home — violet header, then two columns of category cards
            SkelKind.Home -> {
                // heightIn lets the header grow past 355 dp: its content is the status-bar inset
                // plus 12 + 36 + 26 + 126 + 30 + 44 + 16 = 290 dp, so it grows once that inset
                // exceeds 65 dp.
                Box(
                    Modifier.fillMaxWidth().heightIn(min = 355.dp)
                        .clip(RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp))
                        .background(C.primary)
                ) {
                    Column(Modifier.statusBarsPadding()) {
                        Row(
                            Modifier.padding(start = 22.dp, top = 12.dp, end = 22.dp).fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives this slot all the width left after the three fixed
                            // blocks and the 10 dp gaps; the 120 dp bar sits at its start.
                            Box(Modifier.weight(1f)) { Bar(120.dp, 14.dp, OnViolet) }
                            Block(56.dp, 22.dp, 100.dp, OnViolet)
                            Block(36.dp, 36.dp, 18.dp, OnViolet)
                            Block(36.dp, 36.dp, 18.dp, OnViolet)
                        }
                        Box(Modifier.fillMaxWidth().padding(top = 26.dp).height(126.dp)) {
                            // The 140 dp end padding keeps the two title bars off the right part
                            // of the 126 dp area.
                            Column(Modifier.padding(start = 22.dp, end = 140.dp)) {
                                Bar(170.dp, 24.dp, OnViolet)
                                Spacer(Modifier.height(12.dp))
                                Bar(120.dp, 24.dp, OnViolet)
                            }
                        }
                        Spacer(Modifier.height(30.dp))
                        Box(
                            Modifier.padding(horizontal = 52.dp).fillMaxWidth().height(44.dp)
                                .clip(RoundedCornerShape(22.dp)).background(Color.White)
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
                // cards overlap the bottom of the header
                Column(Modifier.offset(y = (-65).dp)) {
                    Row(
                        Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(32.dp)) {
                            CatCard(); CatCard()
                        }
                        // Starting 32 dp lower and spacing its cards by 36 dp instead of 32
                        // staggers the right column against the left.
                        Column(
                            Modifier.weight(1f).padding(top = 32.dp),
                            verticalArrangement = Arrangement.spacedBy(36.dp),
                        ) {
                            CatCard(); CatCard()
                        }
                    }
                }
            }
            // Category / Course — title + list of rows
            SkelKind.Category, SkelKind.Course -> {
                TopBar(null, null) {}
                val rowPad = Modifier.padding(horizontal = 40.dp)
                // Course adds 18 dp above the title row; otherwise both kinds share the same 40 dp
                // side inset.
                Row(
                    (if (kind == SkelKind.Course) rowPad.padding(top = 18.dp) else rowPad).fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(Modifier.weight(1f)) {
                        // Category uses a 40 dp title slot, a 12 dp gap and a subtitle bar; Course
                        // uses a 36 dp slot and an 8 dp gap, and draws its subtitle below the row
                        // instead.
                        Box(
                            Modifier.height(if (kind == SkelKind.Category) 40.dp else 36.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) { Bar(180.dp, 24.dp) }
                        Spacer(Modifier.height(if (kind == SkelKind.Category) 12.dp else 8.dp))
                        if (kind == SkelKind.Category) {
                            Box(Modifier.height(16.dp), contentAlignment = Alignment.CenterStart) { Bar(110.dp, 11.dp) }
                        }
                    }
                    Spacer(Modifier.width(16.dp))
                    // The 100 dp radius is more than half of either side, so the badge renders as
                    // a circle of 54 dp for Course or 56 dp for Category.
                    val badge = if (kind == SkelKind.Course) 54.dp else 56.dp
                    Block(badge, badge, 100.dp)
                }
                // Gap before the large block: Course gets 8 + 20 (subtitle slot) + 48 = 76 dp,
                // Category just 20 dp.
                if (kind == SkelKind.Course) {
                    Spacer(Modifier.height(8.dp))
                    Box(
                        Modifier.padding(horizontal = 40.dp).height(20.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) { Bar(130.dp, 12.dp) }
                    Spacer(Modifier.height(48.dp))
                } else {
                    Spacer(Modifier.height(20.dp))
                }
                Box(Modifier.padding(horizontal = 40.dp)) {
                    // A null width makes Block fill the width left inside the 40 dp padding.
                    Block(width = null, height = 218.dp, radius = 28.dp)
                }
                // Course leaves 44 dp below the large block, Category 28 dp, before the section
                // heading and a card of four list rows.
                Spacer(Modifier.height(if (kind == SkelKind.Course) 44.dp else 28.dp))
                Box(
                    Modifier.padding(horizontal = 40.dp).height(28.dp),
                    contentAlignment = Alignment.CenterStart,
                ) { Bar(130.dp, 18.dp) }
                Spacer(Modifier.height(12.dp))
                Rows(4, 40.dp)
            }
            SkelKind.Paths -> {
                Spacer(Modifier.statusBarsPadding())
                Row(
                    Modifier.padding(start = 22.dp, top = 24.dp, end = 22.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.weight(1f).height(32.dp), contentAlignment = Alignment.CenterStart) {
                        Bar(120.dp, 20.dp)
                    }
                    Spacer(Modifier.size(124.dp))
                }
                Column(Modifier.padding(horizontal = 22.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Box(
                        Modifier.fillMaxWidth().height(44.dp).cardShadow(Rd.pill).clip(Rd.pill)
                            .background(C.surface)
                    )
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Three fixed 78 dp chips with two 8 dp gaps take 250 dp, left-aligned in
                        // the row.
                        repeat(3) { Block(78.dp, 36.dp, 100.dp) }
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Five 76 dp card rows spaced 12 dp apart stack to 5 × 76 + 4 × 12 = 428
                        // dp.
                        repeat(5) { PathCardRow() }
                    }
                }
            }
            SkelKind.Progress -> {
                Spacer(Modifier.statusBarsPadding())
                Row(
                    Modifier.padding(start = 22.dp, top = 32.dp, end = 22.dp, bottom = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.weight(1f).height(36.dp), contentAlignment = Alignment.CenterStart) {
                        Bar(130.dp, 22.dp)
                    }
                    Spacer(Modifier.size(84.dp))
                }
                Column(Modifier.padding(horizontal = 22.dp)) {
                    Row(
                        Modifier.fillMaxWidth().height(124.dp).cardShadow(Rd.xxl).clip(Rd.xxl)
                            .background(C.surface).padding(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column {
                            Bar(80.dp, 36.dp)
                            Spacer(Modifier.height(0.dp))
                            Box(Modifier.height(18.dp), contentAlignment = Alignment.CenterStart) { Bar(70.dp, 11.dp) }
                        }
                        Spacer(Modifier.width(20.dp))
                        Column(Modifier.weight(1f)) {
                            // Full-width 8 dp track; the 100 dp radius rounds its ends completely.
                            Block(width = null, height = 8.dp, radius = 100.dp)
                            Spacer(Modifier.height(8.dp))
                            Box(Modifier.height(18.dp), contentAlignment = Alignment.CenterStart) { Bar(150.dp, 11.dp) }
                        }
                    }
                    Spacer(Modifier.height(32.dp))
                    Box(
                        Modifier.padding(horizontal = 4.dp).height(24.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) { Bar(110.dp, 15.dp) }
                    Spacer(Modifier.height(12.dp))
                    // Passes no extra inset because the enclosing column already pads 22 dp on
                    // each side.
                    Rows(3, 0.dp)
                }
            }
            SkelKind.Account -> {
                // The 190 dp band sits behind the avatar column, which starts at 94 dp, so the 96
                // dp avatar spans 94 to 190 dp and its bottom edge meets the band's bottom.
                Box(Modifier.fillMaxWidth().height(294.dp)) {
                    Box(Modifier.fillMaxWidth().height(190.dp).background(C.soft))
                    Column(
                        Modifier.fillMaxWidth().padding(top = 94.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // An 88 dp inner circle inside this 96 dp circle filled with C.bg leaves a
                        // 4 dp ring around the avatar placeholder.
                        Box(
                            Modifier.size(96.dp).clip(CircleShape).background(C.bg),
                            contentAlignment = Alignment.Center,
                        ) {
                            Box(Modifier.size(88.dp).clip(CircleShape).background(SkelC))
                        }
                        Spacer(Modifier.height(12.dp))
                        Box(Modifier.height(32.dp), contentAlignment = Alignment.Center) { Bar(120.dp, 18.dp) }
                        Spacer(Modifier.height(2.dp))
                        Box(Modifier.height(20.dp), contentAlignment = Alignment.Center) { Bar(170.dp, 11.dp) }
                        Spacer(Modifier.height(10.dp))
                        Bar(56.dp, 24.dp)
                    }
                }
                Spacer(Modifier.height(20.dp))
                Box(
                    Modifier.padding(horizontal = 40.dp).fillMaxWidth().cardShadow(Rd.xl).clip(Rd.xl)
                        .background(C.surface).height(76.dp)
                )
                Spacer(Modifier.height(16.dp))
                Column(Modifier.padding(horizontal = 40.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    // one card per group, sized for its number of 53 dp rows
                    for (count in listOf(4, 3)) {
                        // Height is count × 53 dp of rows plus 10 dp of vertical padding plus 1
                        // dp: for 4 rows 223 dp against 222 dp of content, for 3 rows 170 dp.
                        Column(
                            Modifier.fillMaxWidth().height((count * 53 + 11).dp).cardShadow(Rd.xl).clip(Rd.xl)
                                .background(C.surface).padding(horizontal = 14.dp, vertical = 5.dp)
                        ) {
                            repeat(count) {
                                Row(
                                    Modifier.fillMaxWidth().height(53.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) { Bar(130.dp, 13.dp) }
                            }
                        }
                    }
                }
            }
            // Lessons — list of rows only
            SkelKind.Lessons -> {
                // Rows with no side inset; together with the width-only base, this kind paints
                // only the rows card.
                Rows(4, 0.dp)
            }
        }
    }
}

/**
 * Fixed w × h box filled with color. Text lines are drawn as a Bar centred in a taller Box, so the
 * Box sets the line height and the Bar the visible height.
 */
@Composable
private fun Bar(w: Dp, h: Dp, color: Color = SkelC) {
    Box(Modifier.width(w).height(h).clip(Rd.pill).background(color))
}

/**
 * A null width fills the available width. Any radius of at least half the smaller side gives fully
 * round ends, e.g. 18 dp on 36 × 36 dp draws a circle.
 */
@Composable
private fun Block(width: Dp?, height: Dp, radius: Dp, color: Color = SkelC) {
    Box(
        (if (width != null) Modifier.width(width) else Modifier.fillMaxWidth())
            .height(height).clip(RoundedCornerShape(radius)).background(color)
    )
}

/**
 * Takes the full width of its weighted column. The image area keeps aspectRatio 0.95, so its
 * height is width / 0.95, e.g. 133 dp wide gives 140 dp tall.
 */
@Composable
private fun CatCard() {
    // Padding after background lies inside the card: 12 dp on top and sides, 16 dp at the bottom
    // below the two text bars.
    Column(
        Modifier.fillMaxWidth().cardShadow(RoundedCornerShape(14.dp)).clip(RoundedCornerShape(14.dp))
            .background(C.surface).padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp)
    ) {
        Box(Modifier.fillMaxWidth().aspectRatio(0.95f).clip(RoundedCornerShape(10.dp)).background(SkelC))
        Spacer(Modifier.height(12.dp))
        Box(Modifier.height(20.dp), contentAlignment = Alignment.CenterStart) { Bar(90.dp, 13.dp) }
        Spacer(Modifier.height(2.dp))
        Box(Modifier.height(16.dp), contentAlignment = Alignment.CenterStart) { Bar(60.dp, 10.dp) }
    }
}

/**
 * One 76 dp card with a 54 dp rounded tile, two text bars sharing the width left over through
 * weight, and a 38 dp circle at the end.
 */
@Composable
private fun PathCardRow() {
    Column(
        Modifier.fillMaxWidth().cardShadow(Rd.xl).clip(Rd.xl)
            .background(C.surface).padding(horizontal = 14.dp)
    ) {
        Row(Modifier.fillMaxWidth().height(76.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(54.dp).clip(RoundedCornerShape(18.dp)).background(SkelC))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Box(Modifier.height(21.dp), contentAlignment = Alignment.CenterStart) { Bar(150.dp, 14.dp) }
                Spacer(Modifier.height(2.dp))
                Box(Modifier.height(16.dp), contentAlignment = Alignment.CenterStart) { Bar(100.dp, 10.dp) }
            }
            Spacer(Modifier.width(8.dp))
            Box(Modifier.size(38.dp).clip(CircleShape).background(SkelC))
        }
    }
}

/**
 * One card holding count rows of 60 dp, so its content height is count × 60, e.g. 4 rows give 240
 * dp. hPad is applied before background, so it insets the whole card, while the 14 dp after
 * background pads inside it.
 */
@Composable
private fun Rows(count: Int, hPad: Dp = 40.dp) {
    Column(
        Modifier.padding(horizontal = hPad).fillMaxWidth()
            .cardShadow(Rd.xl).clip(Rd.xl)
            .background(C.surface).padding(horizontal = 14.dp)
    ) {
        repeat(count) {
            // Each row has a 42 dp tile, two text bars whose column takes the width left over, and
            // a 30 dp circle at the end.
            Row(Modifier.fillMaxWidth().height(60.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(SkelC))
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Box(Modifier.height(21.dp), contentAlignment = Alignment.CenterStart) { Bar(140.dp, 13.dp) }
                    Spacer(Modifier.height(2.dp))
                    Box(Modifier.height(16.dp), contentAlignment = Alignment.CenterStart) { Bar(90.dp, 10.dp) }
                }
                Spacer(Modifier.width(8.dp))
                Box(Modifier.size(30.dp).clip(CircleShape).background(SkelC))
            }
        }
    }
}
