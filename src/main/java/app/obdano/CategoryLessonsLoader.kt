package app.obdano

/**
 * Loads the lessons for a set of category ids.
 */
internal class CategoryLessonsLoader(private val ids: List<String>) {
    /**
     * Delegates to Api; any error from the call reaches the caller.
     */
    suspend operator fun invoke() = Api.categoryLessonsImpl(ids)
}
