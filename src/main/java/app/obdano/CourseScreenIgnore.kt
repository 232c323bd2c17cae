package app.obdano

/** No-op course handler. */
internal object CourseScreenIgnore : (Course) -> Nothing? {
    /**
     * Always returns null; the course argument is never read.
     */
    override fun invoke(course: Course) = null
}
