/*
 * Provides three Compose pieces: a card that shows how much of a video has been watched, an inline
 * video player built on a WebView, and the welcome screen. WatchedBar turns watched and total into
 * a percentage that drives both its label and its bar. WebVideo wraps the WebView from
 * webVideoView in an AndroidView and destroys it when released. Welcome lays out an animated
 * illustration, title texts, a notices slot and a start button, with a locale switch overlaid in
 * the top-right corner.
 */
package app.obdano

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Clamps the percentage: watched 30 of total 120 gives 25, watched 90 of total 60 is capped to 60
 * and gives 100, a negative watched gives 0 through coerceIn, and a total of 0 or less gives 0
 * without dividing.
 */
@Composable
internal fun WatchedBar(watched: Int, total: Int) {
    val pct = if (total > 0) ((minOf(watched, total) * 100) / total).coerceIn(0, 100) else 0
    Column(
        modifier = Modifier.fillMaxWidth().clip(Rd.md).background(C.surface).padding(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Txt(
                "${t("lesson.watched")} ${durationLabel(watched)} ${t("progress.of")} ${durationLabel(total)}",
                12f,
                17f,
                color = C.ink60,
            )
            Txt("$pct%", 12f, 17f, FontWeight.Bold, C.primary)
        }
        Spacer(Modifier.height(8.dp))
        ProgressBar(pct, 6)
    }
}

// Plays the video with the HTML5 player of a WebView.
@Composable
internal fun WebVideo(url: String) {
    // The factory builds the WebView once, and onRelease destroys it when the AndroidView leaves
    // composition. The 16:9 black box frames the player.
    AndroidView(
        factory = { context -> webVideoView(url, context) },
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black),
        onRelease = { it.destroy() },
    )
}

// The WebView of WebVideo: an HTML5 video page for url.
fun webVideoView(url: String, context: Context): WebView {
    // Serves as the page origin for loadDataWithBaseURL, so the inline HTML is not loaded with an
    // empty origin.
    val baseUrl = "https://player.example"
    // htmlEncode escapes quotes and angle brackets, so any url stays inside the src attribute
    // value.
    val html = "<html><body style=\"margin:0;background:#000\">" +
        "<video src=\"${TextUtils.htmlEncode(url)}\" controls autoplay playsinline style=\"width:100%;height:100%;object-fit:contain\"></video>" +
        "</body></html>"
    return WebView(context).apply {
        setBackgroundColor(android.graphics.Color.BLACK)
        settings.javaScriptEnabled = true
        // Without this line, the autoplay attribute would wait for a tap before playback starts.
        settings.mediaPlaybackRequiresUserGesture = false
        // Passes null when the context is not an Activity.
        webChromeClient = Chrome(context as? Activity) { }
        // Runs after the settings above, so they apply to this load.
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
    }
}

@Composable
fun Welcome(locale: String, onLocale: (String) -> Unit, onStart: () -> Unit, notices: @Composable ColumnScope.() -> Unit = {}) {
    // Slow vertical floating of the hero illustration.
    val dy by rememberInfiniteTransition("f").animateFloat(
        0f,
        -8f,
        infiniteRepeatable(tween(3000, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "dy",
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C.bg)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
                .padding(bottom = 40.dp),
        ) {
            // weight(1f) gives the illustration all height left over by the texts and button,
            // which keeps them at the bottom.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(bottom = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The offset is applied in graphicsLayer, so the image moves by up to 8 dp in
                // drawing only and never shifts the layout.
                Image(
                    painterResource(R.drawable.ill_hero),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(0.92f).graphicsLayer { translationY = dy.dp.toPx() },
                    contentScale = ContentScale.Fit,
                )
            }
            Txt(t("app.name"), 42f, 50f, FontWeight.ExtraBold, C.ink, letterSpacing = -0.5f)
            Spacer(Modifier.height(12.dp))
            Txt(t("app.tagline"), 16f, 28f, color = C.ink60)
            Spacer(Modifier.height(32.dp))
            // An optional slot placed just above the button, empty by default.
            notices()
            // clip comes before background, so the fill takes the same Rd.pill shape that is
            // passed to ctaShadow.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .ctaShadow(Rd.pill)
                    .clip(Rd.pill)
                    .background(C.primary)
                    .press(onStart),
                contentAlignment = Alignment.Center,
            ) {
                Txt(t("welcome.cta"), 15f, 22f, FontWeight.Bold, Color.White)
            }
        }
        // Drawn after the Column in the outer Box, so the switch sits on top of the column in the
        // top-right corner.
        Box(modifier = Modifier.align(Alignment.TopEnd).padding(24.dp)) {
            LocaleSwitchCompact(locale, onLocale)
        }
    }
}
