package app.obdano

import android.webkit.JavascriptInterface

// JS → Kotlin bridge for the embedded player. @JavascriptInterface methods are not called on the UI
// thread, hence the @Volatile state. `ended` marks a finished video; `lastPos` caches the newest
// reported position for the pause and end saves.
class Bridge(
    val save: (sec: Int, ended: Boolean) -> Unit,
    val log: (msg: String) -> Unit,
    val onFail: (code: Int) -> Unit,
    val onPos: (sec: Int) -> Unit,
) {
    @Volatile var ended = false
    @Volatile var lastPos = 0

    @JavascriptInterface
    fun tick(sec: Int, playing: Boolean) {
        save(sec, false)
    }

    @JavascriptInterface
    fun state(code: Int) {
        if (code == 0) {                // ended → final save at the last position
            ended = true
            // state() carries no position, so the final save uses the newest position from pos(),
            // or 0 if none arrived.
            save(lastPos, true)
        } else if (code == 2) {         // paused → save up to that point
            // Cleared so that playback after an end counts as unfinished again.
            ended = false
            // Nothing is saved while lastPos is still 0.
            if (lastPos > 0) save(lastPos, false)
        }
    }

    @JavascriptInterface
    fun err(code: Int) {
        // The hint only decorates the log line; onFail still gets the raw code.
        val hint = when (code) {
            100 -> " (video not found)"
            101, 150 -> " (embedding not allowed by the owner)"
            5 -> " (html5 error)"
            2 -> " (bad parameter)"
            else -> ""
        }
        log.invoke("player onError $code$hint")
        onFail(code)
    }

    @JavascriptInterface
    fun log(m: String) { log.invoke(m) }

    @JavascriptInterface
    fun pos(sec: Int) {
        // A repeated report of the same second is dropped, so onPos fires only when the position
        // changes.
        if (sec != lastPos) { lastPos = sec; onPos(sec) }
    }
}
