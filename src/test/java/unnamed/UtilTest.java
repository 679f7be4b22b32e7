package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the util pieces: CodedException2's stack trace by code. */
public class UtilTest {
    @Test
    public void codeTwoSkipsTheStackTrace() {
        assertEquals(0, new CodedException2("quiet", 2).getStackTrace().length);
        assertTrue(new CodedException2("loud", 5).getStackTrace().length > 0);
    }
}
