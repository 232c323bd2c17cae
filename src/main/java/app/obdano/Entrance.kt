package app.obdano

/**
 * Process-wide state for the entrance animations, kept outside any
 * composition so it survives screens being left and re-entered.
 */
object Entrance {
    /** Whether Home's entrance has already played in this process. */
    @Volatile var homePlayed: Boolean = false

    /** Ids whose staggered entrance has already played; thread-safe set. */
    val staggered: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
}
