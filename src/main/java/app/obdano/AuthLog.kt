/*
 * Holds the latest sign-in diagnostics as Compose snapshot state, so any composable reading these
 * fields recomposes when a setter below changes them.
 */
package app.obdano

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object AuthLog {
    var lastCallback by mutableStateOf("no callback received")
    var lastError by mutableStateOf("—")
    var lastProfileRead by mutableStateOf("—")
    var body by mutableStateOf("")
    var partial by mutableStateOf("")

    fun callback(v: String) { lastCallback = v }
    /**
     * Keeps only the first 300 characters of the raw response, so a 2,000-character body is stored
     * as its opening 300.
     */
    fun authError(code: Int, msg: String, raw: String) { lastError = "HTTP $code · $msg"; body = raw.take(300) }
    fun profileRead(v: String) { lastProfileRead = v }
    fun part(v: String) { partial = v }
}
