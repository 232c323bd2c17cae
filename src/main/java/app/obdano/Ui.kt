/*
 * Shared Compose building blocks for the app's screens. The palette object C and the plex family
 * feed Txt, which draws most text here, and string names pick icons, category art and accent
 * colors, with unknown names falling back to a default. Modifier extensions add a ripple-less
 * pressed shrink and four shadow presets, and the cards, chips, bars, fields and dialogs are built
 * from them, mostly in the order shadow, clip, background, press, padding. Plain functions reshape
 * lesson lists, classify video sources and open links through intents. State lives in libraries
 * and in the composition: Lottie's composition cache, which the prefetch functions fill ahead of
 * Lot, and the remembered per-element state of press, Dots and RemoteImage.
 */
package app.obdano

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NorthEast
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's one palette: a warm light theme. */
object C {
    /**
     * Each color is a full ARGB literal with alpha FF, so the see-through shades used elsewhere
     * come from copy(alpha = ...), as the shadow helpers do.
     */
    val bg = Color(0xFFF7F4EE)
    val surface = Color(0xFFFFFFFF)
    val primary = Color(0xFF5B3DE8)
    val soft = Color(0xFFECE7FD)
    val chip = Color(0xFFF1EEE8)
    val line = Color(0xFFE9E5DD)
    val ink = Color(0xFF1C1A24)
    val ink60 = Color(0xFF5E5A68)
    val ink40 = Color(0xFF8F8B98)
    val navIdle = Color(0xFFA19DAA)
    val mint = Color(0xFFDDF3E8)
    val mintInk = Color(0xFF1E7A52)
    val alert = Color(0xFFD0342C)
    val alertSoft = Color(0xFFFCE8E6)
    val peach = Color(0xFFFFE8DA)
    val peachInk = Color(0xFFB4542A)
    val markWa = Color(0xFF25D366)
    val markGh = Color(0xFF24292F)
    val markFb = Color(0xFF1877F2)
    val markIg = Color(0xFFE1306C)
    val markMail = Color(0xFF5B3DE8)
}

/** IBM Plex by weight: 400, 500, 600 and 700. */
val plex = FontFamily(
    Font(R.font.plex_400, FontWeight.Normal),
    Font(R.font.plex_500, FontWeight.Medium),
    Font(R.font.plex_600, FontWeight.SemiBold),
    Font(R.font.plex_700, FontWeight.Bold),
)

/** False where a page staggers its entrance instead of showing everything together. */
val LocalAllTogether = compositionLocalOf { true }

/**
 * Size and lineHeight are plain floats converted to sp, so Txt(title, 15f, 22f) draws 15 sp text
 * on 22 sp lines in plex. Text past maxLines ends in an ellipsis, and the default of Int.MAX_VALUE
 * never cuts it. A null align becomes TextAlign.Unspecified.
 */
@Composable
fun Txt(
    text: String,
    size: Float,
    lineHeight: Float,
    weight: FontWeight = FontWeight.Normal,
    color: Color = C.ink,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    align: TextAlign? = null,
    letterSpacing: Float = 0f,
) {
    BasicText(
        text,
        modifier,
        TextStyle(
            color = color, fontSize = size.sp, lineHeight = lineHeight.sp, fontFamily = plex, fontWeight = weight,
            textAlign = align ?: TextAlign.Unspecified, letterSpacing = letterSpacing.sp,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

// The arrows do not mirror: "forward" points left (forward in Arabic), "back" points right; callers
// pick one by locale.
private val glyphs: Map<String, ImageVector> = mapOf(
    "bell" to Icons.Outlined.Notifications,
    "search" to Icons.Outlined.Search,
    "check" to Icons.Filled.Check,
    "flag" to Icons.Outlined.Flag,
    "lock" to Icons.Filled.Lock,
    "play" to Icons.Filled.PlayArrow,
    "star" to Icons.Filled.Star,
    "forward" to Icons.Filled.KeyboardArrowLeft,
    "back" to Icons.Filled.KeyboardArrowRight,
    "shield" to Icons.Outlined.Shield,
    "mail" to Icons.Outlined.Email,
    "globe" to Icons.Outlined.Language,
    "logout" to Icons.AutoMirrored.Outlined.Logout,
    "graduation" to Icons.Outlined.School,
    "lifebuoy" to Icons.Outlined.SupportAgent,
    "file" to Icons.Outlined.Description,
    "edit" to Icons.Outlined.Edit,
    "palette" to Icons.Outlined.Palette,
    "code" to Icons.Outlined.Code,
    "book-open" to Icons.AutoMirrored.Outlined.MenuBook,
)

/** The named icon; an unknown name (a course or category icon from the data) draws an open book. */
@Composable
fun Glyph(name: String, color: Color, size: Int) {
    // The lookup needs an exact key, so a near miss such as "book_open" or "Check" also falls back
    // to the book. Size is taken in dp.
    Image(
        glyphs[name] ?: Icons.AutoMirrored.Outlined.MenuBook, null, Modifier.size(size.dp),
        colorFilter = ColorFilter.tint(color),
    )
}

/** A bottom-navigation icon; the heavier stroke (the active tab) draws the filled form. */
@Composable
fun NavGlyph(id: String, color: Color, stroke: Float) {
    // The test is strictly greater than 2, so a stroke of exactly 2f still draws the outlined
    // form.
    val bold = stroke > 2f
    // Any id other than home, paths or progress, including an unknown or empty one, draws the
    // person icon.
    val icon = when (id) {
        "home" -> if (bold) Icons.Filled.Home else Icons.Outlined.Home
        "paths" -> if (bold) Icons.Filled.Explore else Icons.Outlined.Explore
        "progress" -> if (bold) Icons.Filled.BarChart else Icons.Outlined.BarChart
        else -> if (bold) Icons.Filled.Person else Icons.Outlined.Person
    }
    Image(icon, null, Modifier.size(22.dp), colorFilter = ColorFilter.tint(color))
}

@Composable
fun ArrowUpRight(color: Color) {
    // Unlike Glyph, the size is fixed at 16 dp and cannot be chosen.
    Image(Icons.Filled.NorthEast, null, Modifier.size(16.dp), colorFilter = ColorFilter.tint(color))
}

/** A Lottie file from res/raw; with iterate false it stays on its first frame. */
@Composable
fun Lot(rawRes: Int, modifier: Modifier = Modifier, iterate: Boolean = true) {
    // rememberLottieComposition parses the file asynchronously, so composition is null for the
    // first frames and updates this delegate once parsing finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Iterations always stay IterateForever, and iterate only toggles isPlaying. Turning it back
    // to true resumes the loop from the paused frame.
    LottieAnimation(composition, modifier, isPlaying = iterate, iterations = LottieConstants.IterateForever)
}

/** Loads the raw Lottie files into Lottie's cache so they show at once later. */
fun prefetchRaw(ctx: Context, vararg res: Int) {
    // Each call starts a load and drops the returned task, so this returns at once. A later Lot
    // for the same resource finds the composition in Lottie's cache.
    res.forEach { LottieCompositionFactory.fromRawRes(ctx, it) }
}

/** Loads a remote Lottie file into Lottie's cache; a missing URL does nothing. */
fun prefetchLot(ctx: Context, url: String?) {
    // isNullOrBlank also rejects a URL made only of spaces.
    if (!url.isNullOrBlank()) LottieCompositionFactory.fromUrl(ctx, url)
}

fun openUrl(ctx: Context, url: String) {
    // Uri.parse does no checking, so the string reaches the ACTION_VIEW intent as given. The
    // Context passed in is what starts the activity.
    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun openInYouTube(ctx: Context, lesson: Lesson) {
    // sourceId is appended unescaped to the watch-page address, so it must be a bare video id and
    // not a full link. isDirectMedia tells the two kinds apart.
    openUrl(ctx, "https://www.youtube.com/watch?v=" + lesson.sourceId)
}

/**
 * Entries are matched against a lowercased path, so they must stay lowercase.
 */
private val mediaEndings = listOf(".mp4", ".webm", ".m3u8", ".mov", ".m4v", ".ogv", ".mpd")

/** True for an http(s) link to a video file or stream; false for a YouTube id. */
fun isDirectMedia(src: String): Boolean {
    // The fragment is cut first, then the query, so "clip.MP4?t=1#end" reduces to "clip.mp4".
    // Lowercasing also makes the scheme test case-insensitive.
    val path = src.substringBefore('#').substringBefore('?').lowercase()
    // Both tests must pass. A bare id has no scheme and fails the first, and an http(s) page
    // without a media ending fails the second.
    return (path.startsWith("https://") || path.startsWith("http://")) && mediaEndings.any { path.endsWith(it) }
}

/**
 * Only the exact lowercase strings admin and team get their own keys. Any other role, including an
 * empty string or "Admin", maps to role.member.
 */
fun roleKeyOf(role: String): String = when (role) {
    "admin" -> "role.admin"
    "team" -> "role.team"
    else -> "role.member"
}

/** Lessons grouped by section, in the order the sections first appear. */
fun stepsOf(lessons: List<Lesson>): List<StepUi> =
    lessons.groupBy { it.sectionId }.values.map { ls ->
        StepUi(ls.first().section, ls.size, ls.count { it.done }, ls.sumOf { it.duration }, ls)
    }

/** The first lesson that is neither done nor locked; null when there is none. */
fun startLessonOf(lessons: List<Lesson>): Lesson? =
    lessons.firstOrNull { !it.done && it.state != LState.LOCKED }

/** The resume card's second line: the course title, or the finished note when there is none. */
fun subLineOf(r: Resume, locale: String): String =
    r.courseTitle.ifBlank { ts("home.finishedOpen", locale) }

/**
 * Paired with accentInk: the same accent string picks a background here and a foreground there.
 * Any accent other than mint or peach gets the soft and primary pair.
 */
fun accentBg(accent: String): Color = when (accent) {
    "mint" -> C.mint
    "peach" -> C.peach
    else -> C.soft
}

fun accentInk(accent: String): Color = when (accent) {
    "mint" -> C.mintInk
    "peach" -> C.peachInk
    else -> C.primary
}

/** Clickable without a ripple; shrinks a little while pressed. */
fun Modifier.press(onClick: () -> Unit): Modifier = composed {
    // composed gives each modified element its own remembered source. clickable emits presses into
    // it and collectIsPressedAsState reads them back.
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    // graphicsLayer scales only the drawing, so a pressed element shrinks to 97 percent without
    // changing its layout size or moving its neighbours.
    graphicsLayer {
        scaleX = if (pressed) 0.97f else 1f
        // scaleY copies scaleX inside the same block, so the two always match.
        scaleY = scaleX
    }.clickable(source, null, onClick = onClick)
}

/**
 * Unlike press, this passes no interaction source and no indication, so a tap shows neither a
 * ripple nor a shrink.
 */
fun Modifier.tap(onClick: () -> Unit): Modifier = clickable(null, null, onClick = onClick)

/**
 * Sets the spoken label through semantics. TopBar uses it on its icon-only back button.
 */
fun Modifier.desc(label: String): Modifier = semantics { contentDescription = label }

/**
 * The arguments are elevation, shape, clip = false, then the ambient and spot colors. The shadow
 * follows shape but does not clip the content, so callers clip separately after it.
 */
fun Modifier.cardShadow(shape: Shape): Modifier =
    shadow(10.dp, shape, false, C.ink.copy(alpha = 0.06f), C.ink.copy(alpha = 0.10f))

/**
 * The four shadow presets differ only in elevation and tint: ink for cards and the nav bar,
 * primary for hero and call-to-action shapes. In each one the spot color is darker than the
 * ambient color.
 */
fun Modifier.heroShadow(shape: Shape): Modifier =
    shadow(16.dp, shape, false, C.primary.copy(alpha = 0.25f), C.primary.copy(alpha = 0.45f))

fun Modifier.ctaShadow(shape: Shape): Modifier =
    shadow(12.dp, shape, false, C.primary.copy(alpha = 0.20f), C.primary.copy(alpha = 0.35f))

fun Modifier.navShadow(shape: Shape): Modifier =
    shadow(20.dp, shape, false, C.ink.copy(alpha = 0.08f), C.ink.copy(alpha = 0.18f))

@Composable
fun Divider() {
    // LessonListRows places one of these between rows.
    Box(Modifier.fillMaxWidth().height(1.dp).background(C.line))
}

/** A white rounded card that stacks its rows. */
@Composable
fun ListCard(content: @Composable ColumnScope.() -> Unit) {
    // cardShadow comes before clip so the shadow can fall outside the rounded shape. Padding is
    // horizontal only, so each row sets its own vertical spacing.
    Column(
        Modifier.fillMaxWidth().cardShadow(Rd.xl).clip(Rd.xl).background(C.surface).padding(horizontal = 16.dp),
        content = content,
    )
}

@Composable
fun EmptyCard(title: String, body: String, rawRes: Int) {
    Column(
        Modifier.fillMaxWidth().cardShadow(Rd.xl).clip(Rd.xl).background(C.surface).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // iterate keeps its default of true, so the empty-state animation loops.
        Lot(rawRes, Modifier.size(120.dp))
        Spacer(Modifier.height(12.dp))
        Txt(title, 15f, 22f, FontWeight.SemiBold, align = TextAlign.Center)
        Spacer(Modifier.height(4.dp))
        Txt(body, 12.5f, 19f, color = C.ink60, align = TextAlign.Center)
    }
}

/** A picture loaded from the URL off the main thread; nothing shows until it has loaded, or if it fails. */
@Composable
fun RemoteImage(url: String, modifier: Modifier, contentScale: ContentScale) {
    // produceState restarts the load when url changes and cancels the old coroutine. Its state is
    // remembered without keys, so the previous bitmap stays visible until the new one is set.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // runCatching turns any failure, such as a malformed URL, a network error or an HTTP
            // error stream, into null. A body that is not an image also gives null through
            // decodeStream, so a failed load looks like one still in progress.
            runCatching {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    conn.inputStream.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
                } finally {
                    // disconnect runs in finally, so the connection is released whether decoding
                    // returns or throws.
                    conn.disconnect()
                }
            }.getOrNull()
        }
    }
    // Copying the delegated state into a local allows the smart cast to non-null, which a
    // delegated property does not permit.
    val shown = bitmap
    if (shown != null) Image(shown, null, modifier, contentScale = contentScale)
}

/** A round picture, or the name's first letter when there is no picture. */
@Composable
fun Avatar(name: String?, url: String?, size: Int) {
    // The letter is drawn first and the picture on top in the same Box, so the letter shows while
    // loading or after a failure, and a loaded picture covers it.
    Box(Modifier.size(size.dp).clip(CircleShape).background(C.soft), contentAlignment = Alignment.Center) {
        // A null or blank name gives an empty letter, and " ali" gives "A". Char.uppercase returns
        // a String, which is what Txt takes.
        val letter = name?.trim()?.firstOrNull()?.uppercase() ?: ""
        // Text scales with the avatar: size 28 gives 11.2 sp text on 14 sp lines.
        Txt(letter, size * 0.4f, size * 0.5f, FontWeight.SemiBold, C.primary)
        if (url != null) RemoteImage(url, Modifier.fillMaxSize(), ContentScale.Crop)
    }
}

@Composable
fun TeacherChip(name: String, onClick: () -> Unit) {
    // press comes before padding and height, so the whole pill, padding included, reacts to touch.
    Row(
        Modifier.clip(CircleShape).background(C.surface).press(onClick).padding(start = 4.dp, end = 14.dp)
            .height(36.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The URL is always null here, so the chip shows only the initial letter.
        Avatar(name, null, 28)
        Spacer(Modifier.width(8.dp))
        Txt(name, 12.5f, 18f, FontWeight.Medium, maxLines = 1)
    }
}

@Composable
fun Chip(label: String, bg: Color, fg: Color) {
    Box(Modifier.clip(CircleShape).background(bg).padding(horizontal = 12.dp, vertical = 4.dp)) {
        Txt(label, 11.5f, 16f, FontWeight.SemiBold, fg, maxLines = 1)
    }
}

/** A small pill; tone "mint" marks done, any other tone is the primary one. */
@Composable
fun StateChip(label: String, tone: String = "primary") {
    // Any tone other than exactly "mint", including the default, gets the soft and primary colors.
    if (tone == "mint") Chip(label, C.mint, C.mintInk) else Chip(label, C.soft, C.primary)
}

/** A back arrow with an optional title and subtitle. */
@Composable
fun TopBar(title: String?, sub: String? = null, onBack: () -> Unit) {
    // This reads the layout direction, not a locale string. RTL picks "back" (right-pointing) and
    // LTR picks "forward" (left-pointing), so the arrow always points toward the start edge.
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(C.surface).desc(t("common.back")).press(onBack),
            contentAlignment = Alignment.Center,
        ) { Glyph(if (rtl) "back" else "forward", C.ink, 22) }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the titles the width left after the button, so maxLines = 1 ellipsizes
        // long text. With both title and sub null the column stays empty.
        Column(Modifier.weight(1f)) {
            if (title != null) Txt(title, 17f, 24f, FontWeight.SemiBold, maxLines = 1)
            if (sub != null) Txt(sub, 11.5f, 16f, color = C.ink60, maxLines = 1)
        }
    }
}

/** Three dots that pulse in turn: a busy sign. */
@Composable
fun Dots(color: Color = C.primary, size: Int = 8) {
    // phase runs from 0 to 3 over 900 ms, then restarts.
    val phase by rememberInfiniteTransition(label = "dots").animateFloat(
        0f, 3f, infiniteRepeatable(tween(900), RepeatMode.Restart), label = "phase",
    )
    // The gap is half the dot size by integer division: size 8 gives 4 dp and size 5 gives 2 dp.
    Row(horizontalArrangement = Arrangement.spacedBy((size / 2).dp)) {
        for (i in 0..2) {
            // toInt floors phase, so each dot is lit for about 300 ms: a phase of 1.4 lights dot
            // 1.
            val lit = phase.toInt() == i
            Box(Modifier.size(size.dp).clip(CircleShape).background(color.copy(alpha = if (lit) 1f else 0.35f)))
        }
    }
}

@Composable
fun ProgressBar(percent: Int, height: Int) {
    Box(Modifier.fillMaxWidth().height(height.dp).clip(CircleShape).background(C.chip)) {
        // percent is clamped to 0..100 and used as a width fraction: 45 fills 0.45 of the track,
        // -5 draws no width and 150 fills it all. Both boxes clip to CircleShape, so the fill has
        // round ends.
        Box(Modifier.fillMaxWidth(percent.coerceIn(0, 100) / 100f).fillMaxHeight().clip(CircleShape).background(C.primary))
    }
}

@Composable
fun ProgressRing(percent: Int, size: Int = 30) {
    Box(Modifier.size(size.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // this.size is the canvas size, because a bare size would resolve to the Int
            // parameter. The arc box is inset by half the 3 dp stroke on every side so the stroke
            // stays inside the canvas: a 30 dp ring gives a 27 dp box at offset 1.5 dp.
            val w = 3.dp.toPx()
            val arc = Size(this.size.width - w, this.size.height - w)
            val at = Offset(w / 2, w / 2)
            drawArc(C.chip, 0f, 360f, false, at, arc, style = Stroke(w))
            // The track is a full circle. Progress starts at -90 degrees, the top, and sweeps
            // clockwise 3.6 degrees per clamped percent, so 25 gives a quarter turn.
            drawArc(C.primary, -90f, 360f * percent.coerceIn(0, 100) / 100f, false, at, arc, style = Stroke(w))
        }
        // The label scales with the ring: size 30 gives 9 sp text on 12 sp lines.
        Txt("$percent", size * 0.3f, size * 0.4f, FontWeight.SemiBold, C.primary)
    }
}

@Composable
fun PrimaryButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    // When disabled, press is swapped for an empty Modifier, so there is no click handler and no
    // shrink, and the colors drop to soft with ink40 text. ctaShadow still applies in both states.
    Box(
        Modifier.fillMaxWidth().height(54.dp).ctaShadow(CircleShape).clip(CircleShape)
            .background(if (enabled) C.primary else C.soft)
            .then(if (enabled) Modifier.press(onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) { Txt(label, 15f, 22f, FontWeight.SemiBold, if (enabled) Color.White else C.ink40, maxLines = 1) }
}

/** A labelled one-line text field; password hides what is typed. */
@Composable
fun Field(
    value: String,
    label: String,
    onChange: (String) -> Unit,
    password: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Column(Modifier.fillMaxWidth()) {
        Txt(label, 12f, 17f, FontWeight.Medium, C.ink60)
        Spacer(Modifier.height(6.dp))
        // clip, background and border share one shape, and padding comes last, so the text sits
        // inside the border. password overrides the given keyboardType with KeyboardType.Password.
        BasicTextField(
            value, onChange,
            Modifier.fillMaxWidth().clip(Rd.md).background(C.surface)
                .border(1.dp, C.line, Rd.md).padding(horizontal = 16.dp, vertical = 15.dp),
            textStyle = TextStyle(color = C.ink, fontSize = 14.sp, fontFamily = plex),
            keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else keyboardType),
            visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
            singleLine = true,
            cursorBrush = SolidColor(C.primary),
        )
    }
}

/** Arabic and English side by side; the chosen one is filled. */
@Composable
fun LocaleSwitch(lang: String, onChange: (String) -> Unit) {
    Row(Modifier.clip(CircleShape).background(C.chip).padding(3.dp)) {
        // The codes are fixed to ar and en, so a lang matching neither leaves both pills
        // unselected. Tapping the pill already chosen still calls onChange with its code.
        for ((code, key) in listOf("ar" to "common.arabic", "en" to "common.english")) {
            Box(
                Modifier.clip(CircleShape).background(if (lang == code) C.surface else C.chip)
                    .press { onChange(code) }.padding(horizontal = 14.dp, vertical = 6.dp),
            ) { Txt(t(key), 12.5f, 18f, FontWeight.Medium, if (lang == code) C.primary else C.ink60) }
        }
    }
}

/** One pill that names the other language and switches to it. */
@Composable
fun LocaleSwitchCompact(locale: String, onLocale: (String) -> Unit) {
    // Only an exact "en" offers Arabic. Any other locale, including an unknown one, offers
    // English.
    val other = if (locale == "en") "ar" else "en"
    Row(
        Modifier.clip(CircleShape).background(C.surface).press { onLocale(other) }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Glyph("globe", C.ink60, 16)
        Spacer(Modifier.width(6.dp))
        // The label key follows other, so offering English uses common.english.
        Txt(ts(if (other == "en") "common.english" else "common.arabic", locale), 12.5f, 18f, FontWeight.Medium, C.ink60)
    }
}

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmTitle: String,
    cancelTitle: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The cancel button and a dismiss request (an outside tap or back) both call onDismiss. The
    // confirm button only calls onConfirm, so closing the dialog after confirming is left to the
    // caller's state.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Txt(confirmTitle, 14f, 20f, FontWeight.SemiBold, C.alert) } },
        dismissButton = { TextButton(onDismiss) { Txt(cancelTitle, 14f, 20f, FontWeight.Medium, C.ink60) } },
        title = { Txt(title, 17f, 24f, FontWeight.SemiBold) },
        text = { Txt(message, 13.5f, 20f, color = C.ink60) },
        containerColor = C.surface,
    )
}

/**
 * Both art maps cover the same six slugs. A slug outside them falls back to a Glyph in
 * CategoryArtOf and CourseArt.
 */
private val categoryLottie = mapOf(
    "programming" to R.raw.cat_programming, "design" to R.raw.cat_design, "marketing" to R.raw.cat_marketing,
    "security" to R.raw.cat_security, "ai" to R.raw.cat_ai, "data" to R.raw.cat_data,
)

private val categoryPoster = mapOf(
    "programming" to R.drawable.poster_programming, "design" to R.drawable.poster_design,
    "marketing" to R.drawable.poster_marketing, "security" to R.drawable.poster_security,
    "ai" to R.drawable.poster_ai, "data" to R.drawable.poster_data,
)

/** The category's animation (playing while selected), or its icon for an unknown slug. */
@Composable
fun CategoryArtOf(category: Category, selected: Boolean, modifier: Modifier) {
    val res = categoryLottie[category.slug]
    // Only the selected category plays. The others are paused through Lot's iterate flag.
    if (res != null) Lot(res, modifier, iterate = selected)
    else Box(modifier, contentAlignment = Alignment.Center) { Glyph(category.icon, accentInk(category.accent), 28) }
}

/** The poster of the course's category slug, or the course icon; the focused card shows it fully opaque. */
@Composable
fun CourseArt(course: Course, slug: String, modifier: Modifier, focused: Boolean) {
    val res = categoryPoster[slug]
    // graphicsLayer alpha fades whatever is drawn, so the poster and the fallback icon both show
    // at 85 percent when not focused.
    val shown = modifier.graphicsLayer { alpha = if (focused) 1f else 0.85f }
    if (res != null) Image(painterResource(res), null, shown, contentScale = ContentScale.Crop)
    else Box(shown, contentAlignment = Alignment.Center) { Glyph(course.icon, Color.White, 40) }
}

/** A course card of the receding row: title, lesson count, a "new" mark and the category art. */
@Composable
fun Card(course: Course, catalog: Catalog, isNew: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // The slug comes from the course's own categorySlug first, then from a catalog category whose
    // id equals categoryId. When neither exists, no poster matches and CourseArt draws the course
    // icon.
    val slug = course.categorySlug ?: catalog.categories.firstOrNull { it.id == course.categoryId }?.slug ?: ""
    // The border comes after clip, so the new mark is a 2 dp primary outline that follows the
    // rounded corners.
    Column(
        modifier.cardShadow(Rd.xl).clip(Rd.xl).background(accentBg(course.accent))
            .then(if (isNew) Modifier.border(2.dp, C.primary, Rd.xl) else Modifier).press(onClick),
    ) {
        Column(Modifier.padding(16.dp)) {
            Txt(course.title, 15f, 21f, FontWeight.SemiBold, maxLines = 2)
            Txt(countLabel(LocalLocale.current, course.lessonsTotal, "lessons"), 11.5f, 16f, color = C.ink60, maxLines = 1)
        }
        // The art takes the height left below the text. Passing isNew as focused means only new
        // cards show their art fully opaque.
        CourseArt(course, slug, Modifier.fillMaxWidth().weight(1f), isNew)
    }
}

/** Lesson rows: a state mark (done, locked, watching, next), title, subtitle and minutes; a tap passes the id. */
@Composable
fun LessonListRows(rows: List<LessonRowUi>, onRow: (String) -> Unit) {
    // The locale is read once here and reused by minutesLabel for every row.
    val locale = LocalLocale.current
    Column(Modifier.fillMaxWidth()) {
        rows.forEachIndexed { i, row ->
            if (i > 0) Divider()
            Row(
                Modifier.fillMaxWidth().press { onRow(row.id) }.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Any state that is not done, locked or watching, including next, falls to the
                // else branch: a soft circle with a primary play mark. Only watching gets a filled
                // primary circle.
                val (bg, ink, glyph) = when (row.state) {
                    "done" -> Triple(C.mint, C.mintInk, "check")
                    "locked" -> Triple(C.chip, C.ink40, "lock")
                    "watching" -> Triple(C.primary, Color.White, "play")
                    else -> Triple(C.soft, C.primary, "play")
                }
                Box(Modifier.size(34.dp).clip(CircleShape).background(bg), contentAlignment = Alignment.Center) {
                    Glyph(glyph, ink, 15)
                }
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Txt(row.title, 14f, 20f, FontWeight.Medium, maxLines = 2)
                    // A blank subtitle or a duration of zero or less drops out. Subtitle "Intro"
                    // with 12 minutes joins as "Intro", then " · ", then the minutes label, and
                    // the line is skipped when both parts are missing.
                    val meta = listOfNotNull(row.subtitle.ifBlank { null }, if (row.duration > 0) minutesLabel(row.duration, locale) else null)
                    if (meta.isNotEmpty()) Txt(meta.joinToString(" · "), 11.5f, 16f, color = C.ink60, maxLines = 1)
                }
            }
        }
    }
}
