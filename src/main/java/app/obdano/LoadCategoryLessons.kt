package app.obdano

import androidx.compose.runtime.MutableState

suspend fun loadCategoryLessons(
  ids: List<String>,
  route: Route,
  catLessonsDelegate: MutableState<Map<String, List<CatLesson>>>,
  catFailDelegate: MutableState<Set<String>>
) {
    try {
        val list = Api.categoryLessons(ids)
        val map = catLessonsDelegate.value
        // Needs a CategoryPage route. A failed cast is caught, then the cast is repeated below and
        // thrown out.
        catLessonsDelegate.value = map + Pair((route as Route.CategoryPage).category.id, list)
    } catch (e: Exception) {
        val set = catFailDelegate.value
        catFailDelegate.value = set + (route as Route.CategoryPage).category.id
    }
}
