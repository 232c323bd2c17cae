package app.obdano

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Main-frame failures mark the page as failed; sub-resource errors are ignored.
internal class PlayerWebClient(
    private val log: SnapshotStateList<String>,
    private val pageFail: MutableState<Boolean>,
) : WebViewClient() {
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // A failing image or script must not fail the whole page, so only main-frame errors count.
        if (request.isForMainFrame) {
            addPlayerLog(log, "page error")
            pageFail.value = true
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        if (request.isForMainFrame) {
            addPlayerLog(log, "http ${errorResponse.statusCode}")
            pageFail.value = true
        }
    }

    // Pin main-frame navigation to the app's own host (https, exact host):
    // anything else, or a request without a URL, is blocked. Sub-resources
    // are left alone.
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // Returning false lets WebView load iframe navigations itself, unchecked.
        if (!request.isForMainFrame) return false
        // Returning true means WebView does not load it, so a URL-less request goes nowhere.
        val url = request.url ?: return true
        val home = Uri.parse("https://academy.example")
        val sameHost = url.scheme == "https" && url.host == home.host
        return !sameHost
    }
}
