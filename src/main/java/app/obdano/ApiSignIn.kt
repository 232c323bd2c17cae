package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Sign in with email + password; persists and returns the fresh session.
suspend fun Api.signIn(email: String, password: String): Session = withContext(Dispatchers.IO) {
    // Trimming and lowercasing mean spacing or case don't change the email sent; the password is
    // sent exactly as typed.
    val body = JSONObject()
        .put("email", email.trim().lowercase())
        .put("password", password)
        .toString()
    val j = JSONObject(read(conn("https://backend.example/auth/v1/token?grant_type=password", "POST", body, emptyMap())))
    sessionFrom(j).also { Store.session = it }
}
