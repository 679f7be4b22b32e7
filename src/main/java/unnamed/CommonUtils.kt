/*
 * Collects unrelated top-level helpers: type substitution over a compiler type model, arithmetic
 * on seven-word integers kept below fieldPrime, IPv6 and host-name parsing, gradient color-stop
 * interpolation, an indented ASN.1 text dump, and parsers for MIME types, SMB-style URLs and
 * system properties. The field routines share one layout: IntArray words of 32 bits, least
 * significant first, read as unsigned through "and 0xFFFFFFFFL", with decrementField as the common
 * last step that brings a result back under fieldPrime. canonicalizeHost relies on
 * parseIpv6Address, toHashList on sha1Base64, interpolateColorStops on scaleToFraction and
 * floatsAlmostEqual, and getIntProperty on getLongProperty. Apart from the initialized flag and
 * cachedInstance, nothing here keeps state between calls.
 */
package unnamed

import android.media.AudioDescriptor
import android.os.Build
import android.util.Base64
import android.view.View

import app.valtario.R

import com.google.common.collect.ImmutableList

import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.IDN
import java.net.InetAddress
import java.net.URLDecoder
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Comparator
import java.util.Locale
import java.util.Objects
import java.util.TreeSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

val typeRefiner = RefinerKind("KotlinTypeRefiner", 4)

/**
 * Returns the same type object unless something changed; otherwise rebuilds it with the new
 * arguments and a nullability merged from the annotations. For flexible types both bounds receive
 * the same arguments and nullability. Base types are rebuilt directly, and any other unwrapped
 * shape is reported as unreachable and yields null.
 */
fun substituteType(
    type: TypeRef,
    args: List<*>,
    annotations: Annotations? = type.annotations
): TypeRef? {
    // Both checks compare references: an equal but distinct argument list counts as a change,
    // while an empty list never does, so with no arguments only a new annotations object forces a
    // rebuild.
    if (!args.isEmpty() && args !== type.arguments || annotations !== type.annotations) {
        // An empty AnnotationsList is replaced by ConverterType.sharedLock before merging with the
        // type's current nullability.
        val kind = FieldMath.mergeNullability(
            type.nullability,
            if (annotations is AnnotationsList && annotations.isEmpty()) ConverterType.sharedLock else annotations,
        )
        val unwrap = type.unwrap()
        return when {
            unwrap is FlexibleType -> TypeFactory.createFlexible(
                buildSubstitutedType(unwrap.lowerBound, args, kind),
                buildSubstitutedType(unwrap.upperBound, args, kind),
            )
            unwrap is BaseType -> buildSubstitutedType(unwrap, args, kind)
            else -> {
                // Reached when unwrap() gives neither a FlexibleType nor a BaseType.
                ErrorReporter.reportUnreachable()
                null
            }
        }
    }
    return type
}

/**
 * With the defaults, the same instance comes back only if the type has no arguments; a type with
 * arguments is rebuilt even when nothing differs.
 */
fun copyWithAttributes(
    type: BaseType,
    args: List<*> = type.arguments,
    kind: Nullability = type.nullability,
): BaseType {
    return buildSubstitutedType(type, args, kind)
}

/**
 * Picks the cheapest rebuild: no arguments and unchanged nullability return the input itself, no
 * arguments alone only swaps attributes, and otherwise a new type is built from the constructor
 * and args.
 */
fun buildSubstitutedType(type: BaseType, args: List<*>, kind: Nullability): BaseType {
    if (args.isEmpty() && kind === type.nullability) {
        return type
    }
    if (args.isEmpty()) {
        return type.replaceAttributes(kind)
    }
    // Error types are recreated field by field with the new arguments and a fresh copy of
    // formatArgs; kind is not passed to this constructor, so the result keeps markedNullable from
    // the input.
    if (type is ErrorType) {
        return ErrorType(
            type.constructorRef,
            type.scope,
            type.errorKind,
            args,
            type.markedNullable,
            *Arrays.copyOf(type.formatArgs, type.formatArgs.size)
        )
    }
    // The new simple type keeps the input's constructor and marked-nullable flag.
    return TypeFactory.simpleType(kind, type.typeConstructor(), args, type.isMarkedNullable())
}

/**
 * Local references return null at once. Otherwise the classifier is looked up in the package of
 * wrapper.inner(); if that gives no ProgressInfo, the function recurses on the inner wrapper to
 * find an enclosing class and resolves the name in that class's unsubstituted scope. The search
 * ends at a local reference, a hit, or a null outer class.
 */
fun findBuiltinClassDescriptor(module: ModuleDesc, wrapper: TypeWrapper): ProgressInfo? {
    val ref = wrapper.ref
    return if (ref.isLocal()) null else {
        val fromBuiltins =
            module.packageFor(wrapper.inner()).members.resolveClassifier(ref.classDescriptor(), ScopeKind.FROM_BUILTINS)
        if (fromBuiltins is ProgressInfo) fromBuiltins else {
            val outerClass = findBuiltinClassDescriptor(
                module,
                wrapper.inner()
            )
            val unsubstituted = outerClass?.unsubstituted()
            val find = unsubstituted?.resolve(ref.classDescriptor(), ScopeKind.FROM_BUILTINS)
            if (find is ProgressInfo) find else null
        }
    }
}

/** Converts a stop position to a fraction; the first kind is divided by [length]. */
fun scaleToFraction(spec: ScaleSpec?, length: Float): Float? {
    // A null spec gives null, which interpolateColorStops reads as a stop without a position.
    if (spec == null) return null
    return when (spec.kind.ordinal) {
        0 -> {
            // For example, if toPixelFromDIP yields 50 and length is 200, the fraction is 0.25; a
            // zero length gives Infinity or NaN under float division.
            val value = spec.valueAt(0.0f)
            com.facebook.react.uimanager.PixelUtil.toPixelFromDIP(value) / length
        }
        1 -> {
            // The second kind is taken as already being a fraction and is not divided.
            spec.valueAt(1.0f)
        }
        else -> {
            ErrorReporter.reportUnreachable()
            null
        }
    }
}

/**
 * Hashes the key text's UTF-8 bytes with SHA-1 and returns the digest as Base64; if SHA-1 is
 * unavailable, the error is reported and null returned.
 */
fun sha1Base64(key: CacheKey): String? {
    val bytes = key.text.toByteArray(Charset.forName("UTF-8"))
    return try {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(bytes, 0, bytes.size)
        // The URL-safe alphabet with no padding or line wrap turns the 20-byte digest into 27
        // characters made only of letters, digits, '-' and '_'.
        Base64.encodeToString(digest.digest(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    } catch (e: NoSuchAlgorithmException) {
        Assertions.reportError(e)
        null
    }
}

/**
 * Installs a RoleDelegate built from i, view and flag, but only when the view has no delegate yet
 * and carries at least one of the seven accessibility-related tags checked below.
 */
fun applyAccessibilityDelegate(i: Int, view: View, flag: Boolean) {
    // An existing delegate is never replaced.
    if (androidx.core.view.ViewCompat.hasAccessibilityDelegate(view)) {
        return
    }
    // Views carrying none of these tags are left untouched.
    if (view.getTag(R.id.accessibility_role) == null && view.getTag(R.id.accessibility_state) == null
        && view.getTag(R.id.accessibility_actions) == null && view.getTag(R.id.react_test_id) == null
        && view.getTag(R.id.accessibility_collection_item) == null
        && view.getTag(R.id.accessibility_links) == null && view.getTag(R.id.role) == null
    ) {
        return
    }
    androidx.core.view.ViewCompat.setAccessibilityDelegate(view, RoleDelegate(i, view, flag))
}

/**
 * The 14-word buffer holds the full double-width square before finalizeModP reduces it into the
 * seven words of right; left is not changed.
 */
fun squareModP(left: IntArray, right: IntArray) {
    val buffer = IntArray(14)
    FieldMath.squareInts(left, buffer)
    finalizeModP(buffer, right)
}

/**
 * Same pattern as squareModP: the full 14-word product of left and right is formed first, then
 * reduced into out.
 */
fun multiplyModP(left: IntArray, right: IntArray, out: IntArray) {
    val buffer = IntArray(14)
    FieldMath.multiplyInts(left, right, buffer)
    finalizeModP(buffer, out)
}

/**
 * When input is zero, out becomes fieldPrime minus itself, that is seven zero words; otherwise out
 * is fieldPrime minus input.
 */
fun negateModP(input: IntArray, out: IntArray) {
    if (ListFactory.isZero(7, input)) {
        FieldMath.subtractInts(fieldPrime, fieldPrime, out)
    } else {
        FieldMath.subtractInts(fieldPrime, input, out)
    }
}

/**
 * Doubles left into right, then calls decrementField on right when the shift carries out of the top
 * word, or when right's top word is all ones and right is at least fieldPrime.
 */
fun conditionalSubtractModP(left: IntArray, right: IntArray) {
    if (ListFactory.shiftUpBit(
            7,
            0,
            left,
            right
        ) != 0 || right[6] == -1 && FieldMath.greaterOrEqualTo(right, fieldPrime)
    ) {
        decrementField(
            right
        )
    }
}

/**
 * A carry out of the top word or a sum at or above fieldPrime triggers one decrementField. Since
 * fieldPrime's top word is all ones, out[6] == -1 is a cheap test before the full comparison.
 */
fun addModP(left: IntArray, right: IntArray, out: IntArray) {
    if (FieldMath.addInts(
            left,
            right,
            out
        ) != 0 || out[6] == -1 && FieldMath.greaterOrEqualTo(out, fieldPrime)
    ) {
        decrementField(out)
    }
}

/**
 * When the subtraction borrows, fieldPrime is added back by adding 1 at word 0 and subtracting 1
 * at word 3, which equals adding fieldPrime once the wrap past 2^224 is dropped.
 */
fun subtractModP(left: IntArray, right: IntArray, out: IntArray) {
    if (FieldMath.subtractInts(left, right, out) != 0) {
        var l = (out[0].toLong() and 0xFFFFFFFFL) + 1L
        out[0] = l.toInt()
        l = l shr 32
        // Words 1 and 2 change only if word 0 overflowed; a borrow out of word 3 is passed to
        // words 4–6 by propagateBorrow.
        if (l != 0L) {
            l += (out[1].toLong() and 0xFFFFFFFFL)
            out[1] = l.toInt()
            l = (l shr 32) + (out[2].toLong() and 0xFFFFFFFFL)
            out[2] = l.toInt()
            l = l shr 32
        }
        l += (out[3].toLong() and 0xFFFFFFFFL) - 1L
        out[3] = l.toInt()
        if (l shr 32 != 0L) {
            ListFactory.propagateBorrow(7, 4, out)
        }
    }
}

/**
 * Folds i, taken as an extra word above the seven, into value: since 2^224 equals 2^96 − 1 modulo
 * fieldPrime, i is subtracted at word 0 and added at word 3. For example, i = 1 with all-zero
 * words leaves words 0–2 all ones and the rest zero, which is 2^96 − 1.
 */
fun subtractSmallModP(i: Int, value: IntArray) {
    var l: Long = 0
    if (i != 0) {
        val l3 = i.toLong() and 0xFFFFFFFFL
        var l4 = (value[0].toLong() and 0xFFFFFFFFL) - l3
        value[0] = l4.toInt()
        l4 = l4 shr 32
        if (l4 != 0L) {
            l4 += (value[1].toLong() and 0xFFFFFFFFL)
            value[1] = l4.toInt()
            l4 = (l4 shr 32) + (value[2].toLong() and 0xFFFFFFFFL)
            value[2] = l4.toInt()
            l4 = l4 shr 32
        }
        l4 += l3 + (value[3].toLong() and 0xFFFFFFFFL)
        value[3] = l4.toInt()
        l = l4 shr 32
    }
    // A carry out of word 3 is pushed into words 4–6; an overflow past word 6, or a result at or
    // above fieldPrime, costs one decrementField. With i = 0 only the comparison runs.
    if (l != 0L && ListFactory.propagateCarry(
            7,
            4,
            value
        ) != 0 || value[6] == -1 && FieldMath.greaterOrEqualTo(
            value,
            fieldPrime
        )
    ) {
        decrementField(value)
    }
}

fun normalizeScale(f: Float?): Float {
    // Null or NaN fall back to 0.2; other values are clamped to 0.2..1.0 and rounded to one
    // decimal, so 0.46 gives 0.5 and 3.0 gives 1.0.
    return if (f == null || f.isNaN())
        0.2F
    else
        Math.round(CloseHelper.clamp(f, 0.2F, 1.0F) * 10.0F) / 10.0F
}

/**
 * Subtracts 1 from word 0 and adds 1 to word 3, carrying borrow and carry along; against
 * fieldPrime's words this equals subtracting fieldPrime with the wrap past 2^224 dropped. Callers
 * use it once, after a value has reached or passed fieldPrime.
 */
fun decrementField(v: IntArray) {
    var l = (v[0].toLong() and 0xFFFFFFFFL) - 1L
    v[0] = l.toInt()
    l = l shr 32
    if (l != 0L) {
        l += (v[1].toLong() and 0xFFFFFFFFL)
        v[1] = l.toInt()
        l = (l shr 32) + (v[2].toLong() and 0xFFFFFFFFL)
        v[2] = l.toInt()
        l = l shr 32
    }
    l += (v[3].toLong() and 0xFFFFFFFFL) + 1L
    v[3] = l.toInt()
    // A carry out of word 3 continues into words 4–6 through propagateCarry.
    if (l shr 32 != 0L) {
        ListFactory.propagateCarry(7, 4, v)
    }
}

/**
 * Returns the unwrapped type when it is a BaseType; any other shape throws IllegalStateException
 * naming the type.
 */
fun expectSimpleType(type: TypeRef): BaseType? {
    return (type.unwrap() as? BaseType) ?: run {
        Assertions.fail("This is should be simple type: ", type)
        null
    }
}

/**
 * Primitives are printed as they are, other parsed objects after toPrimitive(); null falls into
 * the else branch, so toAsn1String(null) returns "unknown object type null". The dump starts at an
 * empty prefix, so top-level lines have no indentation.
 */
fun toAsn1String(f: Encodable?): String {
    val g = when (f) {
        is Primitive -> f
        is Encodable -> f.toPrimitive()
        else -> return "unknown object type ${f.toString()}"
    }
    val sb = StringBuilder()
    appendAsn1(
        "",
        g,
        sb
    )
    return sb.toString()
}

/**
 * Writes each range as an object with startMs and endMs, in list order. The cast is unchecked, so
 * an element that is not a TimeRange fails with ClassCastException when the loop reads it.
 */
@Throws(JSONException::class)
fun toTimeRangesJson(list: List<*>): JSONArray {
    val objects = ArrayList<Any>(CollectionUtils.collectionSizeOrDefault(list, 10))
    for (range in list as List<TimeRange>) {
        objects.add(JSONObject().put("startMs", range.start).put("endMs", range.end))
    }
    return JSONArray(objects)
}

fun entriesOf(values: Array<out Enum<*>>): EnumEntryList {
    return EnumEntryList(values)
}

fun toNonNullList(items: NullableItems): ItemList {
    return if (items.values.size == 0) ItemList.EMPTY else ItemList(Objects.requireNonNull(items.values))
}

/**
 * Parses the text between start and end into 16 bytes, returning null on malformed input instead
 * of throwing. Groups are one to four hex digits separated by ':', one "::" may stand for a run of
 * zero groups, and the last 32 bits may be written as four dotted decimal octets.
 */
fun parseIpv6Address(start: Int, end: Int, input: String): InetAddress? {
    val address = ByteArray(16)
    var i = start
    var b = 0
    // b is the next byte to write, pointerPos the byte index right after the "::" marker, and
    // groupOffset the text index where the current group starts.
    var pointerPos = -1
    var groupOffset = -1
    outer@ while (i < end) {
        // Another group after all 16 bytes are filled makes the text too long.
        if (b == address.size) {
            return null
        }

        val groupIndex = i + 2
        if (groupIndex <= end && input.startsWith("::", i)) {
            // Only one "::" is allowed per address.
            if (pointerPos != -1) {
                return null
            }
            // The marker reserves one zero group by advancing b by 2; pointerPos then marks where
            // the following bytes begin, for the shift after the loop. Text ending right after
            // "::" stops here.
            b += 2
            pointerPos = b
            if (groupIndex == end) {
                break@outer
            }
            groupOffset = groupIndex
        } else {
            // Every group after the first must be preceded by ':'; a '.' instead switches to the
            // dotted form, and any other character rejects the input.
            if (b != 0) {
                if (!input.startsWith(":", i)) {
                    if (input.startsWith(".", i)) {
                        // A dotted IPv4 suffix replaces the group that was just read.
                        var ipv4Index = b - 2
                        // ipv4Index starts at b - 2, so the first octet overwrites the two bytes
                        // the preceding digits produced as a hex group, and parsing restarts at
                        // groupOffset on those same digits.
                        val ipv4Base = ipv4Index
                        while (groupOffset < end) {
                            if (ipv4Index == address.size) {
                                return null
                            }
                            if (ipv4Index != ipv4Base) {
                                if (input[groupOffset] != '.') {
                                    return null
                                }
                                groupOffset++
                            }

                            var value = 0
                            var groupPos = groupOffset
                            while (groupPos < end) {
                                val c = input[groupPos]
                                if (Strings.compareChars(c, 48) < 0 || Strings.compareChars(c, 57) > 0) {
                                    break
                                }
                                // Leading zeros are rejected: "0" alone passes, while "01" returns
                                // null because value is still 0 when the second digit is read.
                                if (value == 0 && groupOffset != groupPos) {
                                    return null
                                }
                                value = value * 10 + c.code - 48
                                if (value > 255) {
                                    return null
                                }
                                groupPos++
                            }

                            // An empty octet, such as between two adjacent dots, is rejected.
                            if (groupPos - groupOffset == 0) {
                                return null
                            }

                            address[ipv4Index] = value.toByte()
                            ipv4Index++
                            groupOffset = groupPos
                        }

                        // Exactly four octets must be read, moving the write index from b - 2 to b
                        // + 2; anything else falls through to null.
                        if (ipv4Index == b + 2) {
                            b += 2
                            break@outer
                        }
                    }
                    return null
                }
                i++
            }
            groupOffset = i
        }

        // The group value is built one hex digit at a time; a character that is not a hex digit
        // ends the group.
        var groupValue = 0
        i = groupOffset
        while (i < end) {
            val digit = "0123456789abcdef".indexOf(input[i].lowercaseChar())
            if (digit == -1) {
                break
            }
            groupValue = (groupValue shl 4) + digit
            i++
        }

        val groupLength = i - groupOffset
        // A group of zero or more than four hex digits, as in "12345", is rejected.
        if (groupLength == 0 || groupLength > 4) {
            return null
        }

        // Each group is stored big-endian in two bytes.
        address[b] = ((groupValue ushr 8) and 255).toByte()
        address[b + 1] = (groupValue and 255).toByte()
        b += 2
    }

    // Fewer than 16 bytes is valid only if a "::" marker was seen.
    if (b != address.size) {
        if (pointerPos == -1) {
            return null
        }
        // The bytes written after the marker slide to the end and the gap is zeroed. For example,
        // with pointerPos 2 and b 8, bytes 2–7 move to 10–15 and bytes 2–9 become zero.
        System.arraycopy(address, pointerPos, address, address.size - (b - pointerPos), b - pointerPos)
        Arrays.fill(address, pointerPos, pointerPos + address.size - b, 0.toByte())
    }

    // With a raw byte array, InetAddress.getByAddress does no name lookup, and it returns an
    // Inet4Address when the 16 bytes are IPv4-mapped.
    return InetAddress.getByAddress(address)
}

/**
 * A KeyList yields one hash per contained key, in order; any other key yields a one-element list.
 * An entry is null where sha1Base64 fails, and an UnsupportedEncodingException is reported and
 * makes the whole result null.
 */
fun toHashList(key: CacheKey): ArrayList<String?>? {
    try {
        if (key is KeyList) {
            val keys = key.keys
            val result = ArrayList<String?>(keys.size)

            for (obj in keys) {
                val sha1 = sha1Base64(
                    obj as CacheKey
                )
                result.add(sha1)
            }

            return result
        }
        val result = ArrayList<String?>(1)
        // Plain keys keep their text unhashed; all others are hashed.
        result.add(
            if (key.isPlain()) key.text
            else sha1Base64(key)
        )
        return result
    } catch (e: UnsupportedEncodingException) {
        Assertions.reportError(e)
        return null
    }
}

/**
 * Resolves gradient stops in three passes: give stops a position, spread positions evenly over
 * runs of stops that lack one, then replace each interior stop without a color by nearby stops
 * whose colors are blended from its neighbours. The list must not be empty, since the first stop
 * is read before the loop.
 */
fun interpolateColorStops(list: ArrayList<StopInput>, length: Float): ArrayList<ColorStop> {
    val size = list.size
    val positions: Array<ColorStop> = Array(size) { ColorStop(null, null) }
    val first = scaleToFraction(list.get(0).position, length)
    // The running maximum starts at the first stop's own position, or 0 when it has none.
    var maxPosition = first ?: 0.0f
    var needFill = false

    for (index in 0 until list.size) {
        val stop = list.get(index)
        var position = scaleToFraction(stop.position, length)
        if (position == null) {
            // A missing position defaults to 0 for the first stop and 1 for the last; interior
            // stops stay unresolved for the fill pass.
            position = when {
                index == 0 -> 0.0F
                index == list.size - 1 -> 1.0F
                else -> null
            }
        }
        if (position != null) {
            // Positions are forced to be non-decreasing: stops at 0.5 then 0.3 both end up at 0.5.
            maxPosition = Math.max(position, maxPosition)
            positions[index] = ColorStop(stop.color, maxPosition)
        } else {
            needFill = true
        }
    }

    // Between two resolved stops, unresolved ones are spaced evenly and keep their own colors. For
    // positions 0, ?, ?, 0.9 the distance is 3, the step 0.3, and the gaps receive 0.3 and 0.6.
    if (needFill) {
        var lastKnown = 0
        for (index in 1 until size) {
            val endPosition = positions.get(index).position
            val startPosition = positions.get(lastKnown).position
            val distance = index - lastKnown
            val gap = distance - 1

            if (endPosition != null && startPosition != null && gap > 0) {
                val step = (endPosition - startPosition) / distance
                if (1 <= gap) {
                    var offset = 1
                    while (true) {
                        val filled = lastKnown + offset
                        positions[filled] = ColorStop(list.get(filled).color, offset * step + startPosition)
                        if (offset == gap) {
                            break
                        } else {
                            offset++
                        }
                    }
                }
            } else if (endPosition == null) {
                // An unresolved end leaves lastKnown where it is, so the run keeps growing until a
                // resolved stop closes it.
                continue
            }
            lastKnown = index
        }
    }

    val stopList = positions.toCollection(ArrayList())
    val lastIndex = size - 1
    var shift = 0

    // Only interior stops are examined. shift converts an index in positions into the matching
    // index in stopList after earlier removals (−1 each) or expansions into nine stops (+8 each).
    for (index in 1 until lastIndex) {
        if (positions[index].color == null) {
            val current = index + shift

            if (current >= 1) {
                val previous = current - 1
                val b = stopList.get(previous).position
                val next = current + 1
                val b1 = stopList.get(next).position
                val b2 = stopList.get(current).position

                if (b != null && b1 != null && b2 != null) {
                    // before is the distance from the previous stop to this one, after the
                    // distance to the next stop, and total the whole span.
                    val before = b2 - b
                    val after = b1 - b2
                    val total = b1 - b
                    val previousColor = stopList.get(previous).color
                    val nextColor = stopList.get(next).color

                    // A stop at the midpoint is dropped, leaving a plain blend between its
                    // neighbours; one sitting on the previous stop takes the next color, and one
                    // on the next stop takes the previous color, all within the 1e-5 tolerance of
                    // floatsAlmostEqual.
                    if (floatsAlmostEqual(before, after)) {
                        stopList.removeAt(current)
                        shift--
                    } else if (floatsAlmostEqual(before, 0.0f)) {
                        stopList.get(current).color = nextColor
                    } else if (floatsAlmostEqual(after, 0.0f)) {
                        stopList.get(current).color = previousColor
                    } else {
                        // Otherwise nine stops replace it: seven over the longer side and two at
                        // thirds of the shorter side. When before is larger, the seven run from
                        // 7/13 of before up to the stop itself; when after is larger, from the
                        // stop up to 6/13 of after.
                        val extra = ArrayList<ColorStop>(9)
                        if (before > after) {
                            for (step in 0 until 7) {
                                extra.add(ColorStop(null, (step + 7.0f) / 13.0f * before + b))
                            }
                            extra.add(ColorStop(null, 0.33333334f * after + b2))
                            extra.add(ColorStop(null, after * 0.6666667f + b2))
                        } else {
                            extra.add(ColorStop(null, 0.33333334f * before + b))
                            extra.add(ColorStop(null, 0.6666667f * before + b))
                            for (step in 0 until 7) {
                                extra.add(ColorStop(null, step / 13.0f * after + b2))
                            }
                        }
                        val ratio = before / total
                        // The exponent makes ratio raised to it equal 0.5, so the blend weight is
                        // exactly one half at the stop's position. With before at 0.25 of total
                        // the exponent is 0.5, and a point halfway along total gets weight 0.5^0.5
                        // ≈ 0.71.
                        val exponent = Math.log(0.5) / Math.log(ratio.toDouble()).toFloat()
                        val iterator = extra.iterator()
                        while (iterator.hasNext()) {
                            val colorStop = iterator.next()
                            val b3 = colorStop.position ?: continue
                            val weight = Math.pow(((b3 - b) / total).toDouble(), exponent).toFloat()
                            // Infinite or NaN weights, and neighbours without a color, leave the
                            // generated stop colorless.
                            if (Math.abs(weight) <= Float.MAX_VALUE && !weight.isNaN() && previousColor != null) {
                                val intValue = previousColor
                                if (nextColor != null) {
                                    colorStop.color = androidx.core.graphics.ColorUtils.blendARGB(intValue, nextColor, weight)
                                }
                            }
                        }
                        // The original stop gives way to the nine new ones, so later indices move
                        // by +8.
                        stopList.removeAt(current)
                        stopList.addAll(current, extra)
                        shift += 8
                    }
                }
            }
        }
    }
    return stopList
}

/**
 * Hands body, context and name to a FutureBody and returns the WeakCancelFuture that
 * Target.toFuture builds from it.
 */
fun launchWithName(context: java.util.concurrent.Executor, name: String, body: Thunk): WeakCancelFuture {
    return Target.toFuture(FutureBody(4, context, body, name))
}

/**
 * Two NaNs count as equal and a NaN never equals a number; otherwise values closer than 1e-5
 * match, so 0.1f and 0.100001f are equal while 0.1f and 0.1001f are not.
 */
fun floatsAlmostEqual(value: Float, other: Float): Boolean {
    if (!value.isNaN() && !other.isNaN()) {
        return Math.abs(other - value) < 1e-05f
    }
    return value.isNaN() && other.isNaN()
}

/**
 * Parses a media-type string into a MediaType holding the original text, the lowercased type and a
 * flat array of alternating parameter names and values. A string the type pattern does not match,
 * or a malformed parameter, throws IllegalArgumentException.
 */
fun parseMimeType(s: String): MediaType? {
    val matcher = MediaType.TYPE_PATTERN.matcher(s)
    if (!matcher.lookingAt()) {
        Assertions.fail("No subtype found for: \"" + s + '"')
        return null
    }
    val lowerCase = matcher.group(1).lowercase(Locale.US)
    val subtype = matcher.group(2)
    subtype.lowercase(Locale.US)
    val arrayList = ArrayList<String?>()
    val matcher2 = MediaType.PARAM_PATTERN.matcher(s)
    // Parameters are read from the end of the type match to the end of the string; each
    // PARAM_PATTERN match must begin exactly at the current position.
    var position = matcher.end()
    while (position < s.length) {
        matcher2.region(position, s.length)
        if (matcher2.lookingAt()) {
            val group = matcher2.group(1)
            // A match without a name group consumes its text and adds nothing.
            if (group == null) {
                position = matcher2.end()
                continue
            }
            position = matcher2.end()
            // The value comes from group 2, or group 3 when group 2 is absent; a single-quoted
            // value longer than two characters loses its quotes, so 'abc' becomes abc while ''
            // stays as is.
            var group2 = matcher2.group(2)
            if (group2 == null) {
                group2 = matcher2.group(3)
            } else if (group2.startsWith("'") && group2.endsWith("'") && group2.length > 2) {
                group2 = group2.substring(1, group2.length - 1)
            }
            arrayList.add(group)
            arrayList.add(group2)
        } else {
            throw IllegalArgumentException("Parameter is not formatted correctly: \"" + s.substring(
                position
            ) + "\" for: \"" + s + '\"')
        }
    }
    return MediaType(
        s,
        lowerCase,
        arrayList.toTypedArray()
    )
}

fun isNullResult(call: CallResult): Boolean {
    return call.result() == null
}

fun launchAsync(scope: kotlin.coroutines.CoroutineContext, function: Function2<*, *, *>): WeakCancelFuture {
    return Target.toFuture(FutureBody(3, scope, kotlinx.coroutines.CoroutineStart.DEFAULT, function))
}

/**
 * Climbs the container chain to the declaration whose own container is a PackageFragment and
 * returns it if it is a ClassDeclaration; for a class nested in a top-level class, the
 * top-level class comes back. A node without a container, or a PackageFragment itself, gives null.
 */
fun findNonTypeAncestor(node: Declaration): ClassDeclaration? {
    val parent = node.containingDeclaration ?: return null
    return if (node is PackageFragment) null
    else {
        if (parent.containingDeclaration !is PackageFragment) return findNonTypeAncestor(parent)
        if (parent is ClassDeclaration) parent else null
    }
}

fun collectAudioSampleRates(list: List<AudioDescriptor>?): ImmutableList<Int> {
    // AudioDescriptor exists only from API level 31, so older devices and a null list get
    // an empty list.
    if (Build.VERSION.SDK_INT < 31 || list == null) {
        return ImmutableList.of()
    }
    // Channel counts are kept largest first, each once.
    val treeSet = TreeSet<Int>(Comparator.reverseOrder())
    for (descriptor in list) {
        // Only EDID-standard descriptors of exactly three bytes are read; other lengths are logged
        // and skipped.
        if (descriptor.standard == AudioDescriptor.STANDARD_EDID) {
            val bytes = descriptor.descriptor
            if (bytes.size != 3) {
                androidx.media3.common.util.Log.w("AudioDescriptorUtil", "Invalid SAD length: " + bytes.size)
            } else {
                val b = bytes[0]
                // The first byte packs the channel count minus one in bits 0–2 and a format code
                // in bits 3–6, and only format 1 is kept. For byte 0x0F, channels is 8 and format
                // is 1, so 8 is added.
                val channels = (b.toInt() and 7) + 1
                val format = (b.toInt() shr 3) and 15
                if (format == 1) {
                    treeSet.add(channels)
                }
            }
        }
    }
    return ImmutableList.copyOf(treeSet)
}

/**
 * Seven words, least significant first, that every ModP routine reduces against. Its top word is
 * all ones, which is why callers test word 6 against -1 before a full comparison.
 */
val fieldPrime: IntArray = intArrayOf(1, 0, 0, -1, -1, -1, -1)

val orderValues: IntArray = intArrayOf(
    1, 0, 0, -2, -1, -1,
    0, 2, 0, 0, -2, -1, -1, -1
)

/**
 * Compared byte by byte with the start of a record payload in markUnsafeRecords.
 */
val signature = byteArrayOf(-75, 0, 60, 0, 1, 4)

val pointConstants: IntArray = intArrayOf(
    -1, -1, -1,
    1, 0, 0,
    -1, -3, -1,
    -1, 1
)

/**
 * Volatile, so a write from one thread is seen by reads on other threads.
 */
@Volatile
var initialized = false

var cachedInstance: InstanceHolder? = null

/**
 * Scans the records of a read-only view of buffer and, for each type-5 record whose payload record
 * type is 4, writes byte 31 into the caller's buffer at index payload.position(). Records too
 * short to read are skipped through BufferUnderflowException. With checkSignature set, a payload
 * whose first six bytes equal signature is left untouched.
 */
fun markUnsafeRecords(buffer: ByteBuffer, checkSignature: Boolean) {
    records@ for (record in StateBroadcaster.records(buffer.asReadOnlyBuffer()) as ArrayList<BufferRecord>) {
        val type = record.type
        val payload = record.payload
        if (type != 5) {
            continue@records
        }
        var i = 0
        val isExpectedType = type == 5
        val readOnly: ByteBuffer
        try {
            Strings.checkArgument(isExpectedType)
            readOnly = payload.asReadOnlyBuffer()
            if (StateBroadcaster.recordType(readOnly) != 4) {
                continue@records
            }
        } catch (e: BufferUnderflowException) {
            continue@records
        }
        // Without checkSignature, or with fewer than six bytes left, the record is marked
        // unconditionally; one mismatching byte breaks out of the comparison and marks it too.
        if (checkSignature && readOnly.remaining() >= 6) {
            val position = readOnly.position()
            while (true) {
                if (i >= 6) {
                    continue@records
                }
                if (readOnly.get(position + i) != signature[i]) {
                    break
                }
                i++
            }
        }
        // The write goes to the original buffer, not to the read-only view used for scanning.
        buffer.put(payload.position(), 31.toByte())
    }
}

/**
 * Reads a system property as a Long bounded to min..max. An absent property returns defaultValue
 * without a range check, while an unparseable or out-of-range value throws IllegalStateException:
 * with min 1 and max 10, "0" fails.
 */
fun getLongProperty(name: String, defaultValue: Long, min: Long, max: Long): Long {
    var value: String?
    try {
        value = System.getProperty(name)
    } catch (e: SecurityException) {
        value = null
    }
    if (value == null) {
        return defaultValue
    }
    val parsed: Long? = NumberParser.parseLongOrNull(value)
    if (parsed == null) {
        throw IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString())
    }
    val longValue: Long = parsed
    if (min > longValue || longValue > max) {
        throw IllegalStateException(
            ("System property '" + name + "' should be in range " + min + ".." + max +
                    ", but is '" + longValue + "'").toString()
        )
    }
    return longValue
}

/**
 * Narrows getLongProperty to Int with a lower bound of 1; bit 8 of mask raises the upper bound
 * from 2097150 to Int.MAX_VALUE, so toInt() never truncates. The name comes last here, unlike in
 * getLongProperty.
 */
fun getIntProperty(defaultValue: Int, mask: Int, name: String): Int {
    return getLongProperty(
        name, defaultValue.toLong(), 1L,
        if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L
    ).toInt()
}

/**
 * Text containing ':' is parsed as an IPv6 literal, optionally bracketed, and rewritten in short
 * form; other text goes through IDN.toASCII, is lowercased and checked for forbidden characters.
 * Every failure returns null.
 */
fun canonicalizeHost(s: String): String? {
    var i = 0
    var longestRunOffset = -1
    if (CharUtils.contains(s, ":", false)) {
        val address: InetAddress? = if (s.startsWith("[") && s.endsWith("]")
        ) {
            parseIpv6Address(
                1,
                s.length - 1,
                s
            )
        } else {
            parseIpv6Address(0, s.length, s)
        }
        if (address != null) {
            val bytes: ByteArray = address.getAddress()
            if (bytes.size == 16) {
                // Find the longest run of zero groups to compress with "::".
                var longestRunLength = 0
                var runStart = 0
                while (runStart < bytes.size) {
                    var runEnd = runStart
                    while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val runLength = runEnd - runStart
                    // Only runs of at least two zero groups (four bytes) qualify, and the strict
                    // comparison keeps the first of equally long runs.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    // The next search starts after the run and the non-zero group that ended it.
                    runStart = runEnd + 2
                }

                val result = okio.Buffer()
                while (i < bytes.size) {
                    // The run prints as a single ':' that, with the ':' written before the next
                    // group, forms "::"; a run reaching the end adds the second ':' itself, so an
                    // all-zero address prints as "::".
                    if (i == longestRunOffset) {
                        result.writeByte(':'.code)
                        i += longestRunLength
                        if (i == 16) {
                            result.writeByte(':'.code)
                        }
                        continue
                    }
                    if (i > 0) {
                        result.writeByte(':'.code)
                    }
                    val octet = bytes.get(i)
                    // Each group is written in hex from its two big-endian bytes.
                    result.writeHexadecimalUnsignedLong(((octet.toInt() and 255) shl 8 or (bytes.get(i + 1).toInt() and 255)).toLong())
                    i += 2
                }
                return result.readUtf8()
            }
            // An IPv4-mapped input comes back from getByAddress as four bytes and prints in dotted
            // form through hostAddress; any other length raises AssertionError.
            if (bytes.size != 4) {
                throw AssertionError("Invalid IPv6 address: '" + s + '\'')
            }
            return address.hostAddress
        }
    } else {
        try {
            // IDN.toASCII throws IllegalArgumentException for text it cannot convert, which lands
            // in the empty catch and ends as null.
            val ascii = IDN.toASCII(s)
            val locale = Locale.US
            val lowerCase = ascii.lowercase(locale)
            // An empty result is rejected.
            if (lowerCase.length != 0) {
                val length = lowerCase.length
                var index = 0
                while (index < length) {
                    val charAt = lowerCase[index]
                    // Control characters, DEL and above, and characters of the forbidden set
                    // make the host invalid.
                    if (Strings.compareChars(charAt, 31) <= 0 || Strings.compareChars(charAt, 127) >= 0
                        || " #%/:?@[\\]".indexOf(charAt) != -1
                    ) {
                        return null
                    }
                    index++
                }
                return lowerCase
            }
        } catch (e: IllegalArgumentException) {
        }
    }
    return null
}

/**
 * Writes one line per node, starting with prefix; children of sequences, sets, tagged objects and
 * external values are written recursively with four more spaces. A plain Sequence holding a NULL
 * at prefix "" gives "Sequence" then "    NULL", each followed by the line separator. Checks run
 * in order, the first matching type picks the label, and toString() covers anything unmatched.
 */
fun appendAsn1(prefix: String, g: Primitive, builder: StringBuilder) {
    val sep = System.lineSeparator()
    builder.append(prefix)
    if (g is NullValue) {
        builder.append("NULL")
        builder.append(sep)
        return
    }
    if (g is Asn1Sequence) {
        val x = g
        builder.append(
            if (x is BerSequence) "BER Sequence" else if (x is DerSequence) "DER Sequence" else "Sequence"
        )
        builder.append(sep)
        val indent = prefix + "    "
        val size = x.size()
        for (i in 0 until size) {
            appendAsn1(indent, x.get(i).toPrimitive(), builder)
        }
        return
    }
    if (g is Asn1Set) {
        val x = g
        builder.append("DER Set")
        builder.append(sep)
        val c = x.values
        val indent = prefix + "    "
        val length = c.size
        for (i in 0 until length) {
            appendAsn1(indent, c[i].toPrimitive(), builder)
        }
        return
    }
    // Tagged objects print their tag name, add " IMPLICIT" when not explicit, and dump the inner
    // object one level deeper.
    if (g is TaggedObject) {
        builder.append("DER Tagged ")
        val x = g
        builder.append(Target.tagName(x.tagClass, x.tagNumber))
        if (!x.isExplicit()) {
            builder.append(" IMPLICIT")
        }
        builder.append(sep)
        val indent = prefix + "    "
        val y = x.obj
        appendAsn1(
            indent,
            (if (y is AbstractEncodable) y else y.toPrimitive()).toPrimitive(),
            builder
        )
        return
    }
    if (g is ObjectIdentifier) {
        val x = g
        builder.append("ObjectIdentifier(" + x.identifier + ")" + sep)
        return
    }
    if (g is RelativeOid) {
        val x = g
        builder.append("RelativeOID(" + x.identifier() + ")" + sep)
        return
    }
    if (g is BooleanValue) {
        val x = g
        builder.append("Boolean(" + x.booleanValue() + ")" + sep)
        return
    }
    if (g is IntegerValue) {
        val x = g
        builder.append("Integer(" + x.intValue() + ")" + sep)
        return
    }
    // Octet strings print only their byte count, never their contents.
    if (g is OctetString) {
        val c = g.value
        builder.append("DER Octet String[")
        builder.append(c.size.toString() + "]" + sep)
        return
    }
    if (g is BitString) {
        val x = g
        builder.append(
            if (x is DerBitString) "DER Bit String[" else if (x is DlBitString) "DL Bit String[" else "BER Bit String["
        )
        builder.append((x.value.size - 1).toString() + ", " + x.padBits() + "]" + sep)
        return
    }
    if (g is IA5String) {
        builder.append("IA5String(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is UTF8String) {
        builder.append("UTF8String(" + g.text() + ") " + sep)
        return
    }
    if (g is NumericString) {
        builder.append("NumericString(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is PrintableText) {
        builder.append("PrintableString(" + g.string + ") " + sep)
        return
    }
    if (g is VisibleString) {
        builder.append("VisibleString(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is BMPString) {
        builder.append("BMPString(" + g.text() + ") " + sep)
        return
    }
    if (g is T61String) {
        builder.append("T61String(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is GraphicString) {
        builder.append("GraphicString(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is VideotexString) {
        builder.append("VideotexString(" + TextCodec.toText(g.value) + ") " + sep)
        return
    }
    if (g is UTCTime) {
        builder.append("UTCTime(" + g.time() + ") " + sep)
        return
    }
    if (g is GeneralizedTime) {
        builder.append("GeneralizedTime(" + g.time() + ") " + sep)
        return
    }
    if (g is DerEnumerated) {
        val x = g
        builder.append("DER Enumerated(" + BigInteger(x.value) + ")" + sep)
        return
    }
    if (g is ObjectDescriptor) {
        builder.append("ObjectDescriptor(" + TextCodec.toText(g.value.value) + ") " + sep)
        return
    }
    // External values print the direct and indirect references, the optional data value, the
    // encoding and then the data, all one level deeper.
    if (g is ExternalValue) {
        val external = g
        val indirect = external.indirect
        val direct = external.direct
        val sb = builder.append("External " + sep)
        val indent = prefix + "    "
        if (direct != null) {
            sb.append(StringBuilder(indent).append("Direct Reference: ").append(direct.identifier).append(sep).toString())
        }
        if (indirect != null) {
            sb.append(StringBuilder(indent).append("Indirect Reference: ").append(indirect.toString()).append(sep).toString())
        }
        val x = external.dataValue
        if (x != null) {
            appendAsn1(indent, x, sb)
        }
        sb.append(StringBuilder(indent).append("Encoding: ").append(external.encoding).append(sep).toString())
        appendAsn1(indent, external.data, sb)
        return
    }
    builder.append(g.toString() + sep)
}

/**
 * Concatenates the method name, the parameter types' texts joined with no separator inside
 * parentheses, and the return type's text from TypeDescriptors.descriptorOf.
 */
fun methodSignature(method: Method): String {
    val name = method.name
    val parameterTypes: Array<Class<*>> = method.parameterTypes
    val s =
        parameterTypes.joinToString("", "(", ")") { TypeDescriptors.descriptorOf(it) }
    val returnType: Class<*> = method.returnType
    return name + s + TypeDescriptors.descriptorOf(returnType)
}

// parseSmbUrl is NetAddress.parse.

/** Reduces a 14-word product in [wide] to seven words in [out]. */
fun finalizeModP(wide: IntArray, out: IntArray) {
    val x10 = wide[10].toLong() and 0xFFFFFFFFL
    val x11 = wide[11].toLong() and 0xFFFFFFFFL
    val x12 = wide[12].toLong() and 0xFFFFFFFFL
    val x13 = wide[13].toLong() and 0xFFFFFFFFL
    // Word wide[7+k] weighs 2^(224+32k), and 2^224 equals 2^96 − 1 modulo fieldPrime, so each high
    // word moves down: wide[7..9] are subtracted at words 0–2 and added at 3–5, wide[10] is added
    // at word 6 and subtracted at word 3, and wide[11..13] are added at 3–5 and subtracted at 0–2
    // and 4–6. The −1 here and the +1 in carry cancel in value.
    val t0 = (wide[7].toLong() and 0xFFFFFFFFL) + x11 - 1L
    val t1 = (wide[8].toLong() and 0xFFFFFFFFL) + x12
    val t2 = (wide[9].toLong() and 0xFFFFFFFFL) + x13
    val c0 = (wide[0].toLong() and 0xFFFFFFFFL) - t0
    val low0 = c0 and 0xFFFFFFFFL
    val c1 = (wide[1].toLong() and 0xFFFFFFFFL) - t1 + (c0 shr 32)
    // Words 1 and 2 are stored now and kept in word1 and word2 because a borrow from word 0 may
    // still change them; words 0 and 3 wait for the final carry.
    out[1] = c1.toInt()
    val word1 = out[1]
    val c2 = (wide[2].toLong() and 0xFFFFFFFFL) - t2 + (c1 shr 32)
    out[2] = c2.toInt()
    val word2 = out[2]
    val c3 = (wide[3].toLong() and 0xFFFFFFFFL) + t0 - x10 + (c2 shr 32)
    val c4 = (wide[4].toLong() and 0xFFFFFFFFL) + t1 - x11 + (c3 shr 32)
    out[4] = c4.toInt()
    val c5 = (wide[5].toLong() and 0xFFFFFFFFL) + t2 - x12 + (c4 shr 32)
    out[5] = c5.toInt()
    val c6 = (wide[6].toLong() and 0xFFFFFFFFL) + x10 - x13 + (c5 shr 32)
    out[6] = c6.toInt()
    // The overflow above word 6, plus the bias, is folded once more the same way: subtracted at
    // word 0 and added at word 3.
    val carry = (c6 shr 32) + 1L
    var word3 = (c3 and 0xFFFFFFFFL) + carry
    val adjusted0 = low0 - carry
    out[0] = adjusted0.toInt()
    val borrow = adjusted0 shr 32
    // A borrow from word 0 ripples through words 1 and 2 into word 3 only when it occurs.
    if (borrow != 0L) {
        val d1 = borrow + (word1.toLong() and 0xFFFFFFFFL)
        out[1] = d1.toInt()
        val d2 = (d1 shr 32) + (word2.toLong() and 0xFFFFFFFFL)
        out[2] = d2.toInt()
        word3 += d2 shr 32
    }
    out[3] = word3.toInt()
    // A carry out of word 3 continues into words 4–6; an overflow past word 6 or a result at or
    // above fieldPrime is corrected by one decrementField.
    if (word3 shr 32 != 0L && ListFactory.propagateCarry(7, 4, out) != 0 ||
        out[6] == -1 && FieldMath.greaterOrEqualTo(out, fieldPrime)
    ) {
        decrementField(out)
    }
}
