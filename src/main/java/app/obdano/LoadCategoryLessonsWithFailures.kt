package app.obdano

import androidx.compose.runtime.MutableState

suspend fun loadCategoryLessonsWithFailures(
  ids: List<String>,
  route: Route,
  catLessonsDelegate: MutableState<Map<String, List<CatLesson>>>,
  catFailDelegate: MutableState<Set<String>>
) {
    try {
        val list = Api.categoryLessons(ids)
        val map = catLessonsDelegate.value
        // Route must be a Route.CategoryPage. Otherwise this cast's exception reaches the catch,
        // whose own cast then throws out.
        val id = (route as Route.CategoryPage).category.id
        catLessonsDelegate.value = map + Pair(id, list)
        val set = catFailDelegate.value
        // A success clears any earlier failure mark for this category.
        catFailDelegate.value = set - id
    } catch (e: Exception) {
        val map2 = catLessonsDelegate.value
        val id2 = (route as Route.CategoryPage).category.id
        // Only mark as failed when no lessons were loaded earlier
        if (map2.get(id2) == null) {
            val set2 = catFailDelegate.value
            catFailDelegate.value = set2 + id2
        }
    }
}
