/*
 * Assembles the viewer's course list from the published path catalogue, in position order, joining
 * four reads by id: progress per path, the viewer's course access, teacher names and each path's
 * category. Only the catalogue read is required; if any other read fails it becomes an empty
 * array, so courses show zero progress, no teacher name, no enrolment or only the catalogue's
 * category. Each row is shaped by Api.courseFrom, and its category is then set afterwards.
 */
package app.obdano

import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet

/**
 * Richer per-path fields from `path_catalogue`, enrolled + progress from path_progress / course_access.
 */
suspend fun loadCourses(viewer: Profile): List<Course> {
    // Admin and team viewers count as enrolled in every path, whatever course_access returns.
    val canSeeAll = viewer.role == "admin" || viewer.role == "team"
    val rows = JSONArray(Api.call("GET", "/rest/v1/path_catalogue?select=*&is_published=eq.true&order=position", null))
    val progressArr = try {
        JSONArray(Api.call("GET", "/rest/v1/path_progress?select=path_id,lessons_total,lessons_done,seconds_total,percent", null))
    } catch (t: Throwable) {
        JSONArray()
    }
    val accessArr = try {
        JSONArray(Api.call("GET", "/rest/v1/course_access?select=course_id&user_id=eq.${viewer.id}", null))
    } catch (t: Throwable) {
        JSONArray()
    }
    val teachersArr = try {
        JSONArray(Api.call("GET", "/rest/v1/teachers?select=id,name", null))
    } catch (t: Throwable) {
        JSONArray()
    }
    // Category per path id; takes precedence over the catalogue row's category_id.
    val pathsArr = try {
        JSONArray(Api.call("GET", "/rest/v1/paths?select=id,category_id", null))
    } catch (t: Throwable) {
        JSONArray()
    }
    val progressByPath = HashMap<String, JSONObject>()
    for (i in 0 until progressArr.length()) {
        val o = progressArr.optJSONObject(i)
        // If a path_id appears twice, the later row wins.
        progressByPath[o.optString("path_id")] = o
    }
    val taken = HashSet<String>()
    // Access rows store course_id, and these values are matched against path ids below.
    for (i in 0 until accessArr.length()) taken.add(accessArr.optJSONObject(i).optString("course_id"))
    val teacherNames = HashMap<String, String>()
    for (i in 0 until teachersArr.length()) {
        val o = teachersArr.optJSONObject(i)
        teacherNames[o.optString("id")] = o.optString("name")
    }

    val categoryByPathId = HashMap<String, String?>()
    for (i in 0 until pathsArr.length()) {
        val o = pathsArr.optJSONObject(i)
        categoryByPathId[o.optString("id")] = o.optText("category_id")
    }

    return List(rows.length()) { i ->
        val o = rows.optJSONObject(i)
        val id = o.optString("id")
        val p = progressByPath[id]
        // A path with no progress row gets 0 for done, seconds and percent.
        val c = Api.courseFrom(
            path = o,
            done = p?.optInt("lessons_done") ?: 0,
            secsDone = p?.optInt("seconds_total") ?: 0,
            pct = p?.optInt("percent") ?: 0,
            enrolled = canSeeAll || taken.contains(id),
            leadTeacherName = teacherNames[o.optString("lead_teacher_id")],
        )
        // The catalogue's category_id is used only where paths gives none. If it is blank,
        // the result is null.
        c.copy(categoryId = categoryByPathId[id] ?: o.optText("category_id"))
    }
}
