package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupport;
import org.junit.Test;

/**
 * Known answers for the Kotlin stdlib pieces: Duration's encoding and text, decimal parsing; the
 * cancel rules of CancellableFuture and the child-handle node.
 */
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

    @Test
    public void listsAndSequencesView() {
        Matcher matcher = Pattern.compile("(a)(x)?(b)").matcher("ab");
        matcher.find();
        MatcherGroupList groups = new MatcherGroupList(new MatchHolder(matcher));
        assertEquals(Arrays.asList("ab", "a", "", "b"), groups);
        MatcherGroupList reversed = new MatcherGroupList(Arrays.asList(1, 2, 3));
        assertEquals(Arrays.asList(3, 2, 1), CollectionsKt.toList(reversed));
        assertEquals(Integer.valueOf(3), reversed.get(0));
        SubSequence slice = new SubSequence(SequencesKt.sequenceOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), 2, 7);
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), SequencesKt.toList(slice));
        assertEquals(Arrays.asList(5, 6), SequencesKt.toList(slice.drop(3)));
        assertEquals(Arrays.asList(3, 4), SequencesKt.toList(new DropSequence(new SubSequence(slice, 0, 3), 1)));
    }

    @Test
    public void futureCancelsOnceAndRetriesAfterAFailedAction() {
        AtomicInteger runs = new AtomicInteger();
        CompletableFuture<Object> delegate = new CompletableFuture<>();
        CancellableFuture future = new CancellableFuture(delegate, () -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("busy");
            }
        });
        try {
            future.cancel(true);
            fail();
        } catch (BaseException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        assertFalse(future.isCancelled());
        assertTrue(future.cancel(true));
        assertFalse(future.cancel(true));
        assertEquals(2, runs.get());
        assertTrue(future.isDone());
        CancellableFuture finished = new CancellableFuture(CompletableFuture.completedFuture("x"), runs::incrementAndGet);
        assertFalse(finished.cancel(true));
        assertEquals(2, runs.get());
    }

    @Test
    public void childHandleCancelsChildAndReportsToParent() {
        CompletableJob parent = JobKt.Job(null);
        CompletableJob child = JobKt.Job(null);
        ResumeOnCancel node = new ResumeOnCancel((kotlinx.coroutines.ChildJob) child);
        node.setJob((JobSupport) parent);
        node.childCancelled(new IllegalStateException("child failed"));
        assertTrue(parent.isCancelled());
        assertFalse(child.isCancelled());
        node.invoke(null);
        assertTrue(child.isCancelled());
    }
}
