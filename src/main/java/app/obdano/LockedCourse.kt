/*
 * Shows a centered locked-course screen with an animation, a title, body text and one button that
 * opens a WhatsApp chat prefilled with a request naming the course. The message is rebuilt on each
 * composition from the course title, plus the subtitle in parentheses when it is not null. It is
 * URL-encoded only when the button is pressed.
 */
package app.obdano

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun LockedCourse(c: Course, subtitle: String?) {
    val context = LocalContext.current
    // Prefilled WhatsApp message asking to unlock this course
    val message = run { val baseMessage = "السلام عليكم، عايز أفتح كورس «" + c.title + "»"
        (if (subtitle != null) baseMessage + " ($subtitle)" else baseMessage) + " على مسار."
    }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Weights 0.4 above and 0.6 below split the leftover height, so the content sits slightly
        // above the vertical center.
        Spacer(modifier = Modifier.weight(0.4f))
        Lot(rawRes = R.raw.locked, modifier = Modifier.size(220.dp).aspectRatio(1.2975f))
        Spacer(modifier = Modifier.height(10.dp))
        Txt(t("locked.title"), 20f, 28f, FontWeight.Bold, align = TextAlign.Center)
        Spacer(modifier = Modifier.height(8.dp))
        Txt(t("locked.body"), 13.5f, 21f, color = C.ink60, align = TextAlign.Center)
        Spacer(modifier = Modifier.height(20.dp))
        // Remember is keyed on context and message, so a new click lambda is created only when the
        // course or subtitle text changes. Uri.encode escapes the Arabic text, spaces and
        // guillemets so they survive as the text query parameter.
        val contactWhatsApp = remember(context, message) { { openUrl(context, "https://wa.me/200000000000?text=" + Uri.encode(message)) } }
        PrimaryButton(label = t("locked.cta"), onClick = contactWhatsApp)
        Spacer(modifier = Modifier.weight(0.6f))
    }
}
