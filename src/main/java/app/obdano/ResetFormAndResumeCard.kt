/*
 * Holds the change and submit helpers for a password-reset form whose fields live in MutableState
 * holders, plus a composable card that shows progress through lessons. Typing writes straight into
 * the password and confirm states. Submit checks the input, sets the loading flag, clears the
 * error and launches onSubmit with the token; the result becomes the new error. ResumeCard picks
 * its texts from r.mode ("start", "done" or any other value) and lays out a title, percent,
 * progress bar and action pill.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each keystroke replaces the whole stored text, so the state always holds exactly what the field
 * shows.
 */
private fun resetPasswordChanged(password: MutableState<String>, text: String) {
    password.value = text
}

private fun resetConfirmChanged(confirm: MutableState<String>, text: String) {
    confirm.value = text
}

// Validates the new password before sending it; ignored while a request is running
private fun resetSubmit(
    tooShortMessage: String,
    mismatchMessage: String,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    password: MutableState<String>,
    error: MutableState<String?>,
    confirm: MutableState<String>,
    onSubmit: suspend (String, String) -> String?,
    token: String,
) {
    if (!loading.value) {
        // Length is checked first, so a 7-character pair that also differs shows only the
        // too-short message; "abc12345" (8 characters) passes on to the match check.
        if (password.value.length < 8) {
            error.value = tooShortMessage
        } else if (password.value != confirm.value) {
            error.value = mismatchMessage
        } else {
            // The flag is raised before launching, so further taps hit the check above and are
            // dropped until the coroutine lowers it.
            loading.value = true
            error.value = null
            scope.launch {
                // A null result from onSubmit clears the error; any string becomes the message
                // shown.
                error.value = onSubmit(token, password.value)
                loading.value = false
            }
        }
    }
}

@Composable
fun ResumeCard(r: Resume, onClick: () -> Unit) {
    val locale = LocalLocale.current
    // "start" and "done" get their own eyebrow text; every other mode value falls through to the
    // continue wording.
    val eyebrow = when (r.mode) {
        "start" -> t("home.startHere")
        "done" -> t("home.finishedOpen")
        else -> t("home.continueWhere")
    }
    Column(
        Modifier
            .fillMaxWidth()
            .cardShadow(Rd.xxl)
            .clip(Rd.xxl)
            .background(C.surface)
            .press(onClick)
    ) {
        // Box stacks its children in order, so the circle is drawn first and the text column sits
        // on top; the card's clip keeps the circle inside the rounded corners.
        Box(Modifier.fillMaxWidth()) {
            // Decorative circle peeking in from the top-left corner
            Box(
                Modifier
                    .offset((-40).dp, (-48).dp)
                    .size(128.dp)
                    .clip(CircleShape)
                    .background(C.soft.copy(alpha = 0.7f))
            )
            Column(Modifier.padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // Weight lets the text take whatever width is left beside the percent column,
                    // and maxLines keeps long titles on one line.
                    Column(Modifier.weight(1f)) {
                        Txt(eyebrow, 10.5f, 15f, color = C.ink40)
                        Spacer(Modifier.height(4.dp))
                        // In done mode the lesson title is ignored; otherwise a blank title falls
                        // back to a fixed string.
                        val title = if (r.mode == "done") {
                            t("home.allDone")
                        } else {
                            if (r.lessonTitle.isBlank()) t("home.resumeFallback") else r.lessonTitle
                        }
                        Txt(title, 16f, 24f, weight = FontWeight.SemiBold, maxLines = 1)
                        Spacer(Modifier.height(2.dp))
                        Txt(subLineOf(r, locale), 10.5f, 15f, color = C.ink60, maxLines = 1)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Txt("${r.percent}%", 26f, 28f, weight = FontWeight.Bold, color = C.primary)
                        val label = if (r.mode == "done") t("home.done") else t("home.complete")
                        Txt(label, 9.5f, 14f, color = C.ink40)
                    }
                }
                Spacer(Modifier.height(12.dp))
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        ProgressBar(r.percent, 6)
                    }
                    Spacer(Modifier.width(8.dp))
                    // Shows raw counts, for example 3/12, next to the bar.
                    Txt("${r.done}/${r.total}", 10f, 14f, color = C.ink40)
                }
                Spacer(Modifier.height(12.dp))
                // The pill calls the same onClick as the whole card, so both start the same
                // action.
                Row(
                    Modifier
                        .clip(Rd.pill)
                        .background(C.primary)
                        .press(onClick)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Glyph("play", Color.White, 13)
                    Spacer(Modifier.width(6.dp))
                    val action = when (r.mode) {
                        "start" -> t("home.startLesson")
                        "done" -> t("progress.browse")
                        else -> t("home.continueLesson")
                    }
                    Txt(action, 12.5f, 18f, weight = FontWeight.SemiBold, color = Color.White)
                }
            }
        }
    }
}
