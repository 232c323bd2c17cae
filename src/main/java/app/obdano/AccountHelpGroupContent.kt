/*
 * Lays out the help rows (WhatsApp help, email contact and privacy) with dividers between them.
 * The first two open URLs built from the context and message given at construction, and the
 * privacy row just calls back.
 */
package app.obdano

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class AccountHelpGroupContent(
    private val isArabic: Boolean,
    private val ctx: Context,
    private val helpMsg: String,
    private val onPrivacy: () -> Unit
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        ARow("lifebuoy", t("account.help"), isArabic, onClick = { openWhatsApp(ctx, helpMsg) })
        Divider()
        ARow("mail", t("account.contactUs"), isArabic, onClick = { openEmail(ctx) })
        Divider()
        ARow("file", t("privacy.title"), isArabic, onClick = onPrivacy)
    }

    private fun openWhatsApp(context: Context, message: String) {
        // Uri.encode percent-encodes the message, so "Hi there" becomes "Hi%20there" and
        // characters such as & or ? cannot break the query.
        openUrl(context, "https://wa.me/10000000000?text=${Uri.encode(message)}")
    }

    private fun openEmail(context: Context) {
        openUrl(context, "mailto:support@mail.example")
    }
}
