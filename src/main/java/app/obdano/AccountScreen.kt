/*
 * Draws the account tab as one vertically scrolling column: a tinted header band with avatar,
 * name, e-mail and role chip, then a card with two counts taken from the catalog, then grouped
 * settings, help, contact and sign-out sections. The only state held here is the sign-out
 * confirmation flag. Every navigation and locale action goes back to the caller through the
 * lambdas. The flag's MutableState is passed to the logout group, so both share one flag, and this
 * function shows ConfirmDialog whenever it is true and clears it on confirm or dismiss.
 */
package app.obdano

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A caller can pass its own scrollState to keep the scroll position across recompositions or
 * navigation; otherwise a remembered state local to this call is used.
 */
@Composable
fun AccountScreen(
    profile: Profile,
    cat: Catalog,
    locale: String,
    onLocale: (String) -> Unit,
    onNotifications: () -> Unit,
    onPrivacy: () -> Unit,
    onSignOut: () -> Unit,
    onLanguage: (String) -> Unit = {},
    onHelp: () -> Unit = {},
    onContact: () -> Unit = {},
    scrollState: ScrollState = rememberScrollState(),
    onMyCourses: () -> Unit = {},
) {
    // The MutableState object itself is kept, not just the delegated var, because the logout group
    // receives it and must read and write the same flag.
    val signOutState = remember { mutableStateOf(false) }
    var signOutDialog by signOutState
    // Confirming clears the flag before calling onSignOut, so the dialog is closed even if the
    // caller leaves this screen on display.
    if (signOutDialog) {
        ConfirmDialog(
            title = t("account.signOutTitle"),
            message = t("account.signOutBody"),
            confirmTitle = t("account.signOut"),
            cancelTitle = t("common.cancel"),
            onConfirm = {
                signOutDialog = false
                onSignOut()
            },
            onDismiss = { signOutDialog = false }
        )
    }
    val context = LocalContext.current
    val lang = LocalLocale.current
    // Only courses with access count as joined, but lessons are summed over every course; for
    // example, (access, 3 done) and (no access, 2 done) give courseCount 1 and lessonCount 5.
    val courseCount = cat.courses.count { it.hasAccess }
    val lessonCount = cat.courses.sumOf { it.lessonsDone }
    // The role is compared by its key, so any role whose key is not "role.team" gets the member
    // label and colours.
    val teamView = roleKeyOf(profile.role) == "role.team"
    val roleLabel = if (teamView) t("role.team") else t("role.member")
    // Exact match only. Any other locale, such as "en" or "ar-EG", draws the rows left to right.
    val isArabic = locale == "ar"
    // Read once here so the help row's WhatsApp message is a ready string.
    val helpMessage = t("account.helpMessage")
    Column(Modifier.fillMaxSize().background(C.bg).verticalScroll(scrollState)) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            // The band is 190dp tall and the content starts 94dp down, so the 96dp avatar ends
            // exactly at the band's lower edge (94 + 96 = 190).
            Canvas(Modifier.fillMaxWidth().height(190.dp)) {
                drawRect(C.soft)
            }
            Column(
                Modifier.padding(horizontal = 40.dp).padding(top = 94.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 96dp background-coloured circle around the 88dp avatar leaves a 4dp ring on
                // every side, which separates the avatar from the band.
                Box(
                    Modifier.size(96.dp).clip(CircleShape).background(C.bg),
                    contentAlignment = Alignment.Center
                ) {
                    Box(Modifier.size(88.dp).clip(CircleShape).background(C.soft)) {
                        // The bundled drawable is drawn first, so it stays underneath whatever
                        // RemoteImage draws when a URL is present and is the only image when
                        // avatarUrl is null.
                        Image(
                            painterResource(R.drawable.avatar_character),
                            null,
                            Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        if (profile.avatarUrl != null) {
                            RemoteImage(profile.avatarUrl, Modifier.fillMaxSize(), ContentScale.Crop)
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // A blank or whitespace-only name falls back to the placeholder.
                val name = profile.name?.trim()?.takeIf { it.isNotBlank() }
                Txt(
                    name ?: t("ui.noName"), 22f, 32f,
                    weight = FontWeight.SemiBold,
                    maxLines = 1,
                    align = TextAlign.Center
                )
                Spacer(Modifier.height(2.dp))
                // E-mail addresses always read left to right, also in Arabic.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // A null e-mail shows a dash so the line keeps its height.
                    Txt(
                        profile.email ?: "—", 13f, 20f,
                        color = C.ink40,
                        maxLines = 1,
                        align = TextAlign.Center
                    )
                }
                Spacer(Modifier.height(10.dp))
                // Team members get the mint chip; everyone else gets the soft background with
                // primary text.
                Chip(
                    roleLabel,
                    if (teamView) C.mint else C.soft,
                    if (teamView) C.mintInk else C.primary
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // The two stat columns share the width equally through weight(1f), and a 1dp by 60dp
        // divider sits between them, centred vertically.
        Row(
            Modifier.padding(horizontal = 40.dp).fillMaxWidth()
                .cardShadow(Rd.xl).clip(Rd.xl).background(C.surface)
        ) {
            Column(
                Modifier.weight(1f).padding(vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Txt(courseCount.toString(), 20f, 28f, weight = FontWeight.SemiBold)
                Spacer(Modifier.height(2.dp))
                // countUnit chooses the unit label for this count in the current LocalLocale
                // language, so the word can change with the number.
                Txt(countUnit(lang, courseCount, "coursesJoined"), 11.5f, 16f, color = C.ink60)
            }
            Box(
                Modifier.width(1.dp).height(60.dp).align(Alignment.CenterVertically)
                    .background(C.line)
            )
            Column(
                Modifier.weight(1f).padding(vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Txt(lessonCount.toString(), 20f, 28f, weight = FontWeight.SemiBold)
                Spacer(Modifier.height(2.dp))
                Txt(countUnit(lang, lessonCount, "lessonsFinished"), 11.5f, 16f, color = C.ink60)
            }
        }
        Spacer(Modifier.height(16.dp))
        Column(
            Modifier.padding(horizontal = 40.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Each group builder returns content that is invoked on AGroup's receiver with this,
            // so its rows are laid out inside that group's scope.
            AGroup { AccountGroupContent(locale, isArabic, onMyCourses, onNotifications, onLocale)(this) }
            AGroup { AccountHelpGroupContent(isArabic, context, helpMessage, onPrivacy)(this) }
            // Support
            Column {
                Txt(
                    t("account.contactDev"), 11.5f, 16f,
                    color = C.ink60,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
                Spacer(Modifier.height(8.dp))
                // The contact card comes from TabsCards and does not depend on the profile or
                // catalog.
                ListCard(TabsCards.contactCard)
            }
            AGroup { AccountLogoutGroupContent(isArabic, signOutState)(this) }
        }
        // The trailing spacer keeps the sign-out group clear of the bottom edge when the column is
        // scrolled to its end.
        Spacer(Modifier.height(24.dp))
    }
}
