package app.obdano

/**
 * Pings the auth health endpoint. Returns true when the request succeeds and false when it
 * fails for any reason.
 */
internal class ReachableChecker {
    /**
     * Catching Throwable means any failure at all yields false.
     */
    suspend operator fun invoke(): Boolean = try {
        Api.read(Api.conn("https://backend.example/auth/v1/health", "GET", null, emptyMap()))
        true
    } catch (e: Throwable) {
        false
    }
}
