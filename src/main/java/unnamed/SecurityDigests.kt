// The digests and AEAD ciphers an SMB security provider hands out by name (MultiRoleHelper's createDigest and createAeadCipher).
package unnamed

import java.security.MessageDigest

/** A message digest: bytes in, the hash out. */
interface Digester {
    fun update(bytes: ByteArray)

    fun digest(): ByteArray
}

/** A JCA digest of the given algorithm name ("MD5", "SHA-256"…). */
open class NamedDigest(@JvmField val name: String) : Digester {
    private val digest: MessageDigest = MessageDigest.getInstance(name)

    override fun update(bytes: ByteArray) = digest.update(bytes)

    override fun digest(): ByteArray = digest.digest()
}

/** A digest looked up by name among the JCA providers. */
class ProviderDigest(name: String) : NamedDigest(name)

/**
 * An HMAC over the inner digest (HMACT64: MD5 with 64-byte pads): the pads hold the key XORed with
 * 0x36 and 0x5c; the hash is digest(outerPad + digest(innerPad + bytes)).
 */
class KeyedDigest(@JvmField val kind: Int, @JvmField val started: Boolean) : Digester {
    @JvmField
    var innerPad: ByteArray = ByteArray(0)

    @JvmField
    var outerPad: ByteArray = ByteArray(0)

    @JvmField
    var inner: Digester? = null

    private val buffer = java.io.ByteArrayOutputStream()

    override fun update(bytes: ByteArray) = buffer.write(bytes)

    override fun digest(): ByteArray {
        val digest = inner!!
        digest.update(innerPad)
        digest.update(buffer.toByteArray())
        val innerHash = digest.digest()
        buffer.reset()
        digest.update(outerPad)
        digest.update(innerHash)
        return digest.digest()
    }
}

/** The AEAD ciphers by transformation: AES-GCM (128-bit keys, 12-byte IVs, 16-byte tags). */
object AeadCiphers {
    @JvmField
    val FACTORIES: Map<String, NamedFactory> = mapOf("AES/GCM/NoPadding" to AesGcmCipherSpec(128, "AES/GCM/NoPadding"))
}
