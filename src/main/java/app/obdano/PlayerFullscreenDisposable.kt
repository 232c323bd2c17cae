/*
 * Exits fullscreen and then resets the activity's player bars when the player's effect is
 * disposed.
 */
package app.obdano

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

internal class PlayerFullscreenDisposable(
    private val chrome: Chrome,
    private val activity: Activity,
) : DisposableEffectResult {
    override fun dispose() {
        chrome.exitFullscreen()
        activity.setPlayerBars(false)
    }
}
