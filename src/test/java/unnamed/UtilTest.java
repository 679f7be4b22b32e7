package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the util pieces: CodedException2's stack trace by code, ObjectPair's text, CountdownAction. */
public class UtilTest {
    @Test
    public void codeTwoSkipsTheStackTrace() {
        assertEquals(0, new CodedException2("quiet", 2).getStackTrace().length);
        assertTrue(new CodedException2("loud", 5).getStackTrace().length > 0);
    }

    @Test
    public void pairPrintsEqualHalvesOnceAndCountdownCompletesAtZero() {
        assertEquals("[a]", new ObjectPair("a", "a").toString());
        assertEquals("[a, b]", new ObjectPair("a", "b").toString());
        Countdown countdown = new Countdown(2);
        new CountdownAction(countdown, "v", 1).run();
        new CountdownAction(countdown, "v", 0).run();
        assertFalse(countdown.result.isDone());
        new CountdownAction(countdown, "v", 1).run();
        assertEquals("v", countdown.result.getNow(null));
    }
}
