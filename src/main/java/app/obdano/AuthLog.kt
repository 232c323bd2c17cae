package app.obdano

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Fields are Compose state, so any composable reading them recomposes on each update.
 */
object AuthLog {
    var cb by mutableStateOf("no callback received")
    var err by mutableStateOf("—")
    var prof by mutableStateOf("—")
    var body by mutableStateOf("")
    var partial by mutableStateOf("")

    fun callback(v: String) { cb = v }
    /**
     * Only the first 300 characters of the raw body are kept.
     */
    fun authError(code: Int, msg: String, raw: String) { err = "HTTP $code · $msg"; body = raw.take(300) }
    fun profileRead(v: String) { prof = v }
    fun part(v: String) { partial = v }
}
