/*
 * Plays a lesson in an embedded WebView and keeps the host informed of progress. The WebView loads
 * the HTML that playerPage builds from the lesson's source id and start second. Page script
 * reports back through the "ObdanoBridge" object, and those callbacks update Compose state that
 * drives the blocking overlay, the error banner, and the save and back callbacks. Progress is
 * saved through onSave after every 10 seconds of playback, when the screen pauses, and once more,
 * marked complete, when playback ends. Retry buttons bump reloadKey so the WebView is rebuilt, and
 * fullscreen reports from chrome switch the activity's orientation through setPlayerBars.
 */
package app.obdano

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun Player(l: Lesson, onBack: (Int) -> Unit = {}, onSave: (Int, Boolean) -> Unit) {
    val context = LocalContext.current
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    val consoleLines = remember { mutableStateListOf<String>() }
    // Saved positions of 5 seconds or less restart the lesson from 0, so 4 becomes 0 and 42 stays
    // 42.
    val startAt = if (l.positionSeconds > 5) l.positionSeconds else 0
    // Per-lesson state is keyed on l.id, so switching lessons resets it. fullscreen and the
    // console log (consoleLines) survive a lesson change.
    var isBlocked by remember(l.id) { mutableStateOf(false) }
    var errorCode by remember(l.id) { mutableStateOf(-1) }
    var reloadKey by remember(l.id) { mutableStateOf(0) }
    // Starting at startAt makes lastResumeSec equal lastSaveAt, so a pause before any time report
    // saves nothing.
    var lastResumeSec by remember(l.id) { mutableStateOf(startAt) }
    // This is the latest reported second, even one below startAt, and it is the value saved when
    // the lesson ends.
    var lastPos by remember(l.id) { mutableStateOf(0) }
    var isCompleted by remember(l.id) { mutableStateOf(false) }
    var apiLoadError by remember(l.id) { mutableStateOf(false) }
    // The 10-second save throttle in onTime measures from this value.
    var lastSaveAt by remember(l.id) { mutableStateOf(startAt) }
    var fullscreen by remember { mutableStateOf(false) }
    // The chrome instance is remembered without a key, so one instance serves every lesson. Its
    // line callback writes into the same console list as onConsole.
    val chrome = remember { Chrome(activity) { line: String -> consoleLines.add(line) } }
    // The factory sets this so the lifecycle observer can pause and resume the live WebView.
    var currentWebView by remember(l.id) { mutableStateOf<WebView?>(null) }
    // Save the reached position when the screen is paused, and resume the WebView with the screen.
    DisposableEffect(l.id, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                currentWebView?.onPause()
                // A pause is skipped when the player API failed or nothing moved since the last
                // save. With lastResumeSec 37 and lastSaveAt 30, it saves 37 and updates
                // lastSaveAt.
                if (!apiLoadError && lastResumeSec != lastSaveAt) {
                    lastSaveAt = lastResumeSec
                    onSave(lastResumeSec, false)
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                currentWebView?.onResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Chrome reports entering and leaving fullscreen.
    chrome.onFullscreen = { on -> fullscreen = on }
    // The handler is enabled only while fullscreen, so Back leaves fullscreen first instead of
    // leaving the screen.
    BackHandler(fullscreen) { chrome.exitFullscreen() }
    // Apply orientation whenever the fullscreen state changes.
    LaunchedEffect(fullscreen) {
        // This also runs on the first composition with fullscreen false, so opening the player
        // forces portrait.
        activity?.setPlayerBars(fullscreen)
    }
    // Release whatever orientation/flags we forced as soon as the player goes away.
    DisposableEffect(Unit) {
        onDispose {
            // Clearing the forced orientation on disposal returns rotation control to the system.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            chrome.exitFullscreen()
        }
    }

    Column(Modifier.fillMaxWidth()) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(16 / 9f).background(Color.White)
        ) {
            // A change to either key disposes the old AndroidView, whose onRelease destroys its
            // WebView. The factory then runs again and reloads the page from startAt.
            key(l.id, reloadKey) {
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            tag = l.id
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            // Playback may start without a tap, so the page can autoplay.
                            settings.mediaPlaybackRequiresUserGesture = false
                            webChromeClient = chrome
                            // Page script calls these methods through the "ObdanoBridge" name.
                            addJavascriptInterface(object {
                                @JavascriptInterface
                                fun onError(code: Int) {
                                    // Any code of 0 or more shows the error banner below the
                                    // video, and -1 means no error.
                                    errorCode = code
                                }

                                @JavascriptInterface
                                fun onApiError() {
                                    // Setting both flags shows the blocking overlay and also stops
                                    // pause events from saving a position.
                                    apiLoadError = true
                                    isBlocked = true
                                }

                                @JavascriptInterface
                                fun onTime(seconds: Int) {
                                    lastPos = seconds
                                    // The resume point only advances once playback reaches
                                    // startAt. With startAt 120, an early report of 3 leaves
                                    // lastResumeSec at 120.
                                    if (seconds >= startAt) lastResumeSec = seconds
                                    // A save happens once playback is 10 seconds past the last
                                    // save: with lastSaveAt 30, a report of 40 saves 40. After a
                                    // backward seek the difference is negative, so nothing saves
                                    // until the position passes lastSaveAt + 10.
                                    if (seconds - lastSaveAt >= 10) {
                                        lastSaveAt = seconds
                                        onSave(seconds, false)
                                    }
                                }

                                @JavascriptInterface
                                fun onEnded() {
                                    // The isCompleted guard handles the end once per lesson, even
                                    // if the page reports it more than once. It saves lastPos as
                                    // completed and then hands that same second to onBack.
                                    if (!isCompleted) {
                                        isCompleted = true
                                        onSave(lastPos, true)
                                        onBack(lastPos)
                                    }
                                }

                                @JavascriptInterface
                                fun onConsole(message: String) {
                                    consoleLines.add(message)
                                }
                            }, "ObdanoBridge")
                            // The generated page is loaded under a fixed base URL. currentWebView
                            // is assigned afterwards from inside the factory.
                            loadDataWithBaseURL("https://academy.example", playerPage(l.sourceId, startAt), "text/html", "utf-8", null)
                            currentWebView = this
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { it.destroy() }
                )
            }
            // Rounded frame drawn over the video.
            Box(Modifier.matchParentSize().border(1.dp, Color(0xFFEDEAF6), Rd.xl))
            // The overlay covers the video after an API load failure. Its retry clears both flags
            // and bumps reloadKey to rebuild the WebView.
            if (isBlocked) {
                Column(
                    Modifier.matchParentSize().background(Color(0xF20B0A14)).padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Txt(t("player.blockedTitle"), 15f, 22f, FontWeight.Bold, Color.White, align = TextAlign.Center)
                    Spacer(Modifier.height(6.dp))
                    Txt(t("player.blockedBody"), 11.5f, 17f, color = Color(0xCCFFFFFF), maxLines = 4, align = TextAlign.Center)
                    Spacer(Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(
                            Modifier.clip(Rd.pill).background(Color.White)
                                .press { isBlocked = false; apiLoadError = false; reloadKey += 1 }
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            Txt(t("common.retry"), 12.5f, 18f, FontWeight.Bold, C.ink)
                        }
                        Box(
                            Modifier.clip(Rd.pill).border(1.dp, Color(0x66FFFFFF), Rd.pill)
                                .press { openInYouTube(context, l) }
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            Txt(t("player.openInYouTube"), 12.5f, 18f, FontWeight.Bold, Color.White)
                        }
                    }
                }
            }
        }
        // YouTube error banner with a retry chip.
        if (errorCode >= 0) {
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp)
                    .clip(RoundedCornerShape(14.dp)).background(C.alertSoft)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Codes 5, 101 and 150 reuse the blocked title, and 100 and 2 show the gone title.
                // Any other code, such as 1, falls back to the stalled title.
                val msg = when (errorCode) {
                    5, 101, 150 -> t("player.blockedTitle")
                    100, 2 -> t("player.goneTitle")
                    else -> t("player.stalledTitle")
                }
                Txt(msg, 12f, 17f, color = C.alert, modifier = Modifier.weight(1f))
                Box(
                    Modifier.clip(Rd.pill).background(Color.White.copy(alpha = 0.7f))
                        .press { errorCode = -1; reloadKey += 1 }
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                ) {
                    Txt(t("common.retry"), 11.5f, 16f, FontWeight.Bold, C.alert)
                }
            }
        }
        // Link row to open the lesson in YouTube.
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp).press { openInYouTube(context, l) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Glyph("flag", C.ink40, 14)
            Spacer(Modifier.width(6.dp))
            Txt(t("player.openInYouTube"), 12f, 17f, color = C.ink40)
        }
    }
}

/**
 * Only the requested orientation changes: sensor landscape while fullscreen and portrait
 * otherwise.
 */
fun Activity.setPlayerBars(fullscreen: Boolean) {
    requestedOrientation = if (fullscreen) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
