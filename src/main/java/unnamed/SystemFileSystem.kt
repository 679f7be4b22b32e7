/*
 * Bundles several unrelated roles in one class, chosen per instance by an integer kind: a
 * type-system context that mostly forwards to TypeOps, an ISO7816-4 block cipher padding, a
 * supertype neighbor source, a declaration filter, an SQLite open-helper factory and a converter
 * of arrays into React Native values. The companion adds HTTP and emoji-editing helpers and a
 * watchdog timeout heap. In that heap, scheduleTimeout inserts nodes into WatchdogTimeout.queue
 * and signals WatchdogTimeout.condition, and takeNextTimeout waits on that condition and pops due
 * nodes. Instance helpers also delete and rename files and run a resumable download that writes a
 * ".part" file and renames it only after all bytes have arrived.
 */
package unnamed

import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.Response
import okhttp3.ResponseBody
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.paddings.BlockCipherPadding

/**
 * The kind value changes behaviour only in convert, getReturnType and toString; every other member
 * acts the same for all kinds.
 */
class SystemFileSystem(val kind: Int) : TypeContextOperations, BlockCipherPadding, NeighborSource,
    PlatformDeclarationFilter, ClassicTypeContext, SupportSQLiteOpenHelper.Factory, ReturnTypeProvider {

    /**
     * Preset instances for kinds 1 to 12; SYSTEM (kind 3) is the one whose toString differs.
     */
    companion object {
        @JvmStatic
        val KIND_ONE = SystemFileSystem(1)
        @JvmStatic
        val KIND_TWO = SystemFileSystem(2)
        @JvmStatic
        val SYSTEM = SystemFileSystem(3)
        @JvmStatic
        val KIND_FOUR = SystemFileSystem(4)
        @JvmStatic
        val KIND_FIVE = SystemFileSystem(5)
        @JvmStatic
        val KIND_SIX = SystemFileSystem(6)
        @JvmStatic
        val KIND_SEVEN = SystemFileSystem(7)
        @JvmStatic
        val KIND_EIGHT = SystemFileSystem(8)
        @JvmStatic
        val KIND_NINE = SystemFileSystem(9)
        @JvmStatic
        val KIND_TEN = SystemFileSystem(10)
        @JvmStatic
        val KIND_ELEVEN = SystemFileSystem(11)
        @JvmStatic
        val KIND_TWELVE = SystemFileSystem(12)

        /**
         * Filled lazily by getInstance with a kind 0 instance, which is separate from all the
         * presets.
         */
        @JvmField
        var INSTANCE: SystemFileSystem? = null

        @JvmStatic
        fun getInstance(): SystemFileSystem {
            // Locking on the class object means concurrent first calls create only one instance.
            synchronized(SystemFileSystem::class.java) {
                if (null == INSTANCE) {
                    INSTANCE = SystemFileSystem(0)
                }
                return INSTANCE!!
            }
        }

        /**
         * Returns false for the eight hop-by-hop header names, compared ignoring case, and true
         * for any other name; a null name equals none of them, so it returns true.
         */
        @JvmStatic
        fun isEndToEndHeader(string: String?): Boolean {
            return !string.equals("Connection", true)
                    && !string.equals("Keep-Alive", true)
                    && !string.equals("Proxy-Authenticate", true)
                    && !string.equals("Proxy-Authorization", true)
                    && !string.equals("TE", true)
                    && !string.equals("Trailers", true)
                    && !string.equals("Transfer-Encoding", true)
                    && !string.equals("Upgrade", true)
        }

        @JvmStatic
        fun copyWithoutBody(response: Response?): Response? {
            var finalResponse = response
            // A response without a body, or a null response, is returned as it is; otherwise a
            // copy is built with ResponseBody.EMPTY in place of the body.
            if (null != response?.body) {
                finalResponse = response.newBuilder().body(ResponseBody.EMPTY).build()
            }
            return finalResponse
        }

        /**
         * Returns the due node, or the idle sentinel after a full idle wait with nothing queued,
         * or null when it only waited; a null result means the caller should call again.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun takeNextTimeout(): WatchdogTimeout? {
            val heap = WatchdogTimeout.queue
            // The heap is 1-based, so slot 1 holds the earliest timeoutAt and slot 0 is never
            // used.
            val firstTimeout: WatchdogTimeout? = (heap.array as Array<WatchdogTimeout?>)[1]
            if (null == firstTimeout) {
                val startNanos = System.nanoTime()
                WatchdogTimeout.condition
                    .await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)

                // Waking early (from a signal) or finding a new node means the idle period did not
                // truly pass, so null is returned rather than the sentinel.
                return if ((heap.array as Array<WatchdogTimeout?>)[1] == null &&
                    System.nanoTime() - startNanos >= WatchdogTimeout.idleTimeoutNanos
                ) {
                    WatchdogTimeout.idleSentinel // The idle timeout elapsed.
                } else {
                    null
                }
            }
            // If the head is not yet due, this waits for the remaining time and returns null, so a
            // node inserted meanwhile gets looked at before anything is popped.
            val waitNanos = firstTimeout.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // Only a node whose time has passed leaves the heap, and it is marked with state 2
            // before being handed back.
            heap.remove(firstTimeout)
            firstTimeout.state = 2 // timed out
            return firstTimeout
        }

        /**
         * Deletes text around a collapsed cursor only when the range touches an EmojiSpan,
         * widening the deletion to the whole span so an emoji is never cut in half; false means
         * nothing was deleted.
         */
        @JvmStatic
        fun deleteSpannedText(
            inputConnection: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // A real selection (start different from end) or a missing cursor is left alone.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            var end = -1
            if (inCodePoints) {
                // Step back over code points; a surrogate pair counts as one, a broken pair fails.
                var max = Math.max(beforeLength, 0)
                val length = editable.length
                if (selectionStart < 0 || length < selectionStart || max < 0) {
                    selectionStart = -1
                } else {
                    // Example: text "a" plus one emoji (two chars) with the cursor at 3 and
                    // beforeLength 1: index 2 is a low surrogate, so waitingForHigh is set; index
                    // 1 is high, so one code point is counted and the start becomes 1.
                    var waitingForHigh = false
                    while (max != 0) {
                        selectionStart--
                        if (selectionStart < 0) {
                            // Running off the start is fine unless half a surrogate pair is still
                            // pending, which makes the range invalid.
                            selectionStart = if (waitingForHigh) -1 else 0
                            break
                        }
                        val ch = editable[selectionStart]
                        if (waitingForHigh) {
                            if (!Character.isHighSurrogate(ch)) {
                                selectionStart = -1
                                break
                            }
                            max--
                            waitingForHigh = false
                        } else if (!Character.isSurrogate(ch)) {
                            max--
                        } else if (Character.isHighSurrogate(ch)) {
                            selectionStart = -1
                            break
                        } else {
                            waitingForHigh = true
                        }
                    }
                }
                // Step forward over code points in the same way.
                var max2 = Math.max(afterLength, 0)
                val length2 = editable.length
                // end stays -1 unless the forward walk finishes cleanly, which signals failure in
                // the check below.
                if (selectionEnd >= 0 && length2 >= selectionEnd && max2 >= 0) {
                    var waitingForLow = false
                    while (true) {
                        if (max2 == 0) {
                            end = selectionEnd
                            break
                        }
                        // Reaching the end of the text with a high surrogate whose low half is
                        // missing leaves end at -1.
                        if (selectionEnd >= length2) {
                            if (!waitingForLow) {
                                end = length2
                            }
                            break
                        }
                        val ch = editable[selectionEnd]
                        if (waitingForLow) {
                            if (!Character.isLowSurrogate(ch)) {
                                break
                            }
                            max2--
                            selectionEnd++
                            waitingForLow = false
                        } else if (!Character.isSurrogate(ch)) {
                            max2--
                            selectionEnd++
                        } else if (Character.isLowSurrogate(ch)) {
                            break
                        } else {
                            selectionEnd++
                            waitingForLow = true
                        }
                    }
                }
                // An unpaired surrogate on either side cancels the whole deletion.
                if (selectionStart == -1 || end == -1) {
                    return false
                }
            } else {
                // Char counts are clamped to the text; e.g. cursor 5 and beforeLength 10 give a
                // start of 0.
                selectionStart = Math.max(selectionStart - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, editable.length)
            }
            val spans: Array<EmojiSpan?>? =
                editable.getSpans(selectionStart, end, EmojiSpan::class.java)
            // Without any emoji span in range this returns false and leaves the text unchanged.
            if (spans == null || spans.size <= 0) {
                return false
            }
            // Widens the range to cover every overlapping span fully, e.g. a range 4..5 and a span
            // 3..7 become 3..7.
            for (span in spans) {
                val spanStart: Int = editable.getSpanStart(span)
                val spanEnd: Int = editable.getSpanEnd(span)
                selectionStart = Math.min(spanStart, selectionStart)
                end = Math.max(spanEnd, end)
            }
            val max3 = Math.max(selectionStart, 0)
            val min = Math.min(end, editable.length)
            // Wrapping the delete in a batch edit groups the change into one edit on the
            // connection.
            inputConnection.beginBatchEdit()
            editable.delete(max3, min)
            inputConnection.endBatchEdit()
            return true
        }

        /**
         * Sets the node's absolute timeoutAt and pushes it onto the shared heap; at least one of
         * timeoutNanos or the deadline must be present, otherwise an AssertionError is thrown.
         */
        @JvmStatic
        fun scheduleTimeout(node: WatchdogTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // A null idle sentinel marks the first call, which creates the sentinel and starts the
            // daemon watchdog thread once.
            if (WatchdogTimeout.idleSentinel == null) {
                WatchdogTimeout.idleSentinel = WatchdogTimeout()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            when {
                // With both limits set, the earlier one wins: now 1000, timeout 500, deadline at
                // 1300 gives min(500, 300) + 1000 = 1300.
                timeoutNanos != 0L && hasDeadline -> {
                    node.timeoutAt = minOf(timeoutNanos, node.deadlineNanoTime() - now) + now
                }
                timeoutNanos != 0L -> {
                    node.timeoutAt = now + timeoutNanos
                }
                hasDeadline -> {
                    node.timeoutAt = node.deadlineNanoTime()
                }
                else -> {
                    throw AssertionError()
                }
            }
            // Append to the heap, doubling its backing array when full.
            val heap = WatchdogTimeout.queue
            // size is raised before the bounds check so slot size always exists; e.g. an array of
            // length 8 with size reaching 8 is copied into length 16 before insertAt(8).
            val size = heap.size + 1
            heap.size = size
            val array = heap.array as Array<WatchdogTimeout?>
            if (size == array.size) {
                val grown = arrayOfNulls<WatchdogTimeout>(size * 2)
                array.copyInto(grown)
                heap.array = grown
            }
            heap.insertAt(size, node)
            // Only a node that became the new head changes how long the watchdog should sleep, so
            // only then is the condition signalled.
            if (node.heapIndex == 1) {
                WatchdogTimeout.condition.signal() // Wake up the watchdog when the node is now first.
            }
        }
    }

    /**
     * The padding is deterministic, so the random source is not needed.
     */
    override fun init(random: SecureRandom?) {}

    override fun getPaddingName() = "ISO7816-4"

    /**
     * Writes the 0x80 marker at offset and zeros after it, returning the count of bytes added;
     * e.g. size 16 and offset 13 give 3. The offset must be below block.size, or the marker write
     * goes out of bounds.
     */
    override fun addPadding(block: ByteArray, offset: Int): Int {
        val i = block.size - offset
        block[offset] = 0x80.toByte()
        for (j in offset + 1 until block.size) {
            block[j] = 0x00.toByte()
        }
        return i
    }

    /**
     * Finds the 0x80 marker that follows the trailing zeros by visiting every byte with masks
     * rather than branches, so the timing does not depend on where the marker is.
     */
    @Throws(InvalidCipherTextException::class)
    override fun padCount(encoded: ByteArray): Int {
        var index = encoded.size
        var checksum = -1
        var countMinusOne = -1

        // Constant-time scan for the 0x80 marker that precedes the trailing zero bytes.
        while (--index >= 0) {
            val currentByte = (encoded[index].toInt() and 0xFF)
            // readMask is all ones only when the byte is exactly 0x80, because (0 - 1) shr 31 is
            // -1 and any other difference gives 0.
            val readMask: Int = ((currentByte xor 0x80) - 1).shr(31)
            // checksum becomes index only while countMinusOne is still all ones, i.e. at the first
            // non-zero byte from the end, and only if that byte is 0x80.
            checksum = checksum xor (readMask and countMinusOne and (index xor checksum))
            // countMinusOne stays all ones across zero bytes and drops to 0 for good at the first
            // non-zero byte, locking in the result.
            countMinusOne = countMinusOne and ((currentByte - 1).shr(31))
        }
        // checksum still -1 means the last non-zero byte was not 0x80 or the block was all zeros.
        if (checksum < 0) {
            throw InvalidCipherTextException("pad block corrupted")
        }
        // Example: an 8-byte block ending in 0x80, 0, 0 puts the marker at index 5 and returns 8 -
        // 5 = 3.
        return encoded.size - checksum
    }

    /**
     * The type-context overrides from here on mostly forward to TypeOps, passing this context in
     * when the helper needs it.
     */
    override fun simpleTypeConstructor(simpleType: SimpleTypeRef) = TypeOps.typeConstructor(simpleType)
    override fun capturedTypeConstructor(capturedType: CapturedTypeRef) = TypeOps.capturedTypeConstructor(capturedType)
    /**
     * True only when the type is simple and has a definitely-not-null form.
     */
    override fun isDefinitelyNotNullType(type: KotlinTypeRef) =
        TypeOps.asSimpleType(type)?.let { TypeOps.asDefinitelyNotNull(it) } != null
    override fun simpleTypeOf(type: KotlinTypeNode) = TypeOps.asSimpleType(type)
    override fun isDefinitelyNotNull(simpleType: SimpleTypeRef) = TypeOps.asDefinitelyNotNull(simpleType) != null
    override fun argumentVariance(argument: TypeArgumentRef): TypeVarianceKind = TypeOps.argumentVariance(argument)
    override fun isClassType(simpleType: SimpleTypeRef) =
        TypeOps.isClassConstructor(TypeOps.typeConstructor(simpleType))
    override fun asCapturedType(simpleType: SimpleTypeNode) = TypeOps.asCapturedType(this, simpleType)
    override fun supertypesPolicy(simpleType: SimpleTypeRef) = TypeOps.supertypesPolicy(this, simpleType)
    override fun possibleIntegerTypes(simpleType: SimpleTypeRef): Set<*> = TypeOps.possibleIntegerTypes(this, simpleType)
    override fun unwrapType(type: KotlinTypeRef) = TypeOps.unwrapType(type)
    override fun argumentType(argument: TypeArgumentRef) = TypeOps.argumentType(this, argument)
    override fun checkSimpleType(simpleType: SimpleTypeRef) {
        TypeOps.checkSimpleType(simpleType)
    }

    override fun parametersCount(constructorRef: TypeConstructorRef): Int = TypeOps.parametersCount(constructorRef)
    override fun dependsOnConstructor(parameter: TypeParameterRef, constructorRef: TypeConstructorRef) =
        TypeOps.dependsOnConstructor(parameter, constructorRef)
    /**
     * A flexible type yields its upper bound; anything else must be a simple type, or the !!
     * throws.
     */
    override fun upperBoundIfFlexible(type: KotlinTypeRef): SimpleTypeNode =
        TypeOps.asFlexibleType(type)?.let { TypeOps.upperBound(it) } ?: TypeOps.asSimpleType(type)!!

    override fun asNotNullable(simpleType: SimpleTypeRef) = TypeOps.withNullability(simpleType, false)
    override fun asNullable(simpleType: SimpleTypeRef) = TypeOps.withNullability(simpleType, true)
    /**
     * Kind 4 turns an object array into a WritableArray through ReturnType::toJs, kind 5 pushes
     * each float as a double, and other kinds call toJsValue; a null value gives null in all three
     * cases.
     */
    override fun convert(value: Any?): Any? = when (kind) {
        4 -> (value as Array<*>?)?.let { ArrayConversion.toWritableArray(it, ReturnType::toJs) }
        5 -> (value as FloatArray?)?.let { floats ->
            val writeableArray: WritableArray = Arguments.createArray()
            floats.forEach { writeableArray.pushDouble(it.toDouble()) }
            writeableArray
        }
        else -> (value as JsConvertible?)?.toJsValue()
    }

    /**
     * An empty list is reported through Failures.illegalState and yields null, and a single type
     * is returned unchanged without any intersection.
     */
    override fun intersectTypes(list: ArrayList<*>?): UnwrappedTypeNode? {
        val types: ArrayList<UnwrappedTypeNode> = list as ArrayList<UnwrappedTypeNode>
        val size = types.size
        if (size == 0) {
            Failures.illegalState("Expected some types")
            return null
        } else if (size == 1) {
            return CollectionHelpers.single(types)
        }

        var hasErrorTypes = false
        var hasFlexibleTypes = false
        // Flexible types add their lower bound to the simple list; the return null inside the
        // lambda leaves intersectTypes itself, because map is inline.
        val res = types.map {
            hasErrorTypes = hasErrorTypes || ErrorTypes.isError(it)
            when (it) {
                is SimpleTypeNode -> it
                is FlexibleTypeNode -> {
                    hasFlexibleTypes = true
                    it.lowerBound
                }
                else -> {
                    WhenBranches.noMatch()
                    return null
                }
            }
        }

        // Any error type makes the whole result an error type named after the input list.
        if (hasErrorTypes) {
            return ErrorTypeFactory.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
        }

        val simpleIntersector = TypeIntersector.INSTANCE.intersect(res)
        // If no input was flexible, the lower-bound intersection is already the full answer.
        if (!hasFlexibleTypes) {
            return simpleIntersector
        }

        val upper = types.map { FlexibleBounds.upperIfFlexible(it) }

        // Otherwise the result is flexible: the intersection of the lower bounds paired with the
        // intersection of the upper bounds.
        return FlexibleTypeFactory.flexibleType(simpleIntersector, TypeIntersector.INSTANCE.intersect(upper))
    }
    override fun asDynamicType(type: KotlinTypeRef) = TypeOps.asDynamicType(type)
    override fun upperBound(flexibleType: FlexibleTypeNode) = TypeOps.upperBound(flexibleType)
    override fun identicalArguments(first: SimpleTypeRef, second: SimpleTypeRef) =
        TypeOps.identicalArguments(first, second)
    override fun parameterAt(constructorRef: TypeConstructorRef, index: Int) = TypeOps.parameterAt(constructorRef, index)
    override fun areEqualConstructors(first: TypeConstructorRef, second: TypeConstructorRef) =
        TypeOps.areEqualConstructors(first, second)
    override fun isCapturedType(simpleType: SimpleTypeRef) =
        TypeOps.asSimpleType(simpleType)?.let { TypeOps.asCapturedType(this, originalIfDefinitelyNotNull(it)) } != null
    /**
     * A fresh framework factory builds each helper, so this class adds nothing to SQLite
     * configuration.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun isRawType(type: KotlinTypeRef) = type is RawTypeNode
    override fun argumentsCount(type: KotlinTypeRef) = TypeOps.argumentsCount(type)
    override fun checkTypeArguments(simpleType: SimpleTypeRef) {
        TypeOps.checkTypeArguments(simpleType)
    }

    override fun isLegacyCapturedType(capturedType: CapturedTypeRef) = capturedType is LegacyCapturedType
    override fun isStarProjection(argument: TypeArgumentRef) = TypeOps.isStarProjection(argument)
    override fun isStubType(simpleType: SimpleTypeRef) = TypeOps.isStubType(simpleType)
    override fun asFlexibleType(type: KotlinTypeRef) = TypeOps.asFlexibleType(type)

    /**
     * Counts arguments for either kind of argument list; an unknown kind is reported through
     * ArgumentErrors.fail and counts as 0 if that call returns.
     */
    override fun argumentListSize(arguments: ArgumentListRef): Int {
        return when (arguments) {
            is SimpleTypeRef -> TypeOps.argumentsCount(arguments)
            is ArgumentArrayList -> arguments.size
            else -> {
                ArgumentErrors.fail(
                    StringBuilder("unknown type argument list type: ").append(arguments),
                    ClassReflection.INSTANCE.kotlinClass(arguments.javaClass)
                )
                0
            }
        }
    }

    /**
     * Flexible types take the constructor of their lower bound.
     */
    override fun typeConstructor(type: KotlinTypeRef): TypeConstructorNode =
        TypeOps.typeConstructor(TypeOps.asSimpleType(type) ?: lowerBoundIfFlexible(type))

    /**
     * Matches convert: kind 4 gives WRITEABLE_ARRAY, kind 5 FLOAT_ARRAY, all others
     * JS_TYPED_ARRAY.
     */
    override fun getReturnType(): ReturnType = when (kind) {
        4 -> ReturnType.WRITEABLE_ARRAY
        5 -> ReturnType.FLOAT_ARRAY
        else -> ReturnType.JS_TYPED_ARRAY
    }

    /**
     * Neighbors of a class descriptor are its direct supertypes mapped to classes through
     * SUPERTYPE_TO_CLASS; the value must be a ClassDescriptorNode or the cast throws.
     */
    override fun getNeighbors(value: Any?): Iterable<*> {
        val descriptor: ClassifierNode = value as ClassDescriptorNode
        val collection = descriptor.getTypeConstructor().getSupertypes()
        val others = IterableSequence(1, collection)
        val other = NeighborFunctions.SUPERTYPE_TO_CLASS
        return SequenceIterable(2, SequenceOps.transform(others, other))

    }
    override fun isClassConstructor(constructorRef: TypeConstructorRef) = TypeOps.isClassConstructor(constructorRef)
    override fun checkFlexibility(type: KotlinTypeRef) {
        TypeOps.asFlexibleType(type)
    }

    override fun definitelyNotNullOrSelf(simpleType: SimpleTypeRef) = TypeOps.definitelyNotNullOrSelf(simpleType)
    override fun isDenotable(constructorRef: TypeConstructorRef) = TypeOps.isDenotable(constructorRef)
    override fun asSimpleType(type: KotlinTypeRef) = TypeOps.asSimpleType(type)
    override fun captureStatus(capturedType: CapturedTypeRef) = TypeOps.captureStatus(capturedType)
    /**
     * Unwraps a definitely-not-null wrapper first, so a captured type inside one is still found;
     * isCapturedType above does the same.
     */
    override fun capturedTypeOf(simpleType: SimpleTypeRef) =
        TypeOps.asCapturedType(this, originalIfDefinitelyNotNull(simpleType))
    override fun parameterVariance(parameter: TypeParameterRef): TypeVarianceKind =
        VarianceMapping.toTypeVariance(parameter.getVariance())
    override fun isInlineClass(constructorRef: TypeConstructorRef) = TypeOps.isInlineClass(constructorRef)
    /**
     * A declaration is available unless it carries the PLATFORM_DEPENDENT annotation.
     */
    override fun isFunctionAvailable(classDescriptor: ClassDescriptorNode, declaration: DeclarationNode) =
        !declaration.getAnnotations().hasAnnotation(PlatformAnnotations.PLATFORM_DEPENDENT)
    override fun isCapturedNotNull(capturedType: CapturedTypeRef) = TypeOps.isCapturedNotNull(capturedType)
    override fun projection(capturedConstructor: CapturedConstructorRef) = TypeOps.projection(capturedConstructor)
    override fun isClassTypeConstructor(constructorRef: TypeConstructorRef) =
        TypeOps.isClassTypeConstructor(constructorRef)
    override fun isIntersection(constructorRef: TypeConstructorRef) = TypeOps.isIntersection(constructorRef)
    /**
     * Same dispatch as argumentListSize; an unknown list kind is reported and gives null if the
     * report returns.
     */
    override fun argumentListGet(arguments: ArgumentListRef, index: Int): TypeArgumentRef? {
        return when (arguments) {
            is SimpleTypeBase -> TypeOps.argumentAt(arguments, index)
            is ArgumentArrayList -> arguments[index] as TypeArgumentRef
            else -> {
                ArgumentErrors.fail(
                    StringBuilder("unknown type argument list type: ").append(arguments),
                    ClassReflection.INSTANCE.kotlinClass(arguments.javaClass)
                )
                null
            }
        }
    }

    /**
     * Requires both a class constructor and a non-nullable type.
     */
    override fun isNotNullClassType(simpleType: SimpleTypeRef) =
        TypeOps.isClassTypeConstructor(typeConstructor(simpleType)) && !TypeOps.isNullableType(simpleType)
    override fun isNothingConstructor(constructorRef: TypeConstructorRef) = TypeOps.isNothingConstructor(constructorRef)
    override fun isIntersectionType(simpleType: SimpleTypeRef) =
        TypeOps.isIntersection((TypeOps.typeConstructor(simpleType)))
    override fun argumentAt(type: KotlinTypeRef, index: Int) = TypeOps.argumentAt(type, index)
    /**
     * True when the two bounds differ in nullability, e.g. a flexible type with a non-null lower
     * bound and a nullable upper bound.
     */
    override fun hasFlexibleNullability(type: UnwrappedTypeNode) =
        TypeOps.isMarkedNullable(lowerBoundIfFlexible(type)) != TypeOps.isMarkedNullable(upperBoundIfFlexible(type))
    override fun hasDifferentBoundConstructors(type: KotlinTypeRef) = !Assertions.areEqual(
        TypeOps.typeConstructor(lowerBoundIfFlexible(type)),
        TypeOps.typeConstructor(upperBoundIfFlexible(type))
    )
    /**
     * Out-of-range indexes give null rather than failing; with 2 arguments, index 2 or -1 returns
     * null.
     */
    override fun argumentOrNull(simpleType: SimpleTypeRef, index: Int): TypeArgumentRef? {
        return if (index >= 0 && index < TypeOps.argumentsCount(simpleType)) {
            TypeOps.argumentAt(simpleType, index)
        } else {
            null
        }
    }

    override fun lowerBound(flexibleType: FlexibleTypeNode) = TypeOps.lowerBound(flexibleType)
    override fun isMarkedNullable(type: KotlinTypeRef) = TypeOps.isMarkedNullable(type)

    /**
     * Only the SYSTEM preset (kind 3) gets a readable name; others use the default Object string.
     */
    override fun toString(): String = when (kind) {
        3 -> "FileSystem.SYSTEM"
        else -> super.toString()
    }

    override fun flexibleUpperBound(flexibleType: FlexibleTypeNode) = TypeOps.upperBound(flexibleType)
    override fun recordConstructor(simpleType: SimpleTypeRef, constructorRef: TypeConstructorRef) {}
    /**
     * Mirrors upperBoundIfFlexible using the lower bound, with the same !! failure for types that
     * are neither flexible nor simple.
     */
    override fun lowerBoundIfFlexible(type: KotlinTypeRef): SimpleTypeNode =
        TypeOps.asFlexibleType(type)?.let { TypeOps.lowerBound(it) } ?: TypeOps.asSimpleType(type)!!

    override fun asArgumentList(simpleType: SimpleTypeRef): ArgumentListRef? = TypeOps.asArgumentList(simpleType)
    override fun lowerType(capturedType: CapturedTypeRef) = TypeOps.lowerType(capturedType)
    override fun createFlexibleType(lowerBound: SimpleTypeBase, upperBound: SimpleTypeBase) =
        TypeOps.createFlexibleType(this, lowerBound, upperBound)
    override fun supertypes(constructorRef: TypeConstructorRef) = TypeOps.supertypes(constructorRef)
    override fun prepareType(type: KotlinTypeRef): KotlinTypeRef = TypeOps.prepareType(this, type)
    override fun isAnyConstructor(constructorRef: TypeConstructorRef) = TypeOps.isAnyConstructor(constructorRef)
    override fun flexibleLowerBound(flexibleType: FlexibleTypeNode) = TypeOps.lowerBound(flexibleType)

    /**
     * Empties a directory depth-first so each subdirectory is empty before its own delete; the
     * first failure is reported and the loop stops there.
     */
    fun deleteContents(directory: File) {
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    deleteContents(file)
                }
                if (!file.delete()) {
                    Failures.ioFailure("failed to delete ", file)
                    break
                }
            }
            return
        }
        // listFiles returns null for a non-directory or an unreadable directory, which is reported
        // as an IO failure.
        Failures.ioFailure("not a readable directory: ", directory)
    }

    fun exists(file: File): Boolean {
        return file.exists()
    }

    /**
     * Resumes or starts a download into path + ".part", reporting the cumulative byte count after
     * each chunk, and renames the part file to path only if the try block completes.
     */
    suspend fun download(
        url: String,
        fileSystem: DownloadFolder,
        path: String,
        expectedLength: Long,
        headers: Map<String, String>,
        errorMessage: (Exception) -> String?,
        onProgress: suspend (Long) -> Unit
    ) {
        // Data goes to a ".part" file first and is moved into place once complete.
        val partPath = "$path.part"
        try {
            RemoteFileLoader.openSession(url, headers).use { response ->
                val contentLength = (response.file as RandomAccessSource).size()
                val existingLength = fileSystem.fileSize(partPath) ?: 0L
                // A positive expectedLength that differs from the server's size throws away any
                // partial file; zero or a negative value skips this check.
                val lengthMatches = !(expectedLength > 0L && expectedLength != contentLength)
                // Resume from an existing partial file when it still fits the download.
                var written = if (lengthMatches && 0L <= existingLength && existingLength <= contentLength) {
                    existingLength
                } else {
                    0L
                }
                // Example: an existing 1000-byte part of a 5000-byte file resumes at 1000, while a
                // 6000-byte part restarts at 0; a complete part file is kept, and an empty one is
                // created when none exists.
                if (written >= contentLength) {
                    if (fileSystem.fileSize(partPath) == null) {
                        fileSystem.openOutput(partPath, false).close()
                    }
                } else {
                    // The second argument is true only when resuming, so the part file is opened
                    // for appending only when there are bytes to keep.
                    fileSystem.openOutput(partPath, written > 0L).use { output ->
                        val buffer = ByteArray(65536)
                        while (written < contentLength) {
                            coroutineContext.ensureActive()
                            // Each read is at most 64 KiB at the current offset; e.g. 100000 bytes
                            // left are read as 65536 and then 34464.
                            val read = (response.file as RandomAccessSource).readAt(
                                written, buffer, 0, Math.min(65536L, contentLength - written).toInt()
                            )
                            // A read of zero or fewer bytes before contentLength is reached is
                            // treated as a dropped connection.
                            if (read <= 0) {
                                val message = Localizer.current().text("The connection closed early.")
                                throw IOException(message)
                            }
                            output.write(buffer, 0, read)
                            written += read.toLong()
                            onProgress(written)
                        }
                    }
                }
            }
        } catch (failure: RemoteFileException) {
            // Only failures that errorMessage has a message for are replaced by it; others are
            // rethrown as they are.
            throw errorMessage(failure)?.let { FatalDownloadException(it) } ?: failure
        }
        // Runs only after the download finished without throwing, so path never holds a partial
        // file written here.
        fileSystem.rename(partPath, path)
    }

    /**
     * Only simple types become nullable; other types, or a null result from withNullability, give
     * back the input unchanged.
     */
    fun makeNullable(type: KotlinTypeRef): KotlinTypeRef {
        val simpleType = TypeOps.asSimpleType(type)
        if (simpleType != null) {
            val nullable = TypeOps.withNullability(simpleType, true)
            if (nullable != null) {
                return nullable
            }
        }
        return type
    }

    /**
     * Builds a type-checker state bound to this context.
     */
    fun newTypeCheckerState(): TypeCheckerStateNode {
        return TypeCheckerStates.create(false, this, null)
    }

    /**
     * Returns the type a definitely-not-null wrapper holds, else the input itself, which must then
     * be a SimpleTypeBase or the cast throws.
     */
    fun originalIfDefinitelyNotNull(simpleType: SimpleTypeRef): SimpleTypeBase {
        val original = TypeOps.asDefinitelyNotNull(simpleType)?.original
        if (original != null) {
            return original
        }
        return simpleType as SimpleTypeBase
    }

    /**
     * The target is deleted first, as File.renameTo can fail when the destination exists on some
     * platforms; a failed rename is reported with both paths.
     */
    @Throws(IOException::class)
    fun rename(from: File, to: File) {
        delete(to)
        if (from.renameTo(to)) {
            return
        }
        Failures.ioFailure("failed to rename ", from, " to ", to)
    }

    /**
     * A failed delete is reported only if the file still exists, so deleting a missing file is not
     * an error.
     */
    fun delete(file: File) {
        if (!file.delete() && file.exists()) {
            Failures.ioFailure("failed to delete ", file)
        }
    }
}
