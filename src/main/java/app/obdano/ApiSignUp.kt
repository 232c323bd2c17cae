package app.obdano

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Create an account; persists the session. Throws ApiError when the account still needs email confirmation.
suspend fun Api.signUp(email: String, password: String, name: String): Session = withContext(Dispatchers.IO) {
    val body = JSONObject()
        .put("email", email.trim().lowercase())
        .put("password", password)
        .put("data", JSONObject().put("full_name", name.trim()))
        .toString()
    val j = JSONObject(read(conn("https://backend.example/auth/v1/signup", "POST", body, emptyMap())))
    // A user object without access_token means the account exists but is unconfirmed. Code 200
    // because the request succeeded; the Arabic message passes through userMsg unchanged.
    if (!j.has("access_token") && j.optJSONObject("user") != null)   // email confirmation required
        throw ApiError(200, "الحساب اتعمل، بس محتاج تأكيد الإيميل الأول.")
    sessionFrom(j).also { Store.session = it }
}
