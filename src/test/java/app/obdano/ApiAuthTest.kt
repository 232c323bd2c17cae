/*
 * Exercises the Api sign-in, session and error-message calls against the StubBackend rule under
 * Robolectric, then checks what each call leaves in Store and in the "obdano" shared preferences.
 * The stored session sits under the key "s" in a sealed form that only Vault.open turns back into
 * JSON. Refresh behaviour is forced by lowering the stub's tokenSeconds, so a fresh session is
 * already near expiry. The stub's stop() makes the server unreachable. failure { } captures what a
 * call throws so that its type, code or userMsg text can be checked.
 */
package app.obdano

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ApiAuthTest {
    @get:Rule val stub = StubBackend()

    @Test fun signInSealsTheSessionAndReadsTheProfile() = runBlocking {
        // The email has surrounding spaces and a capital letter, and the returned Session must
        // hold it trimmed and lower-cased.
        val s = Api.signIn("  Sample@Obdano.example ", "sample-pass-1")
        assertEquals("sample@obdano.example", s.email)
        val sealed = RuntimeEnvironment.getApplication().getSharedPreferences("obdano", Context.MODE_PRIVATE).getString("s", null)!!
        // The stored string must not contain the raw access token, yet opening it must give JSON
        // whose "a" field is that token.
        assertFalse(sealed.contains(s.access))
        assertEquals(s.access, JSONObject(Vault.open(sealed)!!).getString("a"))
        // Plain unsealed JSON opens to null, and so does the sealed text with its last four
        // characters replaced.
        assertNull(Vault.open("{\"a\":\"plain\"}"))
        assertNull(Vault.open(sealed.dropLast(4) + "AAAA"))
        val p = Api.profile()
        assertEquals("Sample Learner" to false, p.name to p.banned)
    }

    @Test fun bannedAndProfileLessUsers() = runBlocking {
        Api.signIn("banned@obdano.example", "banned-pass-1")
        assertTrue(Api.profile().banned)
        // This account has no profile row, so profile() fails with an ApiError whose code is
        // MISSING_PROFILE.
        Api.login("noprofile@obdano.example", "noprofile-pass-1")
        assertEquals(MISSING_PROFILE, (failure { Api.profile() } as ApiError).code)
    }

    @Test fun nearExpiryRefreshesAndARefusedRefreshSignsOut() = runBlocking {
        // With 30-second tokens the new session already counts as near expiry, so profile()
        // refreshes first and the access token changes.
        stub.backend.tokenSeconds = 30
        val first = Api.signIn("sample@obdano.example", "sample-pass-1")
        assertEquals("u-sample", Api.profile().id)
        assertNotEquals(first.access, Store.session!!.access)
        // The first refresh token was used up by that refresh: the server refuses it.
        Store.session = first
        // Restoring the old session makes token() refresh with the spent refresh token; that
        // refusal throws an ApiError and clears Store.session.
        assertTrue(failure { Api.token() } is ApiError)
        assertNull(Store.session)
    }

    @Test fun otherRefreshFailuresKeepTheSession() = runBlocking {
        stub.backend.tokenSeconds = 30
        val s = Api.signIn("sample@obdano.example", "sample-pass-1")
        // A network failure during refresh is not a refusal, so Store.session must still be the
        // very same object.
        stub.backend.stop()
        failure { Api.token() }
        assertSame(s, Store.session)
    }

    @Test fun userMsgForEachKindOfError() = runBlocking {
        assertEquals(MSG_GENERIC, userMsg(failure { Api.signIn("sample@obdano.example", "wrong-pass") }))
        assertEquals("الحساب اتعمل، بس محتاج تأكيد الإيميل الأول.",
            userMsg(failure { Api.signUp("confirm@obdano.example", "confirm-pass-1", "Confirm Me") }))
        // A coroutine timeout, here 10 ms around a one-second delay, maps to MSG_SLOW just as a
        // socket timeout does.
        assertEquals(MSG_SLOW, userMsg(failure { withTimeout(10) { delay(1000) } }))
        assertEquals(MSG_SLOW, userMsg(SocketTimeoutException()))
        assertEquals(MSG_OFFLINE, userMsg(UnknownHostException()))
        stub.backend.stop()
        assertEquals(MSG_OFFLINE, userMsg(failure { Api.recover("sample@obdano.example") }))
    }

    @Test fun browserSignInExchangesAOneTimeCode() = runBlocking {
        // The test plays the browser: with redirects off it can read the one-time code from the
        // stub's Location header.
        val authorize = URL(Api.googleUrl()).openConnection() as HttpURLConnection
        authorize.instanceFollowRedirects = false
        val code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code")!!
        assertEquals("google.user@obdano.example", Api.exchange(code).email)
        // The exchange uses up Store.verifier, so the same code with an unrelated verifier is
        // refused with HTTP 400.
        assertNull(Store.verifier)
        Store.verifier = "some-verifier"
        assertEquals(400, (failure { Api.exchange(code) } as ApiError).code)
    }

    @Test fun idTokenSignInChecksTheNonce() = runBlocking {
        // Builds an unsigned ID token from a base64url header and payload, with only the payload's
        // nonce varying.
        fun idToken(nonce: String) = listOf("""{"alg":"none"}""",
            """{"email":"google.user@obdano.example","name":"Google User","nonce":"$nonce"}""")
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".sig"
        // A payload nonce hashed from a different raw value is rejected, while one hashed from the
        // raw nonce that is passed in is accepted.
        assertTrue(failure { Api.signInWithGoogleIdToken(idToken(Api.nonceHash("other")), "raw-nonce") } is ApiError)
        assertEquals("google.user@obdano.example", Api.signInWithGoogleIdToken(idToken(Api.nonceHash("raw-nonce")), "raw-nonce").email)
    }
}
