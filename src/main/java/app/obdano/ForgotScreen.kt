/*
 * Shows an email form that asks for a reset through the suspend callback onSend, and separately
 * draws a fixed image mark. Four remembered values hold the screen's state: email, pending, sent
 * and error. The submit button's press handler checks the email, sets pending and runs onSend in a
 * coroutine. The outcome sets either sent or error, and recomposition then shows the matching
 * banner and button label.
 */
package app.obdano

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ForgotScreen(
    onBack: () -> Unit,
    initialEmail: String = "",
    onSend: suspend (String) -> Unit
) {
    // remember reads initialEmail only on first composition, so a later change to that argument
    // does not reset what the user typed.
    var email by remember { mutableStateOf(initialEmail) }
    // pending greys the button and also blocks repeat taps; it is cleared only after onSend
    // finishes, whether it succeeds or fails.
    var pending by remember { mutableStateOf(false) }
    // Once set, sent stays true for the life of this composition, so a later failed attempt shows
    // the success banner and the error banner together.
    var sent by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // The scope belongs to this composable, so a send still running when the screen leaves
    // composition is cancelled along with it.
    val scope = rememberCoroutineScope()
    // These strings are read here, during composition, and captured by the press handler, which
    // runs later outside composition.
    val missingEmail = t("forgot.missingEmail")
    val failed = t("forgot.failed")

    Column(
        Modifier.fillMaxSize().background(C.bg).systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp)
            .padding(top = 8.dp, bottom = 32.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(48.dp).heroShadow(Rd.md).clip(Rd.md).background(C.primary),
                contentAlignment = Alignment.Center
            ) {
                Glyph("lock", Color.White, 22)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Txt(t("app.name"), 22f, 30f, FontWeight.Bold)
                Txt(t("app.tagline"), 12f, 17f, color = C.ink60)
            }
        }
        Spacer(Modifier.height(24.dp))
        Txt(t("forgot.title"), 22f, 30f, FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Txt(t("forgot.sub"), 15f, 24f, color = C.ink60)
        Spacer(Modifier.height(20.dp))

        if (sent) {
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.mint)
                    .padding(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Txt(t("forgot.sent"), 13f, 20f, color = C.mintInk)
            }
            Spacer(Modifier.height(16.dp))
        }

        // The error banner shows either the missing-email text or a failure message from the last
        // send.
        error?.let {
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                    .padding(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Txt(it, 13f, 20f, color = C.alert)
            }
            Spacer(Modifier.height(16.dp))
        }

        Field(email, t("login.email"), { email = it }, keyboardType = KeyboardType.Email)
        Spacer(Modifier.height(12.dp))

        Box(
            Modifier.fillMaxWidth().height(54.dp).clip(Rd.pill)
                .background(if (pending) C.soft else C.primary)
                .press {
                    // Ignore taps while a request is in flight.
                    if (pending) return@press
                    // Input that is only whitespace counts as empty: "  " sets the missing-email
                    // message and never calls onSend.
                    if (email.trim().isEmpty()) {
                        error = missingEmail
                        return@press
                    }
                    pending = true
                    // Clearing error before the launch hides any earlier failure while the new
                    // request is in flight.
                    error = null
                    scope.launch {
                        runCatching { onSend(email.trim()) }
                            .onSuccess { sent = true }
                            .onFailure { error = it.message?.takeIf { m -> m.isNotBlank() } ?: failed }
                        // This runs after either outcome, which re-enables the button and restores
                        // its submit label.
                        pending = false
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The label and text colour follow pending, matching the background chosen above.
            Txt(
                if (pending) t("forgot.pending") else t("forgot.submit"),
                15f,
                22f,
                FontWeight.Bold,
                if (pending) C.ink40 else Color.White
            )
        }

        Spacer(Modifier.height(16.dp))

        // The whole full-width row is the tap target for onBack, not just its text.
        Row(
            Modifier.fillMaxWidth().press(onBack),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Txt(t("forgot.backToLogin"), 12.5f, 18f, color = C.ink60)
            Spacer(Modifier.width(4.dp))
            Glyph("forward", C.ink40, 14)
        }
    }
}

/**
 * The Google "G" mark, drawn untinted in a square of [size] dp.
 */
@Composable
fun GoogleMark(size: Int = 19) {
    Image(
        painter = painterResource(R.drawable.ic_google_g),
        contentDescription = "Google",
        modifier = Modifier.size(size.dp)
    )
}
