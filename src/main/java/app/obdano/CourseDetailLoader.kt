package app.obdano

/**
 * Loads the detail for [course].
 */
internal class CourseDetailLoader(private val course: Course) {
    /**
     * Delegates to Api; any error from the call reaches the caller.
     */
    suspend operator fun invoke() = Api.courseDetailImpl(course)
}
