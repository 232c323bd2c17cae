/*
 * Draws a tappable, underlined phone number; tapping it opens a WhatsApp chat prefilled with the
 * message given to the constructor.
 */
package app.obdano

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

internal class PhoneNumberContent(
  private val ctx: Context,
  private val askMsg: String,
) {
  @Composable
  operator fun invoke() {
    // Remembered per ctx and askMsg, so press keeps the same lambda across recompositions until
    // either changes.
    val onSupport = remember(ctx, askMsg) { { openWhatsAppChat(ctx, askMsg) } }
    // Directional isolate marks wrap the number so its digits keep left-to-right order inside
    // right-to-left text.
    Txt(
      "\u2066+20 100 000 0000\u2069", 15f, 28f,
      color = C.primary, modifier = Modifier.press(onSupport).drawBehind {
        // Underline 4dp above the bottom edge.
        val y = size.height - 4.dp.toPx()
        drawLine(
          C.primary.copy(alpha = 0.3f), start = Offset(0f, y),
          end = Offset(size.width, y), strokeWidth = 1.dp.toPx(),
        )
      },
    )
  }
  
  private fun openWhatsAppChat(context: Context, message: String) {
    // Percent-encodes the message so spaces and symbols survive as the text query parameter.
    val encodedMessage = Uri.encode(message)
    val url = "https://wa.me/201000000000?text=$encodedMessage"
    openUrl(context, url)
  }
}
