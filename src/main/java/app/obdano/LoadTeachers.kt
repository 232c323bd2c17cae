/*
 * Reads teachers' id, name and avatar URL and maps each returned row, in order, to a Teacher.
 */
package app.obdano

import org.json.JSONArray

suspend fun loadTeachers(): List<Teacher> {
    val arr = JSONArray(Api.call("GET", "/rest/v1/teachers?select=id,name,avatar_url", null))
    return List(arr.length()) { i ->
        val o = arr.optJSONObject(i)
        Teacher(o.optString("id"), o.optString("name"), o.optText("avatar_url"))
    }
}
