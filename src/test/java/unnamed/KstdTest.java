package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Known answers for the Kotlin stdlib pieces: Duration's encoding and text, decimal parsing. */
public class KstdTest {
    @Test
    public void durationFormatsAndAdds() {
        long ms1500 = Platform.durationOfMillisNormalized(1500);
        assertEquals("1.5s", Duration.formatToString(ms1500));
        assertEquals("1m 30s", Duration.formatToString(Platform.durationOfMillisNormalized(90_000)));
        assertEquals("-(1m 30s)", Duration.formatToString(Duration.negate(Platform.durationOfMillisNormalized(90_000))));
        assertEquals("1d 0h 0m 5s", Duration.formatToString(Platform.durationOfMillisNormalized(86_405_000)));
        assertEquals("1.5ms", Duration.formatToString(Platform.durationOfNanos(1_500_000)));
        assertEquals("3.000500s", new Duration(Duration.plus(ms1500, Duration.plus(ms1500, Platform.durationOfNanos(500_000)))).toString());
        // Milliseconds past the nanosecond range stay in milliseconds.
        long big = Platform.durationOfMillis(4_611_686_018_427L);
        assertEquals(4_611_686_018_428L, Duration.getInMilliseconds(Duration.plus(big, Platform.durationOfNanos(1_000_000))));
        assertEquals(Duration.POSITIVE_INFINITE, Duration.plus(Duration.POSITIVE_INFINITE, ms1500));
    }

    @Test(expected = IllegalArgumentException.class)
    public void durationRejectsOppositeInfinities() {
        Duration.plus(Duration.POSITIVE_INFINITE, Duration.NEGATIVE_INFINITE);
    }

    @Test
    public void numbersParseWithinRange() {
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), NumberParser.parseIntOrNull("-2147483648"));
        assertEquals(Integer.valueOf(42), NumberParser.parseIntOrNull("+42"));
        assertNull(NumberParser.parseIntOrNull("2147483648"));
        assertNull(NumberParser.parseIntOrNull("-"));
        assertNull(NumberParser.parseIntOrNull("12a"));
        assertEquals(Long.valueOf(Long.MAX_VALUE), NumberParser.parseLongOrNull("9223372036854775807"));
        assertNull(NumberParser.parseLongOrNull("-9223372036854775809"));
    }
}
