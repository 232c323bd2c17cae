/*
 * Lays out the account group's rows in a fixed order: name edit, my courses, notifications and
 * language, with a divider between each pair. The constructor holds the locale, the Arabic flag
 * and the tap callbacks, and invoke passes them to the rows, so most taps only call back. Only the
 * name row keeps its own state, which toggles a note built from a translated template with a
 * tappable link inserted into it.
 */
package app.obdano

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class AccountGroupContent(
    private val locale: String,
    private val isArabic: Boolean,
    private val onMyCourses: () -> Unit,
    private val onNotifications: () -> Unit,
    private val onLocale: (String) -> Unit
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        NameEditRow(locale)
        Divider()
        ARow("graduation", t("account.myCourses"), isArabic, onClick = onMyCourses)
        Divider()
        ARow("bell", t("notifications.title"), isArabic, onClick = onNotifications)
        Divider()
        LanguageRow(locale, onLocale)
    }
}

/**
 * The edit-name row. Changing the name in the app is not ready, so a tap opens a note whose link
 * asks on WhatsApp instead.
 */
@Composable
private fun NameEditRow(locale: String) {
    // Remembered so it survives recomposition. It starts closed and resets if the row leaves the
    // composition.
    var open by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Column {
        // The Arabic flag is derived here from the locale code and is true only for exactly "ar".
        // Each tap flips open.
        ARow("edit", t("account.editName"), locale == "ar", toggleOn = open, onClick = { open = !open })
        if (open) {
            // The template must hold "{link}" exactly once. "A {link} B" gives "A " and " B". With
            // no marker the destructuring throws, and any text after a second marker is dropped.
            val (before, after) = t("account.nameNotReady").split("{link}")
            val note = buildAnnotatedString {
                append(before)
                withLink(LinkAnnotation.Clickable("whatsapp") { openUrl(context, "https://wa.me/10000000000") }) {
                    withStyle(SpanStyle(color = C.primary, fontWeight = FontWeight.SemiBold)) { append(t("account.whatsappUs")) }
                }
                append(after)
            }
            BasicText(
                note,
                Modifier.padding(start = 38.dp, bottom = 12.dp),
                TextStyle(color = C.ink60, fontSize = 12.5.sp, lineHeight = 19.sp, fontFamily = plex),
            )
        }
    }
}
