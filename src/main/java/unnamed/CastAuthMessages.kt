// The Cast device-auth messages (cast_channel's DeviceAuthMessage, AuthResponse, AuthError) as MultiRoleHelper reads them, and the verdict of its certificate check.
package unnamed

import java.io.IOException

/** A DeviceAuthMessage: the device's response to the challenge, or its error. */
sealed class AuthMessage

class AuthResponseMessage(@JvmField val response: AuthResponse) : AuthMessage()

/** errorType is AuthError's error_type (0 internal error, 1 no TLS, 2 signature algorithm unavailable). */
class AuthErrorMessage(@JvmField val errorType: Int) : AuthMessage()

/**
 * An AuthResponse: the device's signature, its certificate and intermediates (DER), the signature
 * algorithm (1 RSASSA-PKCS1-v1_5, 2 RSASSA-PSS), the nonce it signed and the hash (0 SHA-1, 1 SHA-256).
 */
class AuthResponse(
    @JvmField val signature: ByteArray,
    @JvmField val clientCertificate: ByteArray,
    @JvmField val intermediateCertificates: List<ByteArray>,
    @JvmField val signatureAlgorithm: Int,
    @JvmField val senderNonce: ByteArray?,
    @JvmField val hashAlgorithm: Int,
)

/** The outcome of the device certificate check. */
sealed class ChainVerdict

/** castPolicy: a certificate of the chain carries the Cast policy OID. */
class ChainAccepted(@JvmField val castPolicy: Boolean) : ChainVerdict()

class ChainRejected(@JvmField val reason: String) : ChainVerdict() {
    override fun toString(): String = reason
}

/** DeviceAuthMessage's fields: response (2) and error (3), kept as their bytes. */
class DeviceAuthFieldReader(
    private val response: MutableHolder<Any?>,
    private val kind: Int,
    private val error: MutableHolder<Any?>,
) : (Int, Any) -> Unit {
    override fun invoke(field: Int, value: Any) {
        when (field) {
            2 -> response.value = value as ByteArray
            3 -> error.value = value as ByteArray
        }
    }
}

/** AuthError's error_type (1). */
class AuthErrorFieldReader(private val kind: Int, private val errorType: IntHolder) : (Int, Any) -> Unit {
    override fun invoke(field: Int, value: Any) {
        if (field == 1) errorType.value = (value as Long).toInt()
    }
}

/** AuthResponse's fields: signature (1), certificate (2), intermediates (3, repeated), algorithm (4), nonce (5), hash (6). */
class AuthResponseFieldReader(
    private val signature: MutableHolder<Any?>,
    private val certificate: MutableHolder<Any?>,
    private val intermediates: MutableList<ByteArray>,
    private val nonce: MutableHolder<Any?>,
    private val signatureAlgorithm: IntHolder,
    private val hashAlgorithm: IntHolder,
) : (Int, Any) -> Unit {
    override fun invoke(field: Int, value: Any) {
        when (field) {
            1 -> signature.value = value as ByteArray
            2 -> certificate.value = value as ByteArray
            3 -> intermediates.add(value as ByteArray)
            4 -> signatureAlgorithm.value = (value as Long).toInt()
            5 -> nonce.value = value as ByteArray
            6 -> hashAlgorithm.value = (value as Long).toInt()
        }
    }
}

/** A protobuf message that can't be read. */
object ProtoErrors {
    @JvmStatic
    fun raise(message: String): Nothing = throw IOException(message)
}
