// ASN.1 universal values held as their content octets (strings, times, NULL, BOOLEAN, INTEGER, ENUMERATED, BIT STRING, RELATIVE-OID, ObjectDescriptor, EXTERNAL).
package unnamed

import java.math.BigInteger

/** A primitive (not constructed) value: a universal tag number and its content octets, compared and encoded by them. */
abstract class ContentValue(private val tag: Int, @JvmField val value: ByteArray) : Primitive() {
    override fun asn1Equals(other: Primitive): Boolean =
        other.javaClass == javaClass && value.contentEquals((other as ContentValue).value)

    override fun encode(out: Asn1OutputWriter, withTag: Boolean) = out.writeEncoded(tag, withTag, value)

    override fun isConstructed(): Boolean = false

    override fun encodedLength(withTag: Boolean): Int = Asn1OutputWriter.lengthOf(value.size, withTag)

    override fun hashCode(): Int = value.contentHashCode()
}

class NullValue : ContentValue(5, ByteArray(0))

class BooleanValue(value: ByteArray) : ContentValue(1, value) {
    fun booleanValue(): Boolean = value[0].toInt() != 0
}

class IntegerValue(value: ByteArray) : ContentValue(2, value) {
    /** The two's-complement content as a number. */
    fun intValue(): BigInteger = BigInteger(value)
}

class DerEnumerated(value: ByteArray) : ContentValue(10, value)

/** Content octets: the count of unused bits in the last octet, then the bits. */
open class BitString(value: ByteArray) : ContentValue(3, value) {
    fun padBits(): Int = value[0].toInt()
}

class DerBitString(value: ByteArray) : BitString(value)

class DlBitString(value: ByteArray) : BitString(value)

/** Arcs as base-128 numbers, high bit set on all octets of an arc but its last. */
class RelativeOid(value: ByteArray) : ContentValue(13, value) {
    /** The arcs joined with dots, as "8571.3.2". */
    fun identifier(): String {
        val text = StringBuilder()
        var arc = BigInteger.ZERO
        for (b in value) {
            arc = arc.shiftLeft(7).or(BigInteger.valueOf((b.toInt() and 0x7F).toLong()))
            if (b.toInt() and 0x80 == 0) {
                if (text.isNotEmpty()) text.append('.')
                text.append(arc)
                arc = BigInteger.ZERO
            }
        }
        return text.toString()
    }
}

class UTF8String(value: ByteArray) : ContentValue(12, value) {
    fun text(): String = String(value, Charsets.UTF_8)
}

class BMPString(value: ByteArray) : ContentValue(30, value) {
    fun text(): String = String(value, Charsets.UTF_16BE)
}

class NumericString(value: ByteArray) : ContentValue(18, value)

class T61String(value: ByteArray) : ContentValue(20, value)

class VideotexString(value: ByteArray) : ContentValue(21, value)

class IA5String(value: ByteArray) : ContentValue(22, value)

class GraphicString(value: ByteArray) : ContentValue(25, value)

class VisibleString(value: ByteArray) : ContentValue(26, value)

/** YYMMDDhhmm[ss](Z or +hhmm or -hhmm). */
class UTCTime(value: ByteArray) : ContentValue(23, value) {
    fun time(): String = TextCodec.toText(value)
}

/** YYYYMMDDhh[mm[ss[.fff]]] with an optional zone. */
class GeneralizedTime(value: ByteArray) : ContentValue(24, value) {
    fun time(): String = TextCodec.toText(value)
}

/** An ObjectDescriptor: a GraphicString under its own tag. */
class ObjectDescriptor(@JvmField val value: GraphicString) : Primitive() {
    override fun asn1Equals(other: Primitive): Boolean = other is ObjectDescriptor && value.asn1Equals(other.value)

    override fun encode(out: Asn1OutputWriter, withTag: Boolean) = out.writeEncoded(7, withTag, value.value)

    override fun isConstructed(): Boolean = false

    override fun encodedLength(withTag: Boolean): Int = value.encodedLength(withTag)

    override fun hashCode(): Int = value.hashCode().inv()
}

/**
 * An EXTERNAL: optional direct (object identifier) and indirect (integer) references and data
 * value descriptor, then the data under context tag [encoding] (0 single-ASN1-type, 1
 * octet-aligned, 2 arbitrary).
 */
open class ExternalValue(
    @JvmField val direct: ObjectIdentifier?,
    @JvmField val indirect: IntegerValue?,
    @JvmField val dataValue: Primitive?,
    @JvmField val encoding: Int,
    @JvmField val data: Primitive,
) : Primitive() {
    private fun parts(): List<Primitive> =
        listOfNotNull(direct, indirect, dataValue, TaggedObject(encoding == 0, 0x80, encoding, data))

    private fun contents(): ByteArray {
        val writer = Asn1OutputWriter()
        for (part in parts()) part.encode(writer, true)
        return writer.out.toByteArray()
    }

    override fun asn1Equals(other: Primitive): Boolean =
        other is ExternalValue && parts() == other.parts()

    override fun encode(out: Asn1OutputWriter, withTag: Boolean) = out.writeEncoded(0x28, withTag, contents())

    override fun isConstructed(): Boolean = true

    override fun encodedLength(withTag: Boolean): Int = Asn1OutputWriter.lengthOf(contents().size, withTag)

    override fun hashCode(): Int = parts().hashCode()
}
