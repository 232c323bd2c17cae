/*
 * Compose pieces for a course screen: a snapping row of course cards, a dialog for reporting a
 * lesson problem, and a small stat tile. RecedeRow turns the list's scroll offset into a
 * fractional progress counted in card widths. Each card derives how far it has receded from that
 * progress. Once a drag that the user started settles, the card nearest the front is passed to
 * onRecede. ReportSheet keeps its form state locally and submits in a coroutine, using a sending
 * flag to disable the button while a submission runs.
 */
package app.obdano

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlin.math.round
import kotlinx.coroutines.launch

/**
 * Cards behind the front slot fade and slide as scrolling advances. Tapping a partly receded card
 * scrolls it back to the front when onRecede is set; otherwise a tap opens the course through
 * onCourse.
 */
@Composable
fun RecedeRow(
    courses: List<Course>, cat: Catalog, highlightId: String? = null, onRecede: ((Course) -> Unit)? = null,
    onCourse: (Course) -> Unit,
) {
    // Drawing nothing for an empty list also keeps the clamp below from getting a lastIndex of -1,
    // which coerceIn rejects.
    if (courses.isEmpty()) {
        return
    }
    val cardW = 118.dp
    // Progress treats one card width in pixels as one unit, so the 20dp gaps are not counted in
    // it.
    val cardPx = with(LocalDensity.current) {
        cardW
            .toPx()
    }
    val listState = rememberLazyListState()
    // Scroll position in cards, rounded to steps of 1/50.
    val rawProgress by remember(cardPx) {
        derivedStateOf {
            // With index 2, an offset of 59px and cardPx 118, the result is 2.5. A raw value of
            // 2.513 rounds via round(125.65)=126 to 2.52.
            val raw = listState.firstVisibleItemIndex +
                listState.firstVisibleItemScrollOffset / cardPx
            round(raw * 50f) / 50f
        }
    }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // This stays false until the first drag, so the settle handler ignores the initial
    // not-scrolling emission and any scroll the user did not start.
    var userScrolled by remember { mutableStateOf(false) }
    // The long-running effect below reads the latest callback without having to restart.
    val currentOnRecede by rememberUpdatedState(onRecede)
    val scope = rememberCoroutineScope()

    LaunchedEffect(listState) {
        listState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                userScrolled = true
            }
        }
    }
    // Once a user scroll settles, report the course now at the front.
    LaunchedEffect(listState, courses.size) {
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && userScrolled) {
                // With first index 3, an offset of 70px and cardPx 118, the offset is past half a
                // card (59), so card 4 is chosen. The result is then clamped into the list.
                val idx = (listState.firstVisibleItemIndex + if (listState.firstVisibleItemScrollOffset > cardPx / 2) 1 else 0)
                    .coerceIn(0, courses.lastIndex)
                currentOnRecede?.invoke(courses[idx])
            }
        }
    }

    val screenW = LocalConfiguration.current.screenWidthDp
    // Enough end padding for the last card to reach the front when the row overflows the screen.
    val endPadding = if ((courses.size - 1) * 118 + 250 <= screenW) 20 else (screenW - 210).coerceAtLeast(0)
    val snapFling = rememberSnapFlingBehavior(listState, SnapPosition.Start)
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(start = 40.dp, end = endPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        flingBehavior = snapFling,
    ) {
        itemsIndexed(courses) { i, course ->
            // 0 while the card is in place, up to 1 once it has scrolled past the front.
            val receded by remember(i) {
                // With rawProgress 2.3, card 2 gets 0.3, card 3 gets 0 and card 1 is capped at 1.
                derivedStateOf { (rawProgress - i).coerceIn(0f, 1f) }
            }
            Card(
                course = course, catalog = cat,
                isNew = course.id == highlightId,
                modifier = Modifier
                    .width(cardW).height(184.dp)
                    .graphicsLayer {
                        // At full recede the card shifts half its width. The shift is negated in
                        // right-to-left layouts, where the row runs the other way. It is read
                        // inside the layer block, so scrolling changes only the layer and does not
                        // recompose the card.
                        val shift = cardPx * receded * 0.5f
                        translationX = if (isRtl) -shift else shift
                        alpha = 1f - receded
                    },
                onClick = {
                    if (receded > 0f && onRecede != null) {
                        // Marking this as user scrolling lets the settle handler report this card
                        // once the animated scroll stops.
                        userScrolled = true
                        scope.launch { listState.animateScrollToItem(i) }
                    } else {
                        onCourse(course)
                    }
                },
            )
        }
    }
}

@Composable
fun ReportSheet(
    lessonId: String, onClose: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val lang = LocalLocale.current
    // The reason holds the stored key; each label is a translation key that t resolves.
    var reason by remember { mutableStateOf("video") }
    var note by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    // These messages are resolved once here and captured by the send coroutine.
    val sendingText = t("report.sending")
    val thanks = t("report.thanks")
    val failSave = t("report.failSave")

    val reasons =
        listOf(
            Pair("video", "report.videoDown"),
            Pair("audio", "report.noAudio"),
            Pair("wrong", "report.wrongVideo"),
            Pair("other", "report.other"),
        )

    Dialog(onDismissRequest = onClose) {
        // This context is captured for the Toast shown after submission.
        val context = LocalContext.current
        Surface(shape = Rd.lg, color = C.surface) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                reasons.forEach { (key, label) ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().clickable { reason = key },
                    ) {
                        RadioButton(selected = reason == key, onClick = { reason = key })
                        Text(t(label))
                    }
                }
                OutlinedTextField(
                    value = note, onValueChange = { note = it },
                    modifier = Modifier.fillMaxWidth(), minLines = 3,
                )
                OutlinedTextField(
                    value = email, onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(), singleLine = true,
                )
                if (sending) {
                    Text(sendingText, color = C.ink60)
                }
                // Disabling the button while sending prevents overlapping submissions of the same
                // report.
                Button(
                    enabled = !sending,
                    onClick = {
                        sending = true
                        scope.launch {
                            // The note and email are trimmed before sending. On failure the dialog
                            // stays open with its input intact, so the user can retry.
                            val saved = submitReport(lessonId, reason, note.trim(), email.trim())
                            sending = false
                            Toast.makeText(context, if (saved) thanks else failSave, Toast.LENGTH_SHORT).show()
                            if (saved) onClose()
                        }
                    },
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Shows a bold value in the primary color above a smaller centered label, on a rounded, shadowed
 * surface. The caller's modifier is applied first, so sizing from the caller comes before the
 * shadow, clip and padding.
 */
@Composable
internal fun StatCard(value: String, label: String, modifier: Modifier) {
    Column(
        modifier = modifier
            .cardShadow(Rd.lg)
            .clip(Rd.lg)
            .background(C.surface)
            .padding(horizontal = 10.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Txt(
            value, 22f, 28f,
            FontWeight.Bold,
            C.primary,
        )
        Spacer(Modifier.height(2.dp))
        Txt(
            label, 11f, 15f, color = C.ink60,
            align = TextAlign.Center,
        )
    }
}
