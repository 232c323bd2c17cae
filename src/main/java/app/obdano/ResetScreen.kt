/*
 * Shows a password-reset form, or, when invalid is true, a short notice whose single button calls
 * onRequestAgain. The form keeps both typed passwords, a pending flag and an optional error
 * message in remembered state. The submit button checks length and equality locally, then passes
 * the password to the suspending onSave in a coroutine from the composition's scope. While that
 * call runs, pending changes the button's look and makes further taps do nothing. A false result
 * puts the failure message in a banner above the fields.
 */
package app.obdano

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
internal fun ResetScreen(
    onRequestAgain: () -> Unit,
    onSave: suspend (String) -> Boolean,
    invalid: Boolean = false
) {
    // remember keeps these values across recompositions only; they are lost once this composable
    // leaves the composition.
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var pending by remember { mutableStateOf(false) }
    // A null value hides the banner; once set, it is only replaced by another message, since no
    // branch here sets it back to null.
    var error by remember { mutableStateOf<String?>(null) }
    // Leaving the composition cancels this scope, which cancels a save still in flight at its next
    // suspension point.
    val scope = rememberCoroutineScope()
    // Messages are resolved during composition so the click handler can use them.
    val tooShort = t("reset.short")
    val mismatch = t("reset.mismatch")
    val failed = t("reset.failed")
    // This branch returns early, so the form state above is remembered but never read or changed
    // here.
    if (invalid) {
        Column(modifier = Modifier.fillMaxSize().background(C.bg).systemBarsPadding().padding(horizontal = 22.dp).padding(top = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(48.dp).heroShadow(Rd.md).clip(Rd.md).background(C.primary), contentAlignment = Alignment.Center) {
                    Glyph("lock", Color.White, 22)
                }
                Spacer(Modifier.width(12.dp))
                Txt(t("app.name"), 22f, 30f, FontWeight.Bold)
            }
            Spacer(Modifier.height(24.dp))
            Txt(t("reset.invalid"), 15f, 24f, color = C.ink60)
            Spacer(Modifier.height(16.dp))
            Box(Modifier.fillMaxWidth().height(54.dp).clip(Rd.pill).background(C.primary).press(onRequestAgain), contentAlignment = Alignment.Center) {
                Txt(t("reset.requestAgain"), 15f, 22f, FontWeight.Bold, Color.White)
            }
        }
        return
    }
    // verticalScroll comes before the padding, so the padding, including the 32dp bottom space,
    // scrolls with the content; the invalid notice above does not scroll.
    Column(modifier = Modifier.fillMaxSize().background(C.bg).systemBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 22.dp).padding(top = 8.dp, bottom = 32.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(48.dp).heroShadow(Rd.md).clip(Rd.md).background(C.primary), contentAlignment = Alignment.Center) {
                Glyph("lock", Color.White, 22)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Txt(t("app.name"), 22f, 30f, FontWeight.Bold)
                Txt(t("app.tagline"), 12f, 17f, color = C.ink60)
            }
        }
        Spacer(Modifier.height(24.dp))
        Txt(t("reset.title"), 22f, 30f, FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Txt(t("reset.sub"), 15f, 24f, color = C.ink60)
        Spacer(Modifier.height(20.dp))
        if (error != null) {
            Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft).padding(horizontal = 14.dp, vertical = 12.dp)) {
                // The null check above does not smart-cast error because it is a delegated
                // property, so the value is asserted non-null here.
                Txt(error!!, 13f, 20f, color = C.alert)
            }
            Spacer(Modifier.height(16.dp))
        }
        Field(password, t("reset.password"), { password = it }, true)
        Spacer(Modifier.height(12.dp))
        Field(confirm, t("reset.confirm"), { confirm = it }, true)
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth().height(54.dp).clip(Rd.pill).background(if (pending) C.soft else C.primary).press {
            // Example: "abc1234" (7 chars) gives the too-short message; "abc12345" with confirm
            // "abc12346" gives the mismatch; equal 8-char values start a save.
            when {
                // A tap while a save is running does nothing.
                pending -> {}
                // A password under 8 characters, or an empty confirmation, is too short.
                password.length < 8 || confirm.isEmpty() -> error = tooShort
                // Mismatch is checked only after the length rule, so a short or empty field
                // always reports the too-short message first.
                password != confirm -> error = mismatch
                else -> {
                    // pending is set before launching, so a second tap before the coroutine runs
                    // falls into the first branch.
                    pending = true
                    scope.launch {
                        val saved = onSave(password)
                        // This runs whatever onSave returns; if onSave throws, this line and the
                        // next are skipped and the exception leaves the coroutine.
                        pending = false
                        if (!saved) error = failed
                    }
                }
            }
        }, contentAlignment = Alignment.Center) {
            // The label and its colour follow pending, so the button reads differently for as long
            // as the save runs.
            Txt(if (pending) t("reset.pending") else t("reset.submit"), 15f, 22f, FontWeight.Bold, if (pending) C.ink40 else Color.White)
        }
    }
}
