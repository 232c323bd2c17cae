/*
 * Fetches lessons for the given ids and stores them under the current category page's id; any
 * exception instead adds that id to the failed set.
 */
package app.obdano

import androidx.compose.runtime.MutableState

suspend fun loadCategoryLessons(
  ids: List<String>,
  route: Route,
  catLessons: MutableState<Map<String, List<CatLesson>>>,
  catFail: MutableState<Set<String>>
) {
    try {
        val list = Api.categoryLessons(ids)
        // The route must be a Route.CategoryPage, or the cast throws.
        catLessons.value = catLessons.value + Pair((route as Route.CategoryPage).category.id, list)
    } catch (e: Exception) {
        catFail.value = catFail.value + (route as Route.CategoryPage).category.id
    }
}
