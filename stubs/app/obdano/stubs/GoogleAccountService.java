/*
 * A stand-in for the device's Google account service. On a phone, Google Play services is the
 * credential provider behind the platform credential service (android.credentials.CredentialManager,
 * Android 14+), which androidx.credentials asks for a Google ID token (GetGoogleIdOption) and which
 * answers with the Google account signed in on the device. Here it is a Robolectric shadow of that
 * platform service (@Config(shadows = GoogleAccountService.class)): with an account signed in it
 * answers with a Google ID token credential whose token names the account and carries the nonce it
 * was asked for; with none it answers "no credential".
 */
package app.obdano.stubs;

import android.content.Context;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.concurrent.Executor;

@Implements(value = CredentialManager.class, minSdk = 34)
public class GoogleAccountService {
    private static volatile String email;
    private static volatile String name;

    /** The Google account signed in on the device; a null email leaves the device without one. */
    public static void signIn(String email, String name) {
        GoogleAccountService.email = email;
        GoogleAccountService.name = name;
    }

    @Resetter
    public static void reset() { signIn(null, null); }

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancel, Executor executor,
                                 OutcomeReceiver<GetCredentialResponse, GetCredentialException> receiver) {
        String account = email;
        for (CredentialOption option : request.getCredentialOptions()) {
            if (account == null || !GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) continue;
            GetGoogleIdOption asked = GetGoogleIdOption.createFrom(option.getCredentialRetrievalData());
            GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder().setId(account).setDisplayName(name)
                .setIdToken(idToken(account, asked.getServerClientId(), asked.getNonce())).build();
            executor.execute(() -> receiver.onResult(new GetCredentialResponse(new Credential(credential.getType(), credential.getData()))));
            return;
        }
        executor.execute(() -> receiver.onError(
            new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "no Google account on this device")));
    }

    /** A JWT-shaped ID token naming the account, for the app's client id, with the nonce it was asked for. */
    private static String idToken(String account, String clientId, String nonce) {
        long now = Instant.now().getEpochSecond();
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com").put("aud", clientId).put("sub", "google-" + account)
                .put("email", account).put("email_verified", true).put("name", name).put("nonce", nonce)
                .put("iat", now).put("exp", now + 3600);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString("stand-in".getBytes(StandardCharsets.UTF_8));
    }
}
