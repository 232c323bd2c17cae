/*
 * Builds a request to the project host with the caller's headers plus a bearer token from
 * Api.token, and returns Api.read's text.
 */
package app.obdano

import java.util.HashMap

suspend fun callWithAuth(extraHeaders: Map<String, String>, path: String, method: String, body: String?): String {
    val token = Api.token()
    val headers = HashMap(extraHeaders)
    // Replaces any Authorization header the caller passed.
    headers["Authorization"] = "Bearer $token"
    return Api.read(Api.conn("https://project.example$path", method, body, headers))
}
