/*
 * Holds composable card bodies as lambdas with a ColumnScope receiver, so a caller can invoke them
 * inside a Column. contactCard emits five Contact rows in a fixed order with a Divider between
 * each pair, four dividers in all. The email row alone passes 0 where the others pass a drawable.
 * emptyCard emits nothing.
 */
package app.obdano

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * As a singleton object, both lambdas are created once and shared by every caller.
 */
internal object TabsCards {

    /** Contact links shown in the account tab, separated by dividers. */
    val contactCard: @Composable ColumnScope.() -> Unit = {
        Contact(
            "account.contactWhatsapp",
            "\u2066+20 100 000 0000\u2069",
            "https://wa.me/201000000000",
            R.drawable.ic_mark_wa,
            C.markWa,
        )
        Divider()
        Contact(
            "account.contactGithub",
            "@sample-dev",
            "https://github.com/sample-dev",
            R.drawable.ic_mark_gh,
            C.markGh,
        )
        Divider()
        Contact(
            "account.contactFacebook",
            "@sample.page",
            "https://www.facebook.com/sample.page",
            R.drawable.ic_mark_fb,
            C.markFb,
        )
        Divider()
        Contact(
            "account.contactInstagram",
            "@sample_profile",
            "https://instagram.com/sample_profile",
            R.drawable.ic_mark_ig,
            C.markIg,
        )
        Divider()
        Contact(
            "account.contactEmail",
            "contact@mail.example",
            "mailto:contact@mail.example",
            0,
            C.markMail,
        )
    }

    /**
     * Gives callers that need a card body of this type one with no content.
     */
    val emptyCard: @Composable ColumnScope.() -> Unit = {}
}
