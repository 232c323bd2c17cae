package app.obdano

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

internal fun addPlayerLog(log: SnapshotStateList<String>, line: String) {
    log.add(line)
}

// Saves the last reported second with the ended flag, unless that second was already saved.
internal fun flushPlayer(
    onSave: (Int, Boolean) -> Unit,
    ended: MutableState<Boolean>,
    last: MutableState<Int>,
    savedAt: MutableState<Long>,
) {
    if (last.value.toLong() != savedAt.value) {
        savedAt.value = last.value.toLong()
        onSave(last.value, ended.value)
    }
}

// One postMessage JSON object, {"type": ...}, with the types and fields of Bridge's methods
// tick(sec, playing), state(code), err(code), log(m) and pos(sec), plus duration(sec) for the
// duration state.
internal fun handleBridgeMessage(
    onSave: (Int, Boolean) -> Unit,
    onPos: (Int) -> Unit,
    log: SnapshotStateList<String>,
    failCode: MutableState<Int?>,
    duration: MutableState<Int>,
    playing: MutableState<Boolean>,
    ended: MutableState<Boolean>,
    last: MutableState<Int>,
    savedAt: MutableState<Long>,
    json: String,
) {
    val o = JSONObject(json)
    when (o.optString("type")) {
        "tick" -> {
            val sec = o.optInt("sec")
            playing.value = o.optBoolean("playing")
            // Saves at most once per 10 seconds of forward progress.
            if (sec - savedAt.value >= 10) {
                savedAt.value = sec.toLong()
                onSave(sec, false)
            }
        }
        "state" -> when (o.optInt("code")) {
            // ended: the final save at the last position happens once, even if that second was saved
            0 -> {
                playing.value = false
                if (!ended.value) {
                    ended.value = true
                    savedAt.value = last.value.toLong()
                    onSave(last.value, true)
                }
            }
            // paused: cleared so that playback after an end counts as unfinished again
            2 -> {
                playing.value = false
                ended.value = false
                flushPlayer(onSave, ended, last, savedAt)
            }
        }
        "err" -> {
            addPlayerLog(log, "player onError ${o.optInt("code")}")
            failCode.value = o.optInt("code")
        }
        "log" -> addPlayerLog(log, o.optString("m"))
        "pos" -> {
            val sec = o.optInt("sec")
            if (sec != last.value) { last.value = sec; onPos(sec) }
        }
        "duration" -> duration.value = o.optInt("sec")
    }
}
