package app.obdano

import org.json.JSONObject

/**
 * Exchanges the OAuth authorization `code` for a [Session] using the PKCE `code_verifier`:
 * POST to the `grant_type=pkce` token endpoint, store the session, and clear the verifier.
 */
internal class ExchangeLoader(private val code: String) {
    suspend operator fun invoke(): Session {
        // The stored verifier is preferred; without either one the exchange cannot run.
        val verifier = Store.verifier
            ?: Api.verifier
            ?: throw ApiError(0, "خلصت صلاحية تسجيل الدخول، ارجع وجرّب زرار Google تاني.")
        val body = JSONObject().put("auth_code", code).put("code_verifier", verifier).toString()
        val con = Api.conn("https://backend.example/auth/v1/token?grant_type=pkce", "POST", body, emptyMap())
        val session = Api.sessionFrom(JSONObject(Api.read(con)))
        // If the request or parsing throws, these lines are skipped and the verifier is kept.
        Store.session = session
        Store.verifier = null
        return session
    }
}
