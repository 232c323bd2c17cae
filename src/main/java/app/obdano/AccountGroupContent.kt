package app.obdano

import androidx.compose.runtime.Composable

internal class AccountGroupContent(
    private val locale: String,
    private val isArabic: Boolean,
    private val onMyCourses: () -> Unit,
    private val onNotifications: () -> Unit,
    private val onLocale: (String) -> Unit
) {

    @Composable
    operator fun invoke(group: y.y_2) {
        // Rows render in a fixed order (name, courses, notifications, language), with one divider
        // between each pair.
        NameEditRow(locale)
        Divider()
        ARow("graduation", t("account.myCourses"), isArabic, onClick = onMyCourses)
        Divider()
        ARow("bell", t("notifications.title"), isArabic, onClick = onNotifications)
        Divider()
        LanguageRow(locale, onLocale)
    }
}
