/*
 * Holds an access and refresh token pair with expiry, user id and optional email.
 */
package app.obdano

class Session(val access: String, val refresh: String, val expiresAt: Long, val userId: String, val email: String?)
