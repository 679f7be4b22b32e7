/*
 * Gathers unrelated helpers on one class: its static functions parse and check
 * device-authentication messages, route touches and gestures, and convert values for the bridge,
 * while its instances serve several interface roles. An authentication message flows from
 * parseAuthMessage through parseProtoFields and readVarint into parseSignedPayload, and the
 * AuthResponse it yields is judged by verifyCastCertificateChain against the nonce, the TLS
 * certificate and a set of root certificates. Touch code maps points into child views, picks which
 * targets receive pointer events, then dispatches one event per target. As instances, it builds
 * subtitle parsers, discards extracted tracks, recovers missing native libraries, downloads from
 * the first reachable address, and acts as a WebView provider that throws for every service. Only
 * kind changes what convert, getReturnType and toString return.
 */
package unnamed

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.media3.common.Format
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.EventDispatcher

import expo.modules.kotlin.records.Record
import expo.modules.kotlin.types.folly.FollyDynamicExtensionConverter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

import kotlin.time.Duration
import kotlin.time.DurationUnit

import androidx.webkit.internal.WebViewProviderFactory

import com.swmansion.gesturehandler.core.GestureHandler as TransferState

import com.facebook.soloader.BackupSoSource
import com.facebook.soloader.SoLoaderULError
import com.facebook.soloader.SoSource
import com.facebook.soloader.UnpackingSoSource
import com.facebook.soloader.recovery.RecoveryStrategy

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// Multi-role holder; the role is selected in the constructor by `kind`.
class MultiRoleHelper(@JvmField val kind: Int) : RecoveryStrategy, WebViewProviderFactory, TypeReference, MenuPresenter.Callback, ExtractorOutput, SubtitleParser.Factory, TagResolver, StreamSource {

    /**
     * No-argument constructor gives kind 15, which in the shown code only reaches the else
     * branches of convert, getReturnType and toString.
     */
    constructor() : this(15) {
        LinkedHashSet<Any>(20)
    }

    companion object {
        /**
         * Shared instances, one per kind; kind only changes convert, getReturnType and toString,
         * so all other behaviour is the same for every instance.
         */
        @kotlin.jvm.JvmField
        val ROLE_1 = MultiRoleHelper(1)

        /**
         * Twelve-byte sequence that verifyCastCertificateChain searches for, byte by byte, inside
         * the raw certificate policies extension of each certificate in an accepted chain.
         */
        @kotlin.jvm.JvmField
        val CAST_OID_BYTES = byteArrayOf(0x06, 0x0A, 0x2B, 0x06, 0x01, 0x04, 0x01, 0xD6.toByte(), 0x79, 0x02, 0x05, 0x02)

        @kotlin.jvm.JvmField
        val ROLE_3 = MultiRoleHelper(3)

        /**
         * Shared empty array returned by getWebViewFeatures, so no new array is made per call.
         */
        @kotlin.jvm.JvmField
        val EMPTY_STRINGS = arrayOf<String>()

        // what the WebView services of an incompatible WebView APK throw
        private const val INCOMPATIBLE_WEBVIEW = "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"

        @kotlin.jvm.JvmField
        val ROLE_5 = MultiRoleHelper(5)

        @kotlin.jvm.JvmField
        val ROLE_6 = MultiRoleHelper(6)

        @kotlin.jvm.JvmField
        val ROLE_8 = MultiRoleHelper(8)

        @kotlin.jvm.JvmField
        val ROLE_9 = MultiRoleHelper(9)

        @kotlin.jvm.JvmField
        val ROLE_10 = MultiRoleHelper(10)

        @kotlin.jvm.JvmField
        val ROLE_11 = MultiRoleHelper(11)

        @kotlin.jvm.JvmField
        val ROLE_12 = MultiRoleHelper(12)

        /**
         * Returns the name followed by the alternate name, dropping a null entry and an alternate
         * equal to the name; z reverses the order. Example: name a, alternate b, z true gives [b,
         * a]; an alternate of a gives just [a] either way.
         */
        @JvmStatic
        fun buildNameList(ty: NamedItem, z: Boolean): List<String> {
            val a = ty.name
            val e = ty.alternateName
            val list = listOfNotNull(a, if (e == null || e == a) null else e)
            return if (z) list.reversed() else list
        }

        /**
         * @return null, if the message holds neither a usable response nor an error.
         */
        @JvmStatic
        fun parseAuthMessage(bs: ByteArray): AuthMessage? {
            // The field reader fills za with the signed response payload and za1 with the error
            // payload as it meets them; a response that parses wins over an error, and the error
            // is used only when no usable response is found.
            try {
                val za = MutableHolder<Any?>()
                val za1 = MutableHolder<Any?>()
                parseProtoFields(bs, DeviceAuthFieldReader(za, 0, za1))
                // A response payload without signature or client certificate makes
                // parseSignedPayload return null, so the code falls through to the error field.
                val d = za.value as ByteArray?
                if (d != null) {
                    val s = parseSignedPayload(d)
                    if (s != null) return AuthResponseMessage(s)
                }
                val d1 = za1.value as ByteArray?
                if (d1 != null) {
                    // The error reader stores its code in xa; if the error payload lacks that
                    // field, the holder keeps its initial value.
                    val xa = IntHolder()
                    parseProtoFields(d1, AuthErrorFieldReader(0, xa))
                    return AuthErrorMessage(xa.value)
                }
            } catch (e: IOException) {
            }
            // Reached when neither field is present, when only an unusable response is present, or
            // when parsing throws an IOException.
            return null
        }

        /**
         * @return null, if signature or client certificate is missing
         */
        @JvmStatic
        fun parseSignedPayload(b: ByteArray): AuthResponse? {
            val za = MutableHolder<Any?>()
            val za1 = MutableHolder<Any?>()
            val list = ArrayList<ByteArray>()
            // Starts at 1, so a payload that omits this field still yields 1 as the fourth
            // AuthResponse argument.
            val xa = IntHolder().apply { value = 1 }
            val za2 = MutableHolder<Any?>()
            val xa1 = IntHolder()
            parseProtoFields(b, AuthResponseFieldReader(za, za1, list, za2, xa, xa1))
            // The two required fields; if either is absent the whole payload is rejected.
            val d = za.value as ByteArray? ?: return null
            val d1 = za1.value as ByteArray? ?: return null
            return AuthResponse(d, d1, list, xa.value, za2.value as ByteArray?, xa1.value)
        }

        // adjust x/y to be relative to the view's coordinate system
        @JvmStatic
        fun mapPointToView(x: Float, y: Float, parent: ViewGroup, child: View, out: PointF) {
            // Shift into the child's frame: add the parent's scroll offset and subtract the
            // child's position in the parent. Example: x 50, scrollX 10, child.left 40 gives 20.
            var x = x + parent.scrollX - child.left
            var y = y + parent.scrollY - child.top
            val matrix = child.matrix
            // Only a transformed child needs the inverse matrix; the identity case skips the
            // inversion and its cost.
            if (!matrix.isIdentity) {
                // Uses scratch arrays from HitTestBuffers instead of allocating per call, so their
                // contents only hold until the next call.
                val tmp = HitTestBuffers.coords
                tmp[0] = x
                tmp[1] = y
                val inverse = HitTestBuffers.inverse
                matrix.invert(inverse)
                inverse.mapPoints(tmp)
                x = tmp[0]
                y = tmp[1]
            }
            // Writes the result through PointF.set(x, y).
            out[x] = y
        }

        /**
         * Encodes v as a base-128 varint, low seven bits first, with the high bit set on every
         * byte but the last. Example: 300 writes 0xAC then 0x02. The shift is unsigned, so a
         * negative value takes ten bytes instead of looping forever.
         */
        @JvmStatic
        fun writeVarint(b: ByteArrayOutputStream, v: Long) {
            var v = v
            while (v and 0x7FL.inv() != 0L) {
                b.write((v and 0x7FL or 0x80L).toInt())
                v = v ushr 7
            }
            b.write(v.toInt())
        }

        /**
         * Returns ChainRejected with a reason at the first failed check, or ChainAccepted carrying
         * whether the policy bytes were found. Checks run in this order: nonce, TLS certificate
         * validity, algorithms, certificate parsing, signature, device certificate validity, then
         * the chain walk up to a root.
         */
        @JvmStatic
        @Throws(CertificateException::class)
        fun verifyCastCertificateChain(outerMessage: AuthResponse, nonce: ByteArray, tlsCert: X509Certificate, rootCerts: List<X509Certificate>): ChainVerdict {
            // One timestamp serves every validity check, so all certificates are judged at the
            // same moment.
            val now = Date()
            var innerMessage = outerMessage.senderNonce
            if (innerMessage == null) innerMessage = ByteArray(0)
            // an empty nonce is not compared
            if (innerMessage.isNotEmpty() && !MessageDigest.isEqual(innerMessage, nonce)) {
                return ChainRejected("another nonce")
            }
            if (!isCertificateValidAt(tlsCert, now)) {
                return ChainRejected("TLS certificate out of date")
            }
            // Values 0 and 1 pass; the key type is RSA either way, and only hashAlgorithm picks
            // the digest.
            when (outerMessage.signatureAlgorithm) {
                1, 0 -> {}
                else -> return ChainRejected("unsupported signature algorithm ${outerMessage.signatureAlgorithm}")
            }
            // Hash 0 yields SHA1withRSA and 1 yields SHA256withRSA, names understood by the
            // standard Signature API.
            val sigAlg = when (outerMessage.hashAlgorithm) {
                0 -> "SHA1with"
                1 -> "SHA256with"
                else -> return ChainRejected("unsupported hash ${outerMessage.hashAlgorithm}")
            }
            val sigCheck = sigAlg + "RSA"

            // Any parse failure, including one malformed intermediate, rejects the whole response.
            val cf = CertificateFactory.getInstance("X.509")
            // the device certificate comes first, followed by the intermediates
            val certs = try {
                (listOf(outerMessage.clientCertificate) + outerMessage.intermediateCertificates)
                    .map { cf.generateCertificate(ByteArrayInputStream(it)) as X509Certificate }
            } catch (ex: Exception) {
                return ChainRejected("unreadable certificate")
            }
            val cert = certs.first()
            // the device certificate signs the nonce followed by the TLS certificate
            if (!try {
                    val tbsSig = Signature.getInstance(sigCheck)
                    tbsSig.initVerify(cert.publicKey)
                    tbsSig.update(innerMessage)
                    tbsSig.update(tlsCert.encoded)
                    tbsSig.verify(outerMessage.signature)
                } catch (ex: Exception) {
                    // Provider exceptions, such as an unusable key, count as a failed signature
                    // instead of propagating.
                    false
                }
            ) return ChainRejected("bad signature")
            if (!isCertificateValidAt(cert, now)) {
                return ChainRejected("device certificate out of date")
            }
            // walk up the chain until a root certificate issued its top
            if (rootCerts.isNotEmpty()) {
                // The chain starts at the device certificate; each pass either finds a root that
                // issued the current top or appends one intermediate that did.
                val certChain = arrayListOf(cert)
                while (true) {
                    val top = certChain.last()
                    // Roots are tried before intermediates, so the walk ends at the first
                    // certificate whose issuer is among rootCerts.
                    val root = rootCerts.firstOrNull { isIssuedBy(it, top) }
                    if (root != null) {
                        if (!isCertificateValidAt(root, now)) {
                            return ChainRejected("root out of date")
                        }
                        certChain.add(root)
                        return ChainAccepted(
                            // true if any certificate policies extension contains the Cast OID
                            certChain.any {
                                val ext = it.getExtensionValue("2.5.29.32") ?: return@any false
                                (0..ext.size - 12).any { offset ->
                                    (0..11).all { j -> ext[offset + j] == CAST_OID_BYTES[j] }
                                }
                            }
                        )
                    } else {
                        // Checked before adding an intermediate, so at most the device certificate
                        // plus four intermediates can precede the root.
                        if (certChain.size >= 5) return ChainRejected("chain too long")
                        // Intermediates come from the response itself, skipping the device
                        // certificate and any already in the chain, so two certificates issuing
                        // each other cannot loop.
                        val next = certs.drop(1)
                            .firstOrNull { it !in certChain && isIssuedBy(it, top) }
                            ?: return ChainRejected("chain not trusted")
                        if (!isCertificateValidAt(next, now)) {
                            return ChainRejected("intermediate out of date")
                        }
                        // an intermediate has to be a CA whose key usage does not forbid certificate signing
                        if (next.basicConstraints >= 0 && next.keyUsage?.getOrNull(5) != false) {
                            certChain.add(next)
                            continue
                        }
                        return ChainRejected("intermediate may not issue certificates")
                    }
                }
            }
            // An empty rootCerts list rejects every response that reaches this point.
            return ChainRejected("no Cast root certificates")
        }

        /**
         * Validity only; checkValidity throws for a date before notBefore or after notAfter, which
         * is mapped to false.
         */
        @JvmStatic
        fun isCertificateValidAt(cert: X509Certificate, date: Date): Boolean {
            return runCatching { cert.checkValidity(date) }.isSuccess
        }

        // true if `issuer` is the subject that issued and signed `cert`
        @JvmStatic
        fun isIssuedBy(issuer: X509Certificate, cert: X509Certificate): Boolean =
            issuer.subjectX500Principal == cert.issuerX500Principal &&
                    runCatching { cert.verify(issuer.publicKey) }.isSuccess

        /**
         * Dispatches one pointer event per target, in list order, built from each target's id and
         * the same MotionEvent, with null as the fifth argument every time.
         */
        @JvmStatic
        fun dispatchTouchEvents(rootTag: String, pointerId: PointerEventState, touchEvent: MotionEvent, eventCoalescingKeyCookies: ArrayList<TargetView>, eventDispatcher: EventDispatcher) {
            for (bp in eventCoalescingKeyCookies) {
                eventDispatcher.dispatchEvent(
                    PointerEventFactory.create(
                        rootTag,
                        bp.id,
                        pointerId,
                        touchEvent,
                        null,
                    )
                )
            }
        }

        /**
         * Returns a copy of the targets; unless isIntersectivityReversed, trailing targets
         * listening for neither event type are dropped. Example: [A listens for root capture, B
         * for screen capture only, C for neither] gives [A, B].
         */
        @JvmStatic
        fun filterTouchTargets(
            samePointerCaptures: List<TargetView>,
            screenCapturedDimension: PointerEventType,
            rootCaptureDimension: PointerEventType,
            isIntersectivityReversed: Boolean,
        ): ArrayList<TargetView> {
            val result = ArrayList(samePointerCaptures)
            if (!isIntersectivityReversed) {
                // drop the innermost targets until the first one listening for the capture event
                var foundCaptureTarget = false
                // Walks from the end so removeAt(i) on the copy never shifts an index still to be
                // visited.
                for (i in samePointerCaptures.size - 1 downTo 0) {
                    val targetDimension = samePointerCaptures[i].view
                    if (!foundCaptureTarget && !PointerEventHelpers.isListening(targetDimension, rootCaptureDimension) &&
                        !PointerEventHelpers.isListening(targetDimension, screenCapturedDimension)
                    ) {
                        result.removeAt(i)
                    } else if (!foundCaptureTarget && PointerEventHelpers.isListening(targetDimension, rootCaptureDimension)) {
                        // Only a root-capture listener stops the pruning; a screen-only listener
                        // is kept but the scan continues past it.
                        foundCaptureTarget = true
                    }
                }
            }
            return result
        }

        /**
         * True as soon as any target listens for either event type; an empty list gives false.
         */
        @JvmStatic
        fun hasTouchTarget(samePointerCaptures: List<TargetView>, screenCapturedDimension: PointerEventType, rootCaptureDimension: PointerEventType): Boolean {
            for (bp in samePointerCaptures)
                if (PointerEventHelpers.isListening(bp.view, screenCapturedDimension) || PointerEventHelpers.isListening(bp.view, rootCaptureDimension))
                    return true
            return false
        }

        /**
         * Decides on the first pointer slot both handlers track, with -1 marking an untracked
         * slot; no shared pointer, the same handler, or either recognizing with the other gives
         * false. rhs is indexed with lhs's indices, so it must track at least as many slots.
         */
        @JvmStatic
        fun canCoexist(lhs: TransferState, rhs: TransferState): Boolean {
            val pointerIds = lhs.trackedPointerIds
            for (i in pointerIds.indices) {
                // the first pointer tracked by both decides
                if (pointerIds[i] != -1 && rhs.trackedPointerIds[i] != -1) {
                    if (lhs !== rhs && !lhs.recognizesWith(rhs) && !rhs.recognizesWith(lhs)) {
                        // A lhs that is awaiting or in state 4 defers to shouldBeCancelledBy; any
                        // other lhs gives true.
                        if (lhs !== rhs && (lhs.isAwaiting || lhs.state == 4)) {
                            return lhs.shouldBeCancelledBy(rhs)
                        }
                        return true
                    }
                    return false
                }
            }
            return false
        }

        /**
         * True when lhs's interaction controller lists rhs's tag among the tags lhs waits for,
         * otherwise whatever rhs.isBlockerFor(lhs) returns; a handler is never linked to itself.
         */
        @JvmStatic
        fun isAlreadyLinked(lhs: TransferState, rhs: TransferState): Boolean {
            if (lhs === rhs) return false
            val waitFor = lhs.interactionController?.waitRelations?.get(lhs.tag) as IntArray?
            if (waitFor != null) {
                for (tag in waitFor) {
                    if (tag == rhs.tag) return true
                }
            }
            return rhs.isBlockerFor(lhs)
        }

        /**
         * A child is hittable when the point lies in its bounds, except a ViewGroup with no
         * background whose parent is not a TouchContainer.
         */
        @JvmStatic
        fun isHittableChild(child: View, touchPoint: FloatArray): Boolean {
            return isPointInView(child, touchPoint[0], touchPoint[1]) &&
                    !(child is ViewGroup && child.background == null && child.parent !is TouchContainer)
        }

        /**
         * Branch order matters: arrays, maps, records and JsConvertible are checked before the
         * Collection fallback, and Int, String and other unmatched types pass through unchanged.
         */
        @JvmStatic
        fun toWritableValue(flags: Int, v: Any?): Any? {
            // This default context serves every nested conversion here, unlike toBridgeValue,
            // which takes one from the caller.
            val context = ConverterContext.DEFAULT
            // bit 2 clear selects the direct conversion of maps and collections
            val direct = (flags and 4) == 0
            // Long becomes Double, so values beyond 2^53 lose precision; Duration becomes seconds,
            // so 1500 ms gives 1.5; primitive arrays are returned as they are.
            return when (v) {
                null, is Unit -> null
                is Bundle -> JsValueConversions.bundleToJs(v, context)
                is Array<*> -> JsValueConversions.arrayToJs(v, context)
                is IntArray, is FloatArray, is DoubleArray, is BooleanArray, is LongArray -> v
                is ByteArray -> FollyDynamicExtensionConverter.put(v)
                is Map<*, *> -> if (direct) JsValueConversions.mapToDynamic(v) else JsValueConversions.mapToJs(v, context)
                is Enum<*> -> JsValueConversions.enumToJs(v)
                is Record -> JsValueConversions.recordToJs(v, context)
                is URI -> v.toString()
                is URL -> v.toString()
                is Uri -> v.toString()
                is File -> v.absolutePath
                is Pair<*, *> -> JsValueConversions.pairToJs(v, context)
                is Long -> v.toDouble()
                is Duration -> v.toDouble(DurationUnit.SECONDS)
                is JsConvertible -> v.toJsValue()
                is Collection<*> -> if (direct) JsValueConversions.collectionToDynamic(v) else JsValueConversions.collectionToJs(v, context)
                else -> v
            }
        }

        // protobuf wire format: each field starts with a varint key (field number << 3 | wire type)
        @JvmStatic
        fun parseProtoFields(bs: ByteArray, function: (Int, Any) -> Unit) {
            // pos is shared with readVarint, which advances it past each varint it reads.
            val pos = IntHolder()
            while (pos.value < bs.size) {
                val key = readVarint(pos, bs)
                val field = (key ushr 3).toInt()
                when ((key and 7L).toInt()) {
                    // Varint fields reach function as Long; fixed 64-bit and 32-bit fields are
                    // skipped with no callback.
                    0 -> function(field, readVarint(pos, bs))
                    1 -> pos.value += 8
                    2 -> {
                        val length = readVarint(pos, bs)
                        // Rejects negative lengths, from a varint with its top bit set, and
                        // lengths past the end before copying. Example: key 0x12 is field 2,
                        // length-delimited.
                        if (length < 0L || pos.value + length > bs.size) {
                            ProtoErrors.raise("Truncated field")
                            return
                        }
                        val start = pos.value
                        val size = length.toInt()
                        // Each length-delimited field is passed as its own copy, so function may
                        // keep it.
                        function(field, bs.copyOfRange(start, start + size))
                        pos.value += size
                    }
                    5 -> pos.value += 4
                    else -> {
                        ProtoErrors.raise("Unknown wire type")
                        return
                    }
                }
                // A fixed-width skip can move pos past the end; that is caught here after the
                // field, while pos equal to the size ends the loop normally.
                if (pos.value > bs.size) {
                    ProtoErrors.raise("Truncated field")
                    break
                }
            }
        }

        /**
         * Reads seven-bit groups, lowest first, starting at pos. Example: bytes 0xAC 0x02 give 44
         * + (2 << 7) = 300 and move pos by two. Running out of bytes, or a shift above 63, reports
         * a truncated varint and returns 0.
         */
        @JvmStatic
        fun readVarint(pos: IntHolder, bs: ByteArray): Long {
            var shift = 0
            var result = 0L
            while (true) {
                val c = pos.value
                if (c >= bs.size || shift > 63) break
                pos.value = c + 1
                val b = bs[c].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if ((b and 0x80) == 0) return result
                shift += 7
            }
            ProtoErrors.raise("Truncated varint")
            return 0L
        }

        /**
         * Looks the name up in AeadCiphers.FACTORIES and builds a fresh cipher; an unknown name is
         * reported and gives null.
         */
        @JvmStatic
        fun createAeadCipher(s: String): AeadCipher? {
            val factory = AeadCiphers.FACTORIES[s] as NamedFactory?
            if (factory != null) {
                return factory.create() as AeadCipher
            }
            Log2.report("Unknown AEADCipher $s")
            return null
        }

        /**
         * The name HMACT64 builds a KeyedDigest over MD5 with 64-byte inner and outer pads; any
         * other name goes to ProviderDigest unchanged.
         */
        @JvmStatic
        fun createDigest(s: String): Digester {
            if (s == "HMACT64") {
                val md5 = NamedDigest("MD5")
                val hmac = KeyedDigest(17, false)
                hmac.innerPad = ByteArray(64)
                hmac.outerPad = ByteArray(64)
                hmac.inner = md5
                return hmac
            }
            return ProviderDigest(s)
        }

        /**
         * Bounds are inclusive, so x equal to the width still counts as inside; coordinates must
         * already be in the view's frame, as mapPointToView produces.
         */
        @JvmStatic
        fun isPointInView(view: View, x: Float, y: Float): Boolean {
            return 0.0f <= x && x <= view.width && 0.0f <= y && y <= view.height
        }

        /**
         * Like toWritableValue, but with the caller's context, maps and collections always
         * converted through it, and primitive arrays copied element by element into a new bridge
         * array, floats widened to double.
         */
        @JvmStatic
        fun toBridgeValue(v: Any?, context: ConverterContext): Any? {
            return when (v) {
                null, is Unit -> null
                is Bundle -> JsValueConversions.bundleToJs(v, context)
                is Array<*> -> JsValueConversions.arrayToJs(v, context)
                is IntArray -> v.fold(Arguments.createArray()) { a, v -> a.apply { pushInt(v) } }
                is LongArray -> v.fold(Arguments.createArray()) { a, v -> a.apply { pushLong(v) } }
                is FloatArray -> v.fold(Arguments.createArray()) { a, v -> a.apply { pushDouble(v.toDouble()) } }
                is DoubleArray -> v.fold(Arguments.createArray()) { a, v -> a.apply { pushDouble(v) } }
                is BooleanArray -> v.fold(Arguments.createArray()) { a, v -> a.apply { pushBoolean(v) } }
                is ByteArray -> FollyDynamicExtensionConverter.put(v)
                is Map<*, *> -> JsValueConversions.mapToJs(v, context)
                is Enum<*> -> JsValueConversions.enumToJs(v)
                is Record -> JsValueConversions.recordToJs(v, context)
                is URI -> v.toString()
                is URL -> v.toString()
                is Uri -> v.toString()
                is File -> v.absolutePath
                is Pair<*, *> -> JsValueConversions.pairToJs(v, context)
                is Long -> v.toDouble()
                is Duration -> v.toDouble(DurationUnit.SECONDS)
                is JsConvertible -> v.toJsValue()
                is Collection<*> -> JsValueConversions.collectionToJs(v, context)
                else -> v
            }
        }
    }

    /**
     * Each call makes a new LogChannel named s.
     */
    override fun resolve(s: String): LogChannel = LogChannel(s)

    override fun onOpenSubMenu(ky: MenuBuilder): Boolean = false

    /**
     * o must be a NodeOwner; any other value throws ClassCastException.
     */
    override fun iterate(o: Any?): Iterable<*> = (o as NodeOwner).getNode().children()

    override fun onCloseMenu(ky: MenuBuilder, z: Boolean): Unit = Unit

    /**
     * Every track gets a new output that drops its samples and ignores both ids; together with the
     * no-op seekMap and endTracks, extraction keeps no track data.
     */
    override fun track(i: Int, i1: Int): TrackOutput = DiscardingTrackOutput()

    override fun seekMap(zx: SeekMap) = Unit

    /**
     * Kind 5 turns a DoubleArray into a bridge array of doubles; other kinds turn a Map into a
     * dynamic value. Null gives null, input of the wrong type throws ClassCastException, and the
     * branches mirror getReturnType.
     */
    override fun convert(o: Any?): Any? = when (kind) {
        5 -> (o as DoubleArray?)?.fold(Arguments.createArray()) { a, v -> a.apply { pushDouble(v) } }
        else -> (o as Map<*, *>?)?.let { JsValueConversions.mapToDynamic(it) }
    }

    override fun endTracks() = Unit

    override fun getReturnType(): ConvertedType = when (kind) {
        5 -> ConvertedType.DOUBLE_ARRAY
        else -> ConvertedType.MAP
    }

    /**
     * Returns true only for a SoLoaderULError when at least one unpacking source that is not a
     * backup lacked a base-APK library file in its directory and was prepared again. Each source
     * stops checking at its first missing file, and any exception ends recovery with false.
     */
    override fun recover(cause: UnsatisfiedLinkError, soSources: Array<out SoSource>): Boolean {
        if (cause !is SoLoaderULError) return false
        Log.e("SoLoader", "Checking /data/data missing libraries.")

        var reload = false

        for (source in soSources) {
            if (source is UnpackingSoSource && source !is BackupSoSource) {
                try {
                    for (dep in source.dsosBaseApk) {
                        if (!File(source.soDirectory, dep.name).exists()) {
                            Log.e("SoLoader", "Missing ${dep.name} from ${source.name}, will force prepare.")
                            source.prepare(2)
                            reload = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/data failure ", e)
                    return false
                }
            }
        }

        if (reload) {
            Log.e("SoLoader", "Successfully recovered from /data/data disk failure.")
            return true
        }
        Log.e("SoLoader", "No libraries missing from unpacking so paths while recovering /data/data failure")
        return false
    }

    // tries the addresses in order; only unreachable hosts move on to the next one
    suspend fun downloadFromAny(list: List<String>, lc: suspend (String) -> Unit): String {
        // Keeps the first unreachable-host error so that it, not the last, is thrown when every
        // address fails. Example: [a, b] with a timing out and b refusing the connection throws
        // a's SocketTimeoutException. Other IOExceptions stop the loop at once, and an empty list
        // throws a new IOException.
        var firstError: IOException? = null
        for (target in list) {
            try {
                lc(target)
                return target
            } catch (ioe: IOException) {
                if (ioe !is UnknownHostException && ioe !is ConnectException
                    && ioe !is NoRouteToHostException && ioe !is SocketTimeoutException
                ) {
                    throw ioe
                }
                if (firstError == null) {
                    firstError = ioe
                }
            }
        }
        throw firstError ?: IOException("No address to download from")
    }

    /**
     * Throws on every call, with the same text as INCOMPATIBLE_WEBVIEW.
     */
    override fun getStatics(): StaticsBoundaryInterface =
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")

    // the other WebView services are refused alike
    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface = throw UnsupportedOperationException(INCOMPATIBLE_WEBVIEW)

    override fun getTracingController(): TracingControllerBoundaryInterface = throw UnsupportedOperationException(INCOMPATIBLE_WEBVIEW)

    override fun getProxyController(): ProxyControllerBoundaryInterface = throw UnsupportedOperationException(INCOMPATIBLE_WEBVIEW)

    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface = throw UnsupportedOperationException(INCOMPATIBLE_WEBVIEW)

    override fun getProfileStore(): ProfileStoreBoundaryInterface = throw UnsupportedOperationException(INCOMPATIBLE_WEBVIEW)

    /**
     * Creating a WebView through this factory throws like the services above.
     */
    override fun createWebView(ax: WebView): WebViewProviderBoundaryInterface =
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")

    /**
     * Maps each listed subtitle MIME type to one of two behaviour codes; any other type is
     * reported and gives 0.
     */
    override fun getCueReplacementBehavior(u: Format): Int {
        return when (val p = u.sampleMimeType) {
            "application/ttml+xml",
            "application/x-subrip",
            "text/x-ssa",
            "text/vtt",
                -> 1

            "application/x-quicktime-tx3g",
            "application/x-mp4-vtt",
            "application/vobsub",
            "application/pgs",
            "application/dvbsubs",
                -> 2

            else -> {
                Log2.report("Unsupported MIME type: $p")
                0
            }
        }
    }

    /**
     * Lists the eight MIME types that create builds a parser for; checking this first avoids the
     * exception create throws for others.
     */
    override fun supportsFormat(u: Format) = when (u.sampleMimeType) {
        "application/ttml+xml",
        "application/x-subrip",
        "application/x-quicktime-tx3g",
        "application/pgs",
        "application/dvbsubs",
        "text/vtt",
        "application/x-mp4-vtt",
        "text/x-ssa",
            -> true

        else -> false
    }

    override fun create(u: Format): SubtitleParser {
        // initializationData reaches only the tx3g, DVB and SSA parsers.
        val s = u.initializationData
        return when (val p = u.sampleMimeType) {
            "application/ttml+xml" -> TtmlParser()
            "application/x-subrip" -> SubripParser()
            "application/x-quicktime-tx3g" -> Tx3gParser(s) // media3 1.5.1 has no VobSub parser: vobsub is not supported
            "application/pgs" -> PgsParser()
            "application/dvbsubs" -> DvbParser(s)
            "text/vtt" -> WebvttParser()
            "application/x-mp4-vtt" -> Mp4WebvttParser()
            "text/x-ssa" -> SsaParser(s)
            else -> throw IllegalArgumentException("Unsupported MIME type: $p")
        }
    }

    /**
     * Reports no WebView features.
     */
    override fun getWebViewFeatures(): Array<String> = EMPTY_STRINGS

    /**
     * Kind 23 prints as SOME; none of the shared instances or the no-argument constructor uses 23,
     * so only an instance built with kind 23 does.
     */
    override fun toString(): String {
        return when (kind) {
            23 -> "SOME"
            else -> super.toString()
        }
    }
}
