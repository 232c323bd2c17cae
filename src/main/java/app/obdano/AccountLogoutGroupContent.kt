/*
 * Shows one sign-out row, styled as an alert. Tapping it only sets the shared confirm state to
 * true and does not sign out here.
 */
package app.obdano

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AccountLogoutGroupContent(
    private val isArabic: Boolean,
    private val confirm: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        ARow("logout", t("account.signOut"), isArabic, alert = true, false, onClick = { confirmLogout(confirm) })
    }

    private fun confirmLogout(confirm: MutableState<Boolean>) {
        // Repeated taps keep the value true, and nothing here resets it to false.
        confirm.value = true
    }
}
