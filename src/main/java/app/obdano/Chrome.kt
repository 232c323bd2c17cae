package app.obdano

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/** Forwards console messages and shows fullscreen custom views over the activity's window. */
internal class Chrome(private val host: Activity?, val onMsg: (String) -> Unit) : WebChromeClient() {
    private var container: FrameLayout? = null
    private var custom: View? = null
    private var hideCb: CustomViewCallback? = null
    /** Called with true when a custom view goes fullscreen and with false when it is hidden. */
    var onFullscreen: ((Boolean) -> Unit)? = null

    /**
     * The text is cut to 90 characters, and a null message logs "console: ". Returning true marks
     * the message as handled.
     */
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean { onMsg("console: ${message?.message()?.take(90) ?: ""}"); return true }

    override fun onShowCustomView(view: View, cb: CustomViewCallback) {
        // Without an activity the view is neither shown nor handed back.
        val host = host ?: return
        // Only one fullscreen session at a time.
        if (custom != null) { cb.onCustomViewHidden(); return }
        custom = view; hideCb = cb
        val deco = host.window.decorView as ViewGroup
        // The view fills the box over a black backdrop.
        val box = FrameLayout(host).apply { setBackgroundColor(Color.BLACK); addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        // Adding to the decor view covers the whole window, system bars included.
        deco.addView(box, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)); container = box
        onFullscreen?.invoke(true); onMsg("fullscreen on")
    }

    override fun onHideCustomView() {
        // State is cleared before the callback, so a re-entrant hide finds nothing left to remove.
        container?.let { (host?.window?.decorView as? ViewGroup)?.removeView(it) }
        container = null; custom = null
        // A throwing callback must not skip the notification below.
        val cb = hideCb; hideCb = null
        runCatching { cb?.onCustomViewHidden() }
        onFullscreen?.invoke(false); onMsg("fullscreen off")
    }

    /** Leaves fullscreen if a custom view is currently shown. */
    fun exitFullscreen() { if (custom != null) onHideCustomView() }
}
