/*
 * Encodes a duration in one long whose lowest bit picks the unit: bit 0 means the value shifted
 * right by one counts nanoseconds, bit 1 means it counts milliseconds, and two reserved raw values
 * stand for positive and negative infinity. Static helpers do arithmetic, comparison, unit
 * conversion and text formatting directly on raw longs. The Duration object only wraps one raw
 * value and hands compareTo and toString to those helpers. Several helpers read DurationConfig
 * first so that its initialization happens before they run.
 */
package unnamed;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public final class Duration implements Comparable {

    public static final int ZERO_VALUE;
    /**
     * The raw infinity values are built from the largest and smallest millisecond magnitudes, and
     * isInfinite matches exactly these two raw values.
     */
    public static final long POSITIVE_INFINITE;
    public static final long NEGATIVE_INFINITE;

    static {
        ZERO_VALUE = 0;
        // read only to make sure DurationConfig is initialised first
        int i = DurationConfig.value;
        POSITIVE_INFINITE = Platform.durationOfMillis(4611686018427387903L);
        NEGATIVE_INFINITE = Platform.durationOfMillis(-4611686018427387903L);
    }

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    public final long rawValue;

    /**
     * The nanos are split into whole milliseconds plus a remainder. If the millisecond sum lies in
     * [-4611686018426, 4611686018427), the result is kept in nanoseconds; otherwise it is stored
     * in milliseconds, clamped to the infinity bounds, and the remainder is dropped. Example:
     * millis 5 and nanos 2,500,000 give a sum of 7, stored as 7,500,000 ns.
     */
    public static final long addMillisAndNanos(long millis, long nanos) {
        long nanosAsMillis = nanos / 1000000L;
        long sum = millis + nanosAsMillis;
        if (-4611686018426L <= sum && sum < 4611686018427L) {
            return Platform.durationOfNanos(sum * 1000000L + (nanos - nanosAsMillis * 1000000L));
        }
        return Platform.durationOfMillis(CloseHelper.clampLong(sum, -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Appends whole, then the fraction padded by padStart to fractionSize digits with trailing
     * zeros trimmed, then the unit. Three or more kept digits are widened to a multiple of 3.
     * Example: fraction 123,400,000 with size 9 keeps "1234", which is widened to "123400".
     */
    public static final void appendFraction(StringBuilder sb, int whole, int fraction, int fractionSize, String unit) {
        sb.append(whole);
        if (fraction != 0) {
            sb.append('.');
            String fractionString = CharUtils.padStart(fractionSize, String.valueOf(fraction));
            int lastNonZero = -1;
            for (int nonZeroInd = fractionString.length() - 1; nonZeroInd >= 0; --nonZeroInd) {
                if (fractionString.charAt(nonZeroInd) != '0') {
                    lastNonZero = nonZeroInd;
                    break;
                }
            }

            int digits = lastNonZero + 1;
            if (digits < 3) {
                sb.append(fractionString, 0, digits);
            } else {
                sb.append(fractionString, 0, (lastNonZero + 3) / 3 * 3);
            }
        }

        sb.append(unit);
    }

    /**
     * A non-negative xor means both values have the same sign, and an odd xor means their unit
     * bits differ. Only in that case do the unit bits alone decide: the millisecond value ranks
     * higher for positives and lower for negatives. Every other pair compares as plain longs.
     */
    public static int compareRaw(long rawValue, long other) {
        long bits = rawValue ^ other;
        if (bits >= 0L && ((int) bits & 1) != 0) {
            int unitDiff = ((int) rawValue & 1) - ((int) other & 1);
            return rawValue < 0L ? -unitDiff : unitDiff;
        }
        return Strings.compareLongs(rawValue, other);
    }

    /**
     * A finite millisecond value needs only a shift. Nanosecond values and infinities go through
     * getValueIn, so the infinities become Long.MAX_VALUE and Long.MIN_VALUE.
     */
    public static final long getInMilliseconds(long l) {
        return ((int) l & 1) == 1 && !isInfinite(l) ? l >> 1 : getValueIn(l, DurationUnit.MILLISECONDS);
    }

    public static final boolean isInfinite(long l) {
        return l == POSITIVE_INFINITE || l == NEGATIVE_INFINITE;
    }

    /**
     * An infinite operand absorbs any finite one, while infinities of opposite sign are reported
     * and give 0. Same-unit operands add their magnitudes: a nanosecond sum outside about ±4.6e18
     * falls back to milliseconds, and a millisecond sum goes through durationOfMillisNormalized.
     * Mixed units go to addMillisAndNanos with the millisecond operand first.
     */
    public static final long plus(long first, long second) {
        if (isInfinite(first)) {
            if (isInfinite(second) && (second ^ first) < 0L) {
                ErrorReporter.report("Summing infinite durations of different signs yields an undefined result.");
                return 0L;
            } else {
                return first;
            }
        } else if (isInfinite(second)) {
            return second;
        } else {
            int firstUnit = (int) first & 1;
            int secondUnit = (int) second & 1;
            if (firstUnit == secondUnit) {
                long value = first >> 1;
                long other = second >> 1;
                long result = value + other;
                if (firstUnit == 0) {
                    return -4611686018426999999L <= result && result < 4611686018427000000L ? Platform.durationOfNanos(result) : Platform.durationOfMillis(result / 1000000L);
                } else {
                    return Platform.durationOfMillisNormalized(result);
                }
            } else {
                return firstUnit == 1 ? addMillisAndNanos(first >> 1, second >> 1) : addMillisAndNanos(second >> 1, first >> 1);
            }
        }
    }

    public static final double toDoubleSeconds(long l) {
        if (l == POSITIVE_INFINITE) {
            return Double.POSITIVE_INFINITY;
        } else if (l == NEGATIVE_INFINITE) {
            return Double.NEGATIVE_INFINITY;
        } else {
            long value = l >> 1;
            DurationUnit unit = ((int) l & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
            return DurationUnitKt.convertDurationUnit(value, unit, DurationUnit.SECONDS);
        }
    }

    /**
     * Conversion uses java.util.concurrent.TimeUnit, which truncates toward zero and saturates at
     * the long limits on overflow.
     */
    public static final long getValueIn(long l, DurationUnit unit) {
        if (l == POSITIVE_INFINITE) {
            return Long.MAX_VALUE;
        } else {
            return l == NEGATIVE_INFINITE ? Long.MIN_VALUE : DurationUnitKt.toTimeUnit(unit).convert(
                    l >> 1,
                    DurationUnitKt.toTimeUnit(((int) l & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS)
            );
        }
        
    }

    /**
     * Each nonzero part is printed. An hour or minute part is also printed as 0 when it sits
     * between a printed larger part and a printed smaller part, so one day plus three seconds
     * prints "1d 0h 0m 3s". A negative value with more than one part is wrapped as "-(...)".
     */
    public static String formatToString(long duration) {
        if (duration == 0L) return "0s";
        if (duration == POSITIVE_INFINITE) return "Infinity";
        if (duration == NEGATIVE_INFINITE) return "-Infinity";

        boolean isNegative = duration < 0L;
        StringBuilder sb = new StringBuilder();
        if (isNegative) {
            sb.append('-');
        }

        duration = isNegative ? negate(duration) : duration;
        long days = getValueIn(duration, DurationUnit.DAYS);
        int hours = isInfinite(duration) ? 0 : (int)(getValueIn(duration, DurationUnit.HOURS) % 24);
        int minutes = isInfinite(duration) ? 0 : (int)(getValueIn(duration, DurationUnit.MINUTES) % 60);
        int seconds = isInfinite(duration) ? 0 : (int)(getValueIn(duration, DurationUnit.SECONDS) % 60);
        // For millisecond units this is the millisecond remainder times 1,000,000; for nanosecond
        // units it is the remainder of one second. Example: 1,234 ms gives 234,000,000.
        int nanos = isInfinite(duration) ? 0 : (int)(((int)duration & 1) == 1 ? (duration >> 1) % 1000L * 1000_000L : (duration >> 1) % 1000_000_000L);
        boolean zd = days != 0L;
        boolean zh = hours != 0;
        boolean zm = minutes != 0;
        boolean zs = seconds != 0 || nanos != 0;
        int nc = 0;
        if (zd) {
            sb.append(days);
            sb.append('d');
            ++nc;
        }

        if (zh || zd && (zm || zs)) {
            if (nc++ > 0) {
                sb.append(' ');
            }

            sb.append(hours);
            sb.append('h');
        }

        if (zm || zs && (zd || zh)) {
            if (nc++ > 0) {
                sb.append(' ');
            }

            sb.append(minutes);
            sb.append('m');
        }

        if (zs) {
            if (nc++ > 0) {
                sb.append(' ');
            }

            // Seconds are the unit whenever whole seconds or any larger part exist, so one minute
            // plus 500 ms prints "1m 0.5s".
            if (seconds != 0 || zd || zh || zm) {
                appendFraction(sb, seconds, nanos, 9, "s");
            } else if (nanos >= 1000_000) {
                appendFraction(sb, nanos / 1000_000, nanos % 1000_000, 6, "ms");
            } else if (nanos >= 1000) {
                appendFraction(sb, nanos / 1000, nanos % 1000, 3, "us");
            } else {
                sb.append(nanos).append("ns");
            }
        }

        if (isNegative && nc > 1) {
            sb.insert(1, '(').append(')');
        }

        return sb.toString();
    }

    public static final long negate(long value) {
        // read only to make sure DurationConfig is initialised first
        int i = DurationConfig.value;
        // The magnitude bits are negated and the unit bit is kept. Example: 5 ms is raw 11 and
        // becomes raw -9, which shifts back to -5 with unit bit 1.
        return (-(value >> 1) << 1) + ((int) value & 1);
    }

    @Override
    public final int compareTo(Object other) {
        return compareRaw(this.rawValue, ((Duration) other).rawValue);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is by raw value, so the same length stored in different units is not equal.
        if (o instanceof Duration) {
            long duration = ((Duration) o).rawValue;
            return this.rawValue == duration;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(rawValue);
    }

    @Override
    public final String toString() {
        return formatToString(this.rawValue);
    }
}
