/*
 * Renders the lesson report form and sends the chosen reason and trimmed note for one lesson. The
 * caller passes in every piece of form state as a MutableState, so the caller holds and shares it.
 * The property delegates below let the body read and write those states as plain vars. Send sets
 * busy and launches the request on the given scope. It then writes a status string into state, and
 * that string picks the message and colour shown under the note.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Body of the lesson report sheet: reason chips, optional note, Send and Close. */
@Composable
fun ReportSheetContent(
    reasons: List<Pair<String, String>>,
    thanks: String,
    scope: CoroutineScope,
    sending: String,
    lessonId: String,
    failSave: String,
    onClose: () -> Unit,
    reasonDelegate: MutableState<String>,
    noteDelegate: MutableState<String>,
    stateDelegate: MutableState<String>,
    busyDelegate: MutableState<Boolean>,
) {
    // Reading through `by` reads the MutableState values, so writes from the chips, the text field
    // or the send coroutine trigger recomposition here.
    var reason by reasonDelegate
    var note by noteDelegate
    var state by stateDelegate
    var busy by busyDelegate
    Column(Modifier.fillMaxWidth().clip(Rd.xl).background(C.surface).padding(22.dp)) {
        Txt(t("report.title"), 17f, 24f, FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Txt(t("report.body"), 12.5f, 19f, color = C.ink60)
        Spacer(Modifier.height(14.dp))
        // reason chips — radio-style
        reasons.forEach { (reasonKey, labelKey) ->
            Row(
                Modifier.fillMaxWidth().press { reason = reasonKey }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The circle is filled and checked only for the row whose key equals reason. If
                // reason matches no key (for example an empty string), no row looks selected.
                // Tapping a row writes its key, so at most one row is selected.
                Box(
                    Modifier.size(18.dp)
                        .clip(CircleShape)
                        .background(if (reason == reasonKey) C.primary else C.chip),
                    contentAlignment = Alignment.Center,
                ) {
                    if (reason == reasonKey) {
                        Glyph("check", Color.White, 11)
                    }
                }
                Spacer(Modifier.width(10.dp))
                Txt(t(labelKey), 13.5f, 19f)
            }
        }
        Spacer(Modifier.height(8.dp))
        Box(
            Modifier.fillMaxWidth().height(76.dp)
                .clip(RoundedCornerShape(14.dp)).background(C.bg).padding(12.dp),
        ) {
            // The hint is drawn beneath the text field in the same Box. It vanishes as soon as
            // note has any character, even a space.
            if (note.isEmpty()) {
                Txt(t("report.noteHint"), 12.5f, 18f, color = C.ink40)
            }
            BasicTextField(
                value = note,
                onValueChange = { note = it },
                textStyle = TextStyle(color = C.ink, fontSize = 12.5.sp, fontFamily = plex),
                cursorBrush = SolidColor(C.primary),
                singleLine = false,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        if (state.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            // The status is classified by exact string comparison. Only a state equal to thanks
            // gets the check glyph and the mint colour. Both sending and failSave fall through to
            // the alert colour.
            val thanksState = state == thanks
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (thanksState) { Glyph("check", C.mintInk, 14); Spacer(Modifier.width(6.dp)) }
                Txt(state, 12f, 18f,
                    color = if (thanksState) C.mintInk else C.alert)
            }
        }
        Spacer(Modifier.height(16.dp))
        PrimaryButton(
            t("report.send"),
            enabled = !busy,
            onClick = {
                // ignore taps while a report is already being sent
                if (!busy) {
                    // busy is set before launching, so a second tap that lands before the button's
                    // enabled flag recomposes is ignored.
                    busy = true
                    scope.launch {
                        state = sending
                        // reason and note are read when the coroutine runs. A note of only
                        // whitespace is sent as an empty string, and reason may still be empty if
                        // no chip was tapped.
                        val sent = Api.sendReport(lessonId, reason, note.trim())
                        state = if (sent) thanks else failSave
                        // busy is cleared only after sendReport returns, so Send stays disabled
                        // for the whole request.
                        busy = false
                    }
                }
            },
        )
        Spacer(Modifier.height(8.dp))
        // Close only invokes onClose and does not reset reason, note, state or busy.
        Box(Modifier.fillMaxWidth().press(onClose), contentAlignment = Alignment.Center) {
            Txt(t("common.close"), 13f, 19f, FontWeight.Medium, C.ink60)
        }
    }
}
