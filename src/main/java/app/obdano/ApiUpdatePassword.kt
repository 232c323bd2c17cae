package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Change the password of the signed-in user (PUT /auth/v1/user, bearer = access token). Returns the
// raw response body; throws ApiError on failure.
suspend fun Api.updatePassword(password: String): String = withContext(Dispatchers.IO) {
    // The token is fetched first; if token() throws, the exception propagates and no PUT is sent.
    val tok = token()
    val body = JSONObject().put("password", password).toString()
    read(
        conn(
            "https://backend.example/auth/v1/user", "PUT", body,
            mapOf("Authorization" to "Bearer $tok"),
        ),
    )
}
