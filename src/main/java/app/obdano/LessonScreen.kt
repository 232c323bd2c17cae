/*
 * Renders one lesson, chosen by id from the given list, or a placeholder when no lesson in the
 * list has that id. Playback position flows from Player into livePos. The progress bar and the
 * mark-done action both use the larger of livePos and the lesson's saved position. Marking done
 * runs Api.saveProgress in a coroutine and reports success back through onSave. The failure flags
 * progressSaveFailed and loadFailed belong to the caller and arrive with their own retry
 * callbacks, while a local saveFailed flag tracks only the mark-done call made here.
 */
package app.obdano

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.obdano.Screens.LessonRows
import kotlinx.coroutines.launch

// The lesson screen: top bar, player, lesson details, progress controls
// and navigation between the lessons of the course and section.
@Composable
fun LessonScreen(
    c: Course, cat: Catalog, lessons: List<Lesson>, id: String,
    onBack: () -> Unit, onOpen: (Lesson) -> Unit, onSave: (Lesson, Int, Boolean) -> Unit,
    onTeacher: (Teacher?) -> Unit,
    progressSaveFailed: Boolean = false, onRetryProgress: () -> Unit = {},
    loadFailed: Boolean = false, onRetryLoad: () -> Unit = {},
) {
    // indexOfFirst gives -1 when the id is absent, and getOrNull(-1) then gives null, which sends
    // composition into the placeholder branch below.
    val idx = lessons.indexOfFirst { it.id == id }
    val lesson = lessons.getOrNull(idx)
    // Not keyed on id, so an open report sheet stays open when the user navigates to another
    // lesson.
    var showReport by remember { mutableStateOf(false) }
    // Keyed on id, so switching lessons restarts livePos at the new lesson's saved position
    // instead of carrying over the old one. Within one id it is not re-read when positionSeconds
    // changes later, which is why readers take maxOf with the saved value.
    var livePos by remember(id) { mutableStateOf(lesson?.positionSeconds ?: 0) }
    // Guards mark-done against overlapping launches; it is reset on id change like the other keyed
    // state.
    var saving by remember(id) { mutableStateOf(false) }
    var saveFailed by remember(id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Composed before the null check, but the lesson != null guard keeps it out of the placeholder
    // branch.
    if (showReport && lesson != null) ReportSheet(lesson.id, { showReport = false })
    if (lesson == null) {
        Column(Modifier.fillMaxSize().background(C.bg)) {
            TopBar(c.title, null, onBack = onBack)
            Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(40.dp))
                // A failed load shows an alert whose retry calls onRetryLoad; otherwise Dots is
                // shown while the lesson is absent.
                if (loadFailed) {
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Txt(t("lesson.loadFailed"), 12f, 17f, color = C.alert, modifier = Modifier.weight(1f))
                        Box(
                            Modifier.clip(Rd.pill).background(Color.White.copy(alpha = 0.7f)).press(onRetryLoad)
                                .padding(horizontal = 12.dp, vertical = 5.dp)
                        ) {
                            Txt(t("common.retry"), 11.5f, 16f, weight = FontWeight.SemiBold, color = C.alert)
                        }
                    }
                } else Dots()
            }
        }
        // Early return keeps the rest of the screen, which dereferences lesson, from composing.
        return
    }
    Column(Modifier.fillMaxSize().background(C.bg)) {
        TopBar(c.title, null, onBack = onBack)
        // Counts over the whole list, not the section: idx 2 in a list of 5 reads as the ofLabel
        // text, then 3, then the of text, then 5.
        Txt(
            "${t("lesson.ofLabel")} ${idx + 1} ${t("progress.of")} ${lessons.size}", 11.5f, 16f,
            color = C.ink40, modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            align = TextAlign.Center,
        )
        val direct = isDirectMedia(lesson.sourceId)
        // Locked lessons get no player.
        if (lesson.state != LState.LOCKED && lesson.sourceType == "youtube") {
            Box(Modifier.padding(horizontal = 24.dp)) {
                // key restarts Player's composition per lesson id, so player state from the
                // previous lesson is dropped. The first callback feeds livePos and the second
                // forwards position and done flag to onSave.
                key(lesson.id) {
                    Player(lesson, { livePos = it }, { pos, done -> onSave(lesson, pos, done) })
                }
            }
            Spacer(Modifier.height(4.dp))
        } else if (lesson.state != LState.LOCKED && direct) {
            Box(Modifier.padding(horizontal = 24.dp)) {
                key(lesson.id) {
                    // WebVideo receives no position callbacks, so livePos stays at the saved
                    // position for direct media.
                    WebVideo(lesson.sourceId)
                }
            }
            Spacer(Modifier.height(4.dp))
        }
        // weight(1f) gives the scrolling details the height left below the top bar, counter and
        // player.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 22.dp)
                .padding(bottom = 24.dp)
        ) {
            Spacer(Modifier.height(8.dp))
            // Unlocked lessons get the full details; locked lessons fall to the else branch, which
            // offers only a way back.
            if (lesson.state != LState.LOCKED) {
            // Sources that are neither youtube nor direct media get an explanatory card in place
            // of a player, but the rest of the details still show.
            if (lesson.sourceType != "youtube" && !direct) {
                Column(Modifier.fillMaxWidth().clip(Rd.xxl).background(C.soft).padding(24.dp)) {
                    Txt(t("lesson.notEmbeddable"), 15f, 22f, weight = FontWeight.SemiBold, color = C.primary)
                    Txt(t("lesson.notEmbeddableBody"), 12.5f, 18f, color = C.primary.copy(alpha = 0.7f))
                }
                Spacer(Modifier.height(12.dp))
            }
            Txt(lesson.title, 18f, 28f, weight = FontWeight.SemiBold)
            // Position within the lesson's section, shown only when the
            // section holds more than one lesson.
            val sectionLessons = lessons.filter { it.sectionId == lesson.sectionId }
            val sectionIndex = sectionLessons.indexOfFirst { it.id == lesson.id }
            val secLabel = t("lesson.sectionLabel")
            // Example: second of four section lessons gives " · " plus the ofLabel text, 2, the of
            // text and 4; a one-lesson section gives an empty suffix.
            val sectionPosition = if (sectionIndex >= 0 && sectionLessons.size > 1) " \u00b7 ${t("lesson.ofLabel")} ${sectionIndex + 1} ${t("progress.of")} ${sectionLessons.size}" else ""
            Spacer(Modifier.height(2.dp))
            Txt("$secLabel ${lesson.section}$sectionPosition", 11.5f, 16f, color = C.ink40)
            Spacer(Modifier.height(12.dp))
            // Matched by display name; when no catalog teacher has that name, teacher is null,
            // Avatar gets no URL and onTeacher is called with null.
            val teacher = cat.teachers.firstOrNull { it.name == lesson.teacher }
            Row(
                Modifier.fillMaxWidth().height(60.dp).cardShadow(Rd.xl).clip(Rd.xl).background(C.surface)
                    .press { onTeacher(teacher) }.padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Avatar(lesson.teacher, teacher?.avatarUrl, 34)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Txt(lesson.teacher, 14.5f, 20f, weight = FontWeight.SemiBold, maxLines = 1)
                    Txt(t("lesson.teacherPage"), 11.5f, 16f, color = C.ink40, maxLines = 1)
                }
                Glyph("forward", C.ink40, 16)
            }
            Spacer(Modifier.height(12.dp))
            // Progress shows the furthest of the live and the saved position.
            WatchedBar(maxOf(livePos, lesson.positionSeconds), lesson.duration)
            Spacer(Modifier.height(10.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Previous and next come from the whole list by index, so they can cross section
                // boundaries.
                val prev = lessons.getOrNull(idx - 1)
                if (prev != null) {
                    Box(
                        Modifier.weight(1f).height(44.dp).clip(Rd.pill).background(C.surface)
                            .press { onOpen(prev) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Txt(t("lesson.previous"), 13f, 18f, weight = FontWeight.SemiBold, color = C.ink)
                    }
                }
                val next = lessons.getOrNull(idx + 1)
                // Only the last case is pressable. With no next lesson a static end label shows,
                // and a locked next lesson shows a disabled-looking label.
                when {
                    next == null -> Box(
                        Modifier.weight(1f).height(44.dp).clip(Rd.pill).background(C.mint),
                        contentAlignment = Alignment.Center,
                    ) {
                        Txt(t("lesson.last"), 13f, 18f, weight = FontWeight.SemiBold, color = C.mintInk)
                    }
                    next.state == LState.LOCKED -> Box(
                        Modifier.weight(1f).height(44.dp).clip(Rd.pill).background(C.surface),
                        contentAlignment = Alignment.Center,
                    ) {
                        Txt(t("lesson.nextLocked"), 12f, 17f, weight = FontWeight.Medium, color = C.ink40)
                    }
                    else -> Box(
                        Modifier.weight(1f).height(44.dp).clip(Rd.pill).background(C.primary)
                            .press { onOpen(next) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Txt(t("lesson.nextLesson"), 13f, 18f, weight = FontWeight.SemiBold, color = Color.White)
                    }
                }
            }
            // The mark-done control and its error rows disappear once the lesson is done.
            if (!lesson.done) {
                // Takes the furthest position, for example live 95 and saved 120 sends 120. onSave
                // runs only after saveProgress returns without throwing. Any exception sets
                // saveFailed instead, and saving is cleared on both paths.
                val mark: suspend () -> Unit = {
                    val position = maxOf(livePos, lesson.positionSeconds)
                    try {
                        Api.saveProgress(lesson.id, position, true)
                        onSave(lesson, position, true)
                        saveFailed = false
                    } catch (_: Exception) {
                        saveFailed = true
                    }
                    saving = false
                }
                Spacer(Modifier.height(10.dp))
                // saving is set before launch, so a second tap during the request does nothing;
                // the label is swapped for Dots until mark finishes.
                Row(
                    Modifier.fillMaxWidth().height(44.dp).clip(Rd.pill).background(C.surface)
                        .press { if (!saving) { saving = true; scope.launch { mark() } } },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (saving) Dots(C.ink60, 6) else {
                        Glyph("check", C.ink60, 14)
                        Spacer(Modifier.width(6.dp))
                        Txt(t("lesson.markDone"), 12.5f, 18f, color = C.ink60)
                    }
                }
                // Caller-reported failure, for example from Player's onSave path; its retry goes
                // back to the caller, not to mark.
                if (progressSaveFailed) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Txt(t("lesson.progressSaveFailed"), 12f, 17f, color = C.alert, modifier = Modifier.weight(1f))
                        Box(
                            Modifier.clip(Rd.pill).background(Color.White.copy(alpha = 0.7f)).press(onRetryProgress)
                                .padding(horizontal = 12.dp, vertical = 5.dp)
                        ) {
                            Txt(t("common.retry"), 11.5f, 16f, weight = FontWeight.SemiBold, color = C.alert)
                        }
                    }
                }
                // Local failure of mark; retry re-runs mark under the same saving guard as the
                // main button.
                if (saveFailed) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Txt(t("lesson.saveFailed"), 12f, 17f, color = C.alert, modifier = Modifier.weight(1f))
                        Box(
                            Modifier.clip(Rd.pill).background(Color.White.copy(alpha = 0.7f))
                                .press { if (!saving) { saving = true; scope.launch { mark() } } }
                                .padding(horizontal = 12.dp, vertical = 5.dp)
                        ) {
                            Txt(t("common.retry"), 11.5f, 16f, weight = FontWeight.SemiBold, color = C.alert)
                        }
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            Txt(t("lesson.sectionLessons"), 14f, 20f, weight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            // Falls back to the full lesson list when the section filter finds nothing.
            LessonRows(sectionLessons.ifEmpty { lessons }, onOpen)
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Sets showReport, which composes ReportSheet at the top of this function; the
                // sheet's dismiss callback clears it.
                Row(
                    Modifier.press { showReport = true }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Glyph("flag", C.ink60, 13)
                    Spacer(Modifier.width(6.dp))
                    Txt(t("report.trigger"), 12f, 17f, color = C.ink60)
                }
                Txt(t("lesson.saved"), 12f, 17f, color = C.ink40)
            }
            Spacer(Modifier.height(24.dp))
            } else {
                // Locked lessons only offer a button back to the previous lesson in list order,
                // and only when one exists.
                val prev = lessons.getOrNull(idx - 1)
                Column(
                    Modifier.fillMaxWidth().cardShadow(Rd.xxl).clip(Rd.xxl).background(C.surface)
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Lot(R.raw.locked, Modifier.width(200.dp).aspectRatio(1.2975f))
                    Txt(t("lesson.lockedTitle"), 17f, 24f, weight = FontWeight.SemiBold)
                    Spacer(Modifier.height(6.dp))
                    Txt(t("lesson.lockedBody"), 15f, 24f, color = C.ink60, align = TextAlign.Center)
                    if (prev != null) {
                        Spacer(Modifier.height(16.dp))
                        PrimaryButton(t("lesson.openPrev", "title" to prev.title), onClick = { onOpen(prev) })
                    }
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
