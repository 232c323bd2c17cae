package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Exchange a Google ID token for a session; persists and returns the session like signIn/signUp.
suspend fun Api.signInWithGoogleIdToken(idToken: String, rawNonce: String): Session = withContext(Dispatchers.IO) {
    val body = googleIdTokenBody(idToken, rawNonce)
    val j = JSONObject(read(conn("https://backend.example/auth/v1/token?grant_type=id_token", "POST", body, emptyMap())))
    // If the request, parsing or sessionFrom throws, the stored session is left unchanged.
    sessionFrom(j).also { Store.session = it }
}
