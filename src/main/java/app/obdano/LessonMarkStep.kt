package app.obdano

/** Runs the suspending mark action. */
internal suspend fun lessonMarkStep(mark: suspend () -> Unit) {
    // Exceptions from mark reach the caller; nothing here catches them.
    mark()
}
