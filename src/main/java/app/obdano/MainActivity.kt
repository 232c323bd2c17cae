package app.obdano

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import java.net.URLDecoder

class MainActivity : ComponentActivity() {
    private var deepLink by mutableStateOf<String?>(null)
    private var deepErr by mutableStateOf<String?>(null)
    private var recovery by mutableStateOf(false)

    /** Bumps on every auth deep link (including error redirects). */
    private var linkTick by mutableStateOf(0)

    // Passed to App; never set in this activity, so it stays null.
    private var testCreds by mutableStateOf<Pair<String, String>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState); Store.init(this); handleLink(intent)
        setContent {
            App(deepLink, deepErr, recovery, linkTick, testCreds) {
                deepLink = null
                deepErr = null
                recovery = false
            }
        }
    }

    override fun onNewIntent(intent: Intent) { super.onNewIntent(intent); handleLink(intent) }

    /**
     * A plain field rather than Compose state, so a code delivered twice in a row is dropped, but
     * only until the activity is recreated.
     */
    private var lastCode: String? = null
    private fun handleLink(intent: Intent?) {
        val u = intent?.data ?: return; AuthLog.callback("intent · ${u.scheme ?: "-"}://${u.host ?: "-"}")
        if (u.scheme != "app.obdano" || u.host != "login") return
        linkTick++
        fun frag(n: String) = u.fragment?.split("&")?.find { it.startsWith("$n=") }?.substringAfter("=")
        // The query parameter takes precedence over the fragment.
        recovery = (u.getQueryParameter("type") ?: frag("type")) == "recovery"
        if (recovery) AuthLog.callback("app.obdano/login · recovery link")
        val code = u.getQueryParameter("code")
        if (code != null) {
            if (code == lastCode) { AuthLog.callback("app.obdano/login · code already used"); return }
            lastCode = code; AuthLog.callback("app.obdano/login · code len ${code.length}"); deepLink = code; return
        }
        if (u.fragment?.contains("access_token=") == true && Store.fragmentAllowed()) {
            val accessToken = frag("access_token")
            if (accessToken != null) {
                Store.clearPending()
                // A missing refresh token becomes "", and a missing or non-numeric expires_at
                // becomes 0.
                Store.session = Session(accessToken, frag("refresh_token") ?: "", frag("expires_at")?.toLongOrNull() ?: 0L, frag("user_id") ?: "", null)
                AuthLog.callback("app.obdano/login · session from fragment")
                // An empty string, not null, so the state differs from both no link and a code.
                deepLink = ""
                return
            }
        } else if (u.fragment?.contains("access_token=") == true) {
            AuthLog.callback("app.obdano/login · fragment tokens ignored (nothing pending)")
            recovery = false
            return
        }
        // The query error_description is preferred, then the query error, then the decoded
        // fragment error_description.
        val err = u.getQueryParameter("error_description")
            ?: u.getQueryParameter("error")
            ?: frag("error_description")?.let { URLDecoder.decode(it, "UTF-8") }
        if (err != null) { deepErr = err; AuthLog.callback("app.obdano/login · error param") }
    }
}
