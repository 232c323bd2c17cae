package app.obdano

/** Runs the suspending mark action. */
internal suspend fun lessonMarkNext(mark: suspend () -> Unit) {
    // Suspends until mark finishes; any exception it throws reaches the caller.
    mark()
}
