/*
 * Holds a user's identity, optional contact details, role and banned flag.
 */
package app.obdano

data class Profile(
    val id: String, val email: String?, val name: String?,
    val avatarUrl: String?, val role: String, val banned: Boolean,
)
