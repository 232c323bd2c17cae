/*
 * Holds the Compose UI pieces and small state helpers used by the app's tabbed screens: a header
 * background painter, an achievement tile, a bottom navigation bar, and wrappers that forward
 * arguments to other composables. BottomNav turns the current tab id into an index and measures
 * the translated labels. It remembers animation values and two state holders, then passes all of
 * these to BottomNavBoxContent inside a constrained box. The static setShown, shownIndex,
 * setPlaced and isPlaced read and write the same kind of MutableState holders that BottomNav
 * creates. The dialog helpers change a Boolean state that the caller owns.
 */
package app.obdano

import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Tabs {
    private fun ignoreCourse(course: Course) {}

    private fun doNothing() {}

    private fun alsoDoNothing() {}

    /**
     * Reading value during composition subscribes the caller, so the UI recomposes when the dialog
     * opens or closes.
     */
    private fun isDialogOpen(dialog: MutableState<Boolean>): Boolean = dialog.value

    @JvmStatic
    fun setDialogOpen(dialog: MutableState<Boolean>, open: Boolean) {
        dialog.value = open
    }

    /**
     * The dialog is marked closed before the action runs, so if the action sets the dialog open
     * again, that new value is the one that stays.
     */
    private fun closeDialogThenRun(action: () -> Unit, dialog: MutableState<Boolean>) {
        setDialogOpen(dialog, false)
        action.invoke()
    }

    private fun closeDialog(dialog: MutableState<Boolean>) {
        setDialogOpen(dialog, false)
    }

    /**
     * k is 1.4 times the canvas width, so the x offset (value - k) / 2 is
     * always negative for a positive value: 100 gives k = 140 and an offset of -20, so the shape
     * hangs past both sides by the same amount.
     */
    private fun drawHeaderBand(canvas: DrawScope) {
        // The flat fill must come first: the oval is painted over it in C.bg and covers the strip
        // from 142dp to 238dp down, so drawing the rectangle afterwards would hide the oval.
        canvas.drawRect(C.soft)
        val k = canvas.size.width * 1.4f
        canvas.drawOval(
            C.bg,
            Offset((canvas.size.width - k) / 2.0f, with(canvas) { 142.dp.toPx() }),
            Size(k, with(canvas) { 96.dp.toPx() })
        )
    }

    @Composable
    private fun rerunAccountScreen(
        profile: Profile,
        catalog: Catalog,
        locale: String,
        onLocale: (String) -> Unit,
        onNotifications: () -> Unit,
        onPrivacy: () -> Unit,
        onSignOut: () -> Unit,
        onLanguage: (String) -> Unit,
        onHelp: () -> Unit,
        onContact: () -> Unit,
        scrollState: ScrollState
    ) {
        // Re-runs AccountScreen with the captured arguments.
        AccountScreen(
            profile, catalog, locale, onLocale, onNotifications, onPrivacy, onSignOut, onLanguage,
            onHelp, onContact, scrollState
        )
    }

    @Composable
    internal fun AchievementTile(achievement: Achievement, modifier: Modifier) {
        // One value sets both the tile's horizontal padding and the gap between chip and label,
        // which keeps the two spacings equal.
        val gap = 8f
        // Clipping comes before the background, so the fill follows the Rd.lg corners. An earned
        // achievement gets the soft fill, and a locked one gets the plain surface colour.
        Column(
            modifier.cardShadow(Rd.lg).clip(Rd.lg).background(
                if (achievement.earned) C.soft else C.surface
            ).padding(horizontal = gap.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(
                    if (achievement.earned) C.primary else C.chip
                ),
                contentAlignment = Alignment.Center
            ) {
                Glyph(
                    if (achievement.earned) "star" else "lock",
                    if (achievement.earned) Color.White else C.ink40,
                    20
                )
            }
            // The chip box closes above, so the spacer and text that follow go into the column and
            // not into the chip.
            Spacer(Modifier.height(gap.dp))
            // The label is looked up by building a translation key from the achievement key.
            // Earned tiles use medium weight and full ink, and locked ones use normal weight and
            // lighter ink.
            Txt(
                t("progress.ach.${achievement.key}"),
                11.0f,
                15.0f,
                if (achievement.earned) FontWeight.Medium else FontWeight.Normal,
                if (achievement.earned) C.ink else C.ink60,
                align = TextAlign.Center
            )
        }
    }

    // Re-runs AchievementTile with the same achievement and modifier.
    @Composable
    private fun rerunAchievementTile(
        achievement: Achievement,
        modifier: Modifier
    ) {
        AchievementTile(achievement, modifier)
    }

    @JvmStatic
    @Composable
    fun invokeRecedeRow(
        courses: List<Course>,
        catalog: Catalog,
        highlightId: String,
        onRecede: (Course) -> Unit,
        onCourse: (Course) -> Unit
    ) {
        RecedeRow(courses, catalog, highlightId, onRecede, onCourse)
    }

    @JvmStatic
    @Composable
    fun BottomNav(tab: String, onTab: (String) -> Unit) {
        // Each pair holds a tab id and its translation key, and the list order defines the index
        // that every later array is aligned to.
        val ids = listOf(
            Pair("home", "nav.home"),
            Pair("paths", "nav.paths"),
            Pair("progress", "nav.progress"),
            Pair("account", "nav.account")
        )
        // A linear search for the first id equal to tab. For "progress" it stops with index 2, and
        // for an id that is not in the list the iterator runs out and index becomes -1.
        val iter = ids.iterator()
        var index = 0
        while (true) {
            if (!iter.hasNext()) {
                index = -1
                break
            } else if (iter.next().first == tab) {
                break
            } else {
                index++
            }
        }
        // An unknown tab falls back to the first entry, so index always stays between 0 and 3.
        if (index < 0) {
            index = 0
        }
        val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val context = LocalContext.current
        val density = LocalDensity.current
        // Read only on the first composition, so a change to the system setting after the first
        // composition is not picked up here.
        val still = remember {
            // Animations count as disabled when the system animator duration scale is zero
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f
        }
        val measurer = rememberTextMeasurer()
        // Labels are translated on every pass. Their widths are recomputed only when labels
        // change.
        val labels = ids.map { t(it.second) }
        // The list from map is new on every pass, but remember compares keys with equals, and List
        // equality is structural, so the widths are measured again only when the text changes.
        // Entry i is the pixel width of label i.
        val labelPx = remember(labels) {
            // Pixel width of each label in the nav label style
            val labelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = plex)
            labels.map { label -> measurer.measure(label, labelStyle).size.width }
        }
        val ease = CubicBezierEasing(0.2f, 0.8f, 0.2f, 1f)
        // The offset and width values start at zero and the label alpha starts at one. Being
        // remembered, all three keep their current values across recompositions.
        val x = remember { Animatable(0.0f) }
        val w = remember { Animatable(0.0f) }
        val labelAlpha = remember { Animatable(1.0f) }
        // The initial index is read only on the first composition, so a later change of tab does
        // not reset this holder here.
        val shownState = remember { mutableStateOf(index) }
        // placed starts false.
        val placedState = remember { mutableStateOf(false) }
        // Tab order, reversed for right-to-left layouts
        val indices = ids.indices
        // With four tabs, a right-to-left layout gives the order 3, 2, 1, 0, and a left-to-right
        // layout gives 0, 1, 2, 3.
        val order = if (rtl) {
            indices.reversed().toList()
        } else {
            indices.toList()
        }
        // The bar itself is laid out left-to-right; right-to-left only changes the order
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            val horizontalPad = 12.dp
            val verticalPad = 10.dp
            // Padding is applied after navigationBarsPadding, so the 12dp sides and 10dp top and
            // bottom are added on top of the system bar inset.
            Box(
                Modifier.fillMaxWidth().background(C.bg).navigationBarsPadding()
                    .padding(horizontal = horizontalPad).padding(top = verticalPad, bottom = verticalPad)
            ) {
                val corner = 30.dp
                // The pill clips before painting the surface, so the colour takes the 30dp rounded
                // corners. Its inner padding repeats the outer 12dp and 10dp values.
                BoxWithConstraints(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(corner)).background(C.surface)
                        .navShadow(RoundedCornerShape(corner)).padding(horizontal = horizontalPad, vertical = verticalPad)
                ) {
                    // BottomNavBoxContent returns a function that takes the constraints scope, and
                    // it is called at once with this. The arguments are positional, so their order
                    // must match that function's parameters.
                    BottomNavBoxContent(
                        density, labelPx, index, order, x, w, labelAlpha, still, placedState,
                        shownState, ease, ids, labels, tab, onTab, rtl
                    )(this)
                }
            }
        }
    }

    /**
     * Annotated JvmStatic, this and the other state accessors below are exposed as static methods
     * for Java callers. It overwrites the index held in a shown-state holder such as the one
     * BottomNav remembers.
     */
    @JvmStatic
    fun setShown(shown: MutableState<Int>, index: Int) {
        shown.value = index
    }

    /**
     * Reads the placed flag.
     */
    @JvmStatic
    fun isPlaced(placed: MutableState<Boolean>): Boolean = placed.value

    /**
     * Overwrites the flag in a placed-state holder such as the one BottomNav creates with false.
     */
    @JvmStatic
    fun setPlaced(placed: MutableState<Boolean>, value: Boolean) {
        placed.value = value
    }

    // Re-runs BottomNav with the same tab and onTab.
    @Composable
    private fun rerunBottomNav(tab: String, onTab: (String) -> Unit) {
        BottomNav(tab, onTab)
    }

    /**
     * Reads the shown index.
     */
    @JvmStatic
    fun shownIndex(shown: MutableState<Int>): Int = shown.value
}
