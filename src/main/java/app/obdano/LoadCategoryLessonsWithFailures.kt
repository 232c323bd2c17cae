/*
 * Fetches lessons for the given ids into the current category page's entry. Success also clears
 * that category's failure mark, while a failed fetch marks it only if nothing is cached.
 */
package app.obdano

import androidx.compose.runtime.MutableState

suspend fun loadCategoryLessonsWithFailures(
  ids: List<String>,
  route: Route,
  catLessons: MutableState<Map<String, List<CatLesson>>>,
  catFail: MutableState<Set<String>>
) {
    try {
        val list = Api.categoryLessons(ids)
        val id = (route as Route.CategoryPage).category.id
        catLessons.value = catLessons.value + Pair(id, list)
        // Removing the id lets a later successful retry clear an earlier failure; an absent id
        // leaves the set unchanged.
        catFail.value = catFail.value - id
    } catch (e: Exception) {
        val id = (route as Route.CategoryPage).category.id
        // Only mark as failed when no lessons were loaded earlier
        if (catLessons.value[id] == null) {
            catFail.value = catFail.value + id
        }
    }
}
