/*
 * Builds the published category list, in position order, from two REST reads: the categories
 * themselves and a catalogue of course totals. Totals are joined to categories by slug, and
 * optional fields fall back to defaults.
 */
package app.obdano

import org.json.JSONArray
import java.util.HashMap

suspend fun loadCategories(): List<Category> {
    val cats = JSONArray(Api.call("GET", "/rest/v1/categories?select=id,slug,title,accent,icon,svg_url,animation_url,position&is_published=eq.true&order=position", null))
    val catalogue = JSONArray(Api.call("GET", "/rest/v1/category_catalogue?select=slug,courses_total", null))
    val totals = HashMap<String, Int>()
    for (i in 0 until catalogue.length()) {
        val o = catalogue.optJSONObject(i)
        // If a slug appears twice, the later total wins.
        totals[o.optString("slug")] = o.optInt("courses_total")
    }
    return List(cats.length()) { i ->
        val c = cats.optJSONObject(i)
        // A category with no catalogue row gets 0 courses.
        Category(
            id = c.optString("id"), slug = c.optString("slug"),
            title = c.optString("title"), accent = c.optText("accent") ?: "lilac",
            courses = totals[c.optString("slug")] ?: 0,
            animationUrl = c.optText("animation_url"),
            svgUrl = c.optText("svg_url"),
            icon = c.optText("icon") ?: "book-open",
        )
    }
}
