package app.obdano

import android.content.Context
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Seals the stored session: AES-256-GCM under a random key kept in the app-private preferences
 * file "obdano.vault". A sealed value is "v1:" + base64(12-byte IV + ciphertext and tag).
 */
object Vault {
    private const val PREFIX = "v1:"

    fun seal(plain: String): String {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, key())
        return PREFIX + Base64.encodeToString(c.iv + c.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    /** The plain text, or null for anything this vault did not seal (or sealed under another key). */
    fun open(sealed: String): String? {
        if (!sealed.startsWith(PREFIX)) return null
        return try {
            val bytes = Base64.decode(sealed.removePrefix(PREFIX), Base64.NO_WRAP)
            val c = Cipher.getInstance("AES/GCM/NoPadding")
            c.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, bytes, 0, 12))
            String(c.doFinal(bytes, 12, bytes.size - 12))
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized private fun key(): SecretKey {
        val p = Store.ctx.getSharedPreferences("obdano.vault", Context.MODE_PRIVATE)
        p.getString("k", null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val k = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        p.edit().putString("k", Base64.encodeToString(k.encoded, Base64.NO_WRAP)).commit()
        return k
    }
}
