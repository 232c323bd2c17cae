/*
 * Renders an 8dp gap and then a full-width, shadowed pill button labelled with the translated
 * delete text. Tapping it opens a WhatsApp chat whose text is prefilled with the message given to
 * the constructor.
 */
package app.obdano

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class WhatsAppCtaContent(
  private val ctx: Context,
  private val deleteMsg: String,
) {
  @Composable
  operator fun invoke(
    scope: ColumnScope,
  ) {
    Spacer(Modifier.height(8.dp))
    // Keyed on ctx and deleteMsg, so the click handler is rebuilt only when either changes.
    val onDelete = remember(ctx, deleteMsg) { { openWhatsAppChat(ctx, deleteMsg) } }
    Box(
      Modifier.fillMaxWidth().ctaShadow(Rd.pill).clip(Rd.pill).background(C.primary).press(onDelete).padding(vertical = 12.dp),
      contentAlignment = Alignment.Center,
    ) {
      // The label text comes from the privacy.deleteCta key and is drawn bold in white on the
      // primary background.
      Txt(
        t("privacy.deleteCta"), 15f, 22f, FontWeight.Bold, Color.White,
      )
    }
  }
  
  private fun openWhatsAppChat(context: Context, message: String) {
    // Encoding keeps characters such as spaces, ampersands and newlines from breaking the query
    // string.
    val encodedMessage = Uri.encode(message)
    val url = "https://wa.me/201000000000?text=$encodedMessage"
    openUrl(context, url)
  }
}
