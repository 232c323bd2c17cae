package app.obdano

/**
 * Loads the signed-in viewer's profile.
 */
internal class ProfileLoader {
    /**
     * Delegates to Api; any error from the call reaches the caller.
     */
    suspend operator fun invoke() = Api.profileImpl()
}
