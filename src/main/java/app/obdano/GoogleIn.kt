/*
 * Runs Google sign-in and reports the result as one Outcome. A random nonce is hashed into a
 * Credential Manager request. The returned ID token and the unhashed nonce then go to
 * Api.signInWithGoogleIdToken. Coroutine cancellation is always rethrown, credential errors are
 * sorted by outcomeFor, and server errors become Failed. messageFor turns a Fallback or Failed
 * reason into text for the user.
 */
package app.obdano

import android.app.Activity
import android.util.Base64
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.SecureRandom
import java.util.concurrent.CancellationException

object GoogleIn {

    /** كل النتائج الاحتمالية، مفصولة تماماً: إلغاء = لا شيء، فشل = خطأ. */
    sealed class Outcome {
        data object Signed : Outcome()
        /** أغلق المستخدم النافذة. */
        data object Cancelled : Outcome()
        /** لا يوجد حساب أو مزوّد متاح، أو الميزة غير مدعومة. */
        data class Fallback(val why: String) : Outcome()
        /** فشل تسجيل الدخول، مع سبب الخطأ. */
        data class Failed(val why: String) : Outcome()
    }

    /** تسجيل الدخول بحساب Google عبر Credential Manager، ثم إرسال الرمز إلى الخادم. */
    suspend fun run(
        activity: Activity,
        onLoading: () -> Unit = {},
    ): Outcome {
        if ("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com".isBlank()) return Outcome.Fallback("no_client_id")

        // Nonce عشوائي: يُرسل كاملاً إلى الخادم ويُرسل هاشه إلى Google.
        val rawNonce = ByteArray(32).also { SecureRandom().nextBytes(it) }
            .let { b -> Base64.encodeToString(b, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE) }
        // The raw nonce is 32 random bytes in URL-safe Base64 with no padding, which gives 43
        // characters. Google gets only its hash, and the raw value is kept for the server call
        // below.
        val hashedNonce = Api.nonceHash(rawNonce)

        // Filtering by authorized accounts is off, so every Google account on the device is
        // offered. Auto-select is off, so the user always picks one.
        val request = GetCredentialRequest(listOf(
            GetGoogleIdOption.Builder()
                .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(false)
                .setAutoSelectEnabled(false)
                .setNonce(hashedNonce)
                .build(),
        ))
        // Cancellation is rethrown so the coroutine stops instead of reporting Failed. Every other
        // exception is mapped by outcomeFor.
        val cred = runCatching {
            CredentialManager.create(activity).getCredential(
                activity,
                request,
            )
        }.getOrElse { ex ->
            if (ex is CancellationException) throw ex
            return outcomeFor(ex)
        }
        // The early return inside this inline lambda leaves run itself with Failed. A failure in
        // createFrom is not a GetCredentialException, so it becomes Failed with its class name.
        val token = runCatching {
            val c = cred.credential
            if (c !is CustomCredential ||
                c.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                return Outcome.Failed("unexpected_credential")
            }
            GoogleIdTokenCredential.createFrom(c.data).idToken
        }.getOrElse { ex ->
            if (ex is CancellationException) throw ex
            return outcomeFor(ex)
        }
        // onLoading fires only once a token exists, so it is never called while the account picker
        // is open.
        onLoading()
        return try {
            Api.signInWithGoogleIdToken(token, rawNonce)
            Outcome.Signed
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // ApiError goes through userMsg. Any other error uses its message, or "id_token" when
            // the message is null.
            Outcome.Failed(if (e is ApiError) userMsg(e) else (e.message ?: "id_token"))
        }
    }

    /**
     * The specific subclasses must be checked before the GetCredentialException base case.
     * Otherwise NoCredentialException would give Failed(type) instead of
     * Fallback("no_credential").
     */
    fun outcomeFor(t: Throwable): Outcome = when (t) {
        is GetCredentialCancellationException -> Outcome.Cancelled
        is NoCredentialException -> Outcome.Fallback("no_credential")
        is GetCredentialProviderConfigurationException -> Outcome.Fallback("no_provider")
        is GetCredentialUnsupportedException -> Outcome.Fallback("unsupported")
        is GetCredentialException -> Outcome.Failed(t.type)
        else -> Outcome.Failed(t.javaClass.simpleName)
    }

    /** رسالة عربية للمستخدم حسب سبب الفشل. */
    fun messageFor(why: String): String = when {
        // Only "network" is matched ignoring case. For example, "java.net.UnknownHostException"
        // gives MSG_OFFLINE.
        why.contains("network", true) ||
            why.contains("UnknownHost") || why.contains("IOException") ->
            MSG_OFFLINE
        // A reason with any character in 0x600..0x6FF is shown unchanged. A code such as
        // "unexpected_credential" falls through to the generic retry text.
        why.any { it.code in 0x600..0x6FF } -> why
        else -> "تسجيل الدخول بحساب Google ما كملش. جرّب تاني، أو سجّل بالإيميل."
    }
}
