/*
 * Posts a trimmed, lowercased email to the auth recover endpoint with an in-app redirect, then
 * marks a pending state and returns the raw response.
 */
package app.obdano

import org.json.JSONObject

/**
 * Requests a password-reset email for [email].
 */
internal class RecoverLoader(private val email: String) {
    suspend operator fun invoke(): String {
        val clean = email.trim().lowercase()
        val body = JSONObject()
            .put("email", clean)
            .put("redirect_to", "app.obdano://login")
            .toString()
        val con = Api.conn("https://backend.example/auth/v1/recover", "POST", body, emptyMap())
        val raw = Api.read(con)
        // This is reached only after the read returns, so a request that throws marks nothing
        // pending.
        Store.markPending(60)
        return raw
    }
}
