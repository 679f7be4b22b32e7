/*
 * Bundles static helpers for URL percent encoding and decoding, query strings, default ports,
 * Content-Range headers, spacing types, logging and a type-nullability step, together with one
 * small class that implements many single-method interfaces. Instances differ only by their kind
 * number; the static block creates one shared instance for each kind from 2 to 12. Of the
 * interface methods, only convert and getReturnType look at kind, and both single out kinds 4 and
 * 5. The rest answer the same way for every kind: accepts returns true, resolve returns null, and
 * the media extractor callbacks throw UnsupportedOperationException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import com.facebook.soloader.SoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import okio.Buffer;

public class ConverterType implements FlexibleTypeFactory, UnclosedReporter, RequestFilter, TypeParameterResolver, SizeMeasure, LibraryLoader, ExtractorOutput, ReturnTypeProvider {
    public static final SimpleLock sharedLock;
    public static final ConverterType typeTwo;
    public static final ConverterType typeThree;
    public static final ConverterType typeFour;

    public static final ConverterType typeFive;
    public static final ConverterType typeSix;
    public static final ConverterType typeSeven;
    public static final ConverterType typeEight;
    public static final ConverterType typeNine;
    public static final ConverterType typeTen;
    public static final ConverterType typeEleven;
    public static final ConverterType typeTwelve;
    public static ConverterType cachedInstance;
    public final int kind;

    public ConverterType(int kind) {
        this.kind = kind;
    }

    /**
     * Integer.MAX_VALUE marks an open end, as parseContentRange stores when a range reaches the
     * last byte, and renders as an empty string; 499 renders as "499".
     */
    public static final String formatRangeEnd(int end) {
        if (end == Integer.MAX_VALUE) {
            return "";
        }
        return String.valueOf(end);
    }

    /**
     * Returns input[start, end) with every code point outside the allowed set written as %XX of
     * its UTF-8 bytes. Mask bit 1 forces start to 0 and bit 2 forces end to the input length.
     * Cleared bits turn on behaviour: 8 lets '%' through, 0x10 then requires two hex digits after
     * it, 0x20 enables plus-as-space handling, and 0x40 keeps non-ASCII as is. If a first scan
     * finds nothing to change, the plain substring is returned without building a buffer.
     */
    public static String percentEncode(int start, int end, int mask, String input, String encodeSet) {
        if ((mask & 1) != 0) {
            start = 0;
        }
        if ((mask & 2) != 0) {
            end = input.length();
        }
        final boolean alreadyEncoded = (mask & 8) == 0;
        final boolean strict = (mask & 0x10) == 0;
        final boolean plusIsSpace = (mask & 0x20) == 0;
        final boolean unicodeAllowed = (mask & 0x40) == 0;
        int index = start;
        while (index < end) {
            int codePoint = input.codePointAt(index);
            // A code point stays when it is not a control character or DEL, is ASCII unless
            // non-ASCII is allowed, is not in encodeSet, is a '%' only when percent signs may pass
            // (and, in strict mode, start a valid escape), and is a '+' only when plus-as-space
            // handling is off.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed)
                    && !CharUtils.contains(encodeSet, (char) codePoint)
                    && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, end, input)))
                    && (codePoint != 43 || !plusIsSpace)) {
                index += Character.charCount(codePoint);
                continue;
            }
            // Copy the untouched prefix, then encode the rest
            Buffer out = new Buffer();
            out.writeUtf8(input, start, index);
            Buffer utf8Buffer = null;
            int current;
            for (; index < end; index += Character.charCount(current)) {
                current = input.codePointAt(index);
                // When percent signs may pass, tab, line feed, form feed and carriage return are
                // dropped rather than encoded.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    if (current == 43 && plusIsSpace) {
                        // With plus-as-space on, '+' stays '+' when percent signs may pass and
                        // becomes %2B otherwise.
                        out.writeUtf8(alreadyEncoded ? "+" : "%2B");
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                            && !CharUtils.contains(encodeSet, (char) current)
                            && (current != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, end, input)))) {
                        out.writeUtf8CodePoint(current);
                    } else {
                        if (utf8Buffer == null) {
                            utf8Buffer = new Buffer();
                        }
                        utf8Buffer.writeUtf8CodePoint(current);
                        // readByteArray empties the scratch buffer, so it can be reused for the
                        // next code point. For example, U+00E9 becomes the bytes C3 A9 and is
                        // written as %C3%A9.
                        for (byte value : utf8Buffer.readByteArray()) {
                            out.writeByte(37);
                            char[] digits = "0123456789ABCDEF".toCharArray();
                            // Masking with 0xff turns the signed byte into 0..255 before the high
                            // nibble is taken; byte 0xC3 yields the digits C and 3.
                            out.writeByte(digits[(value & 0xff) >> 4 & 0xf]);
                            out.writeByte(digits[value & 0xf]);
                        }
                    }
                }
            }
            return out.readUtf8();
        }
        return input.substring(start, end);
    }

    /**
     * Only http and https have a known port; every other scheme gives -1. A null scheme throws
     * NullPointerException from the string switch.
     */
    public static int defaultPort(String scheme) {
        switch (scheme) {
            case "http":
                return 80;
            case "https":
                return 443;
            default:
                return -1;
        }
    }

    /**
     * Expects the header to split by SPLIT_PATTERN into exactly four parts: the unit "bytes", then
     * first, last and total, with first < last < total. A range ending before the last byte keeps
     * its end: bytes, 0, 499, 1000 gives (0, 499). One ending at total - 1, such as bytes, 500,
     * 999, 1000, gets Integer.MAX_VALUE as an open end. A null header yields null.
     */
    public static ContentRange parseContentRange(String header) {
        if (header == null) {
            return null;
        }
        try {
            Object pattern = ContentRange.SPLIT_PATTERN.getValue();
            String[] parts = ((Pattern) pattern).split(header);
            Checks.checkArgument(parts.length == 4);
            Checks.checkArgument(Objects.equals(parts[0], "bytes"));
            int first = Integer.parseInt(parts[1]);
            int last = Integer.parseInt(parts[2]);
            int total = Integer.parseInt(parts[3]);
            Checks.checkArgument(last > first);
            Checks.checkArgument(total > last);
            if (last < total - 1) {
                return new ContentRange(first, last);
            }
            return new ContentRange(first, Integer.MAX_VALUE);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(String.format(null, "Invalid Content-Range header value: \"%s\"",
                    Arrays.copyOf(new Object[]{header}, 1)), e);
        }
    }

    /**
     * Maps 0..11 onto the spacing types in this fixed order; any other value goes to
     * Errors.illegalArgument, after which null is returned.
     */
    public static SpacingType spacingTypeOf(int value) {
        switch (value) {
            case 0:
                return SpacingType.LEFT;
            case 1:
                return SpacingType.TOP;
            case 2:
                return SpacingType.RIGHT;
            case 3:
                return SpacingType.BOTTOM;
            case 4:
                return SpacingType.START;
            case 5:
                return SpacingType.END;
            case 6:
                return SpacingType.HORIZONTAL;
            case 7:
                return SpacingType.VERTICAL;
            case 8:
                return SpacingType.ALL;
            case 9:
                return SpacingType.BLOCK;
            case 10:
                return SpacingType.BLOCK_END;
            case 11:
                return SpacingType.BLOCK_START;
            default:
                Errors.illegalArgument("Unknown spacing type: " + value);
                return null;
        }
    }

    /**
     * Android log priorities put WARN at 5, so WARN, ERROR (6) and ASSERT (7) pass, while VERBOSE
     * through INFO do not.
     */
    public static boolean isWarnOrHigher(int priority) {
        return 5 <= priority;
    }

    /**
     * True only when index holds '%' and both following characters are hex digits before end. For
     * "%2F" at index 0 with end 3, lastDigit is 2 and the check passes; with end 2 the escape is
     * cut off and it fails.
     */
    public static boolean isPercentEncoded(int index, int end, String input) {
        int lastDigit = index + 2;
        return lastDigit < end && input.charAt(index) == '%' && Character.digit(input.charAt(index + 1), 16) != -1
                && Character.digit(input.charAt(lastDigit), 16) != -1;
    }

    /**
     * An existing NonNullType is returned as is. Otherwise the wrap applies only to types whose
     * declaration is a TypeParameterDecl or that are a PlaceholderType. An unresolved
     * TypeVariableDecl always qualifies. For the rest, strict mode with a type-parameter
     * declaration asks whether the type is nullable, and other cases qualify when the lower bound
     * has no not-null supertype. A qualifying type becomes a NonNullType over its non-nullable
     * lower bound; otherwise null is returned.
     */
    public static NonNullType makeNotNull(BaseType type, boolean strictMode) {
        if (type instanceof NonNullType) {
            return (NonNullType) type;
        }
        type.getConstructor();
        boolean applicable;
        if (!(type.getConstructor().getDeclaration() instanceof TypeParameterDecl) && !(type instanceof PlaceholderType)) {
            applicable = false;
        } else {
            Declaration declaration = type.getConstructor().getDeclaration();
            TypeVariableDecl variable;
            if (declaration instanceof TypeVariableDecl) {
                variable = (TypeVariableDecl) declaration;
            } else {
                variable = null;
            }
            applicable = true;
            if (variable == null || variable.resolved) {
                applicable = strictMode && type.getConstructor().getDeclaration() instanceof TypeParameterDecl
                        ? TypeChecks.isNullable(type)
                        : !TypeChecks.hasNotNullSupertype(TypeChecks.lowerIfFlexible(type));
            }
        }
        if (applicable) {
            if (type instanceof FlexiblePair) {
                FlexiblePair pair = (FlexiblePair) type;
                Objects.equals(pair.lowerBound.getConstructor(), pair.upperBound.getConstructor());
            }
            return new NonNullType(TypeChecks.lowerIfFlexible(type).makeNullableAsSpecified(false), strictMode);
        }
        return null;
    }

    /**
     * Reverses percentEncode over input[start, end): valid %XX escapes become raw bytes, and '+'
     * becomes a space unless mask bit 4 is set. Bits 1 and 2 reset start and end as in
     * percentEncode. If no '%' or decodable '+' occurs, the substring is returned as is.
     */
    public static String percentDecode(int start, int end, int mask, String input) {
        if ((mask & 1) != 0) {
            start = 0;
        }
        if ((mask & 2) != 0) {
            end = input.length();
        }
        final boolean plusIsSpace = (mask & 4) == 0;
        int index = start;
        while (index < end) {
            char current = input.charAt(index);
            if (current != '%' && (current != '+' || !plusIsSpace)) {
                index++;
                continue;
            }
            // Copy the untouched prefix, then decode the rest
            Buffer out = new Buffer();
            out.writeUtf8(input, start, index);
            while (index < end) {
                // Bytes collect in one buffer and are decoded as UTF-8 at the end, so %C3%A9 turns
                // back into one character. A '%' without two hex digits before end, as in "%4" or
                // "%zz", is copied literally.
                int codePoint = input.codePointAt(index);
                int lastDigit;
                if (codePoint == 37 && (lastDigit = index + 2) < end) {
                    int high = Character.digit(input.charAt(index + 1), 16);
                    int low = Character.digit(input.charAt(lastDigit), 16);
                    if (high != -1 && low != -1) {
                        out.writeByte((high << 4) + low);
                        // Skips the '%' and both digits, moving index on by three.
                        index = Character.charCount(codePoint) + lastDigit;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    out.writeByte(32);
                    index++;
                    continue;
                }
                out.writeUtf8CodePoint(codePoint);
                index += Character.charCount(codePoint);
            }
            return out.readUtf8();
        }
        return input.substring(start, end);
    }

    /**
     * Tags get an "unknown:" prefix. The message is followed by a newline and the stack trace, or
     * by nothing after the newline when throwable is null.
     */
    public static void logWithThrowable(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, "unknown:" + tag,
                new StringBuilder().append(message).append('\n').append(throwable == null ? "" : Log.getStackTraceString(throwable))
                .toString());
    }

    public static void log(String tag, int priority, String message) {
        Log.println(priority, "unknown:" + tag, message);
    }

    /** Splits a query into alternating names and values; a missing value is null. */
    public static ArrayList parseQuery(String query) {
        ArrayList result = new ArrayList<>();
        int ampersand;
        // position runs up to and including the length, so a trailing '&' or an empty query still
        // yields one empty name: "a=1&" gives a, 1, "", null, and "" gives "", null.
        for (int position = 0; position <= query.length(); position = ampersand + 1) {
            ampersand = query.indexOf('&', position);
            if (ampersand == -1) {
                ampersand = query.length();
            }
            int equalsSign = query.indexOf('=', position);
            // An '=' counts only inside the current pair: in "a&b=2" the first '=' lies past the
            // first '&', so a gets null and then b gets 2.
            if (equalsSign != -1 && equalsSign <= ampersand) {
                result.add(query.substring(position, equalsSign));
                equalsSign++;
                result.add(query.substring(equalsSign, ampersand));
            } else {
                result.add(query.substring(position, ampersand));
                result.add(null);
            }
        }
        return result;
    }

    /**
     * Writes pairs from an even-length list of alternating names and values, as parseQuery builds,
     * joining them with '&' and leaving out '=' for a null value; a, 1, b, null becomes "a=1&b".
     * An empty list makes last -1, so nothing is written.
     */
    public static void appendQuery(StringBuilder builder, List namesAndValues) {
        IntProgression progression = RangesKt.step(RangesKt.until(0, namesAndValues.size()), 2);
        int index = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step >= 0 ? index <= last : index >= last) {
            while (true) {
                String name = (String) namesAndValues.get(index);
                String value = (String) namesAndValues.get(index + 1);
                // Only pairs after the first are preceded by '&'.
                if (index > 0) {
                    builder.append('&');
                }
                builder.append(name);
                if (value != null) {
                    builder.append('=');
                    builder.append(value);
                }
                if (index == last) {
                    return;
                }
                index += step;
            }
        }
    }

    @Override
    public Object convert(Object value) {
        switch (this.kind) {
            case 4:
                return value;
            case 5:
                File file = (File)value;
                String outPath = file != null ? file.getAbsolutePath() : null;
                return outPath;
            default:
                return value;
        }
    }

    @Override
    public boolean accepts(final ProgressInfo networkRequest, final RequestMetadata archiveReader) {
        return true;
    }

    @Override
    public TypeRef createFlexibleType(TypeTable table, String lowerName, BaseType lowerBound, BaseType upperBound) {
        if (!lowerName.equals("kotlin.jvm.PlatformType")) {
            return ErrorTypeFactory.createErrorType(MessageTemplate.ERROR_FLEXIBLE_TYPE, new String[]{lowerName, lowerBound.toString(), upperBound.toString()});
        } else if (table.hasFeature(FeatureFlags.FLEXIBLE_TYPES)) {

            return new FlexibleTypeImpl(lowerBound, upperBound);

        } else {
            return FlexibleTypeFactory.flexibleType(
                lowerBound,
                upperBound);
        }
    }

    @Override
    public TrackOutput track(final int id, final int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
    }

    @Override
    public int getSize(final Object item) {
        // An item that is not a SizedItem fails with ClassCastException.
        return ((SizedItem)item).getSize();
    }

    @Override
    public void reportUnclosed(RefHandle closeable, Throwable throwable) {
        Object value = closeable.get();
        Log.w("ManagedReference", String.format((java.util.Locale) null, "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(closeable), (value == null) ? null : value.getClass().getName()));
    }

    @Override
    public ReturnType getReturnType() {
        switch (kind) {
            case 4:
                return ReturnType.ARRAY_BUFFER;
            case 5:
                return ReturnType.STRING;
            default:
                return ReturnType.UNKNOWN;
        }
    }

    @Override
    public void seekMap(final SeekMap seekInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean loadLibrary(final String s) {
        return SoLoader.loadLibrary(s);
    }

    static {
        // Runs once at class initialization, so each kind from 2 to 12 has exactly one shared
        // instance.
        sharedLock = new SimpleLock();

        typeTwo = new ConverterType(2);
        typeThree = new ConverterType(3);
        typeFour = new ConverterType(4);
        typeFive = new ConverterType(5);
        typeSix = new ConverterType(6);
        typeSeven = new ConverterType(7);
        typeEight = new ConverterType(8);
        typeNine = new ConverterType(9);
        typeTen = new ConverterType(10);
        typeEleven = new ConverterType(11);
        typeTwelve = new ConverterType(12);
    }

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public TypeParameterDecl resolve(TypeParameterSource outerClass) {
        return null;
    }
}
