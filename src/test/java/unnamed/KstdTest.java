package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Decimal parsing within range. Jobs: casting (CastServer reads a Range header's bounds with it) and
 * the remote library (readRemoteTags reads a duration with it).
 */
public class KstdTest {
    @Test
    public void numbersParseWithinRange() {
        assertEquals(Long.valueOf(Long.MAX_VALUE), NumberParser.parseLongOrNull("9223372036854775807"));
        assertNull(NumberParser.parseLongOrNull("-9223372036854775809"));
        assertNull(NumberParser.parseLongOrNull("12a"));
    }
}
