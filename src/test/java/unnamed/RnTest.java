package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.facebook.react.modules.core.JavaTimerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** React Native pieces; SystemClock needs Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class RnTest {

    @Test
    public void idleCallbacksRunOnlyWithAMillisecondOfTheFrameLeft() {
        List<Double> calls = new ArrayList<>();
        JavaTimerManager timers = new JavaTimerManager(calls::add);
        timers.k2 = true;
        long now = SystemClock.uptimeMillis();

        IdleCallbackTask late = new IdleCallbackTask(timers, (now - 16) * 1_000_000L);
        timers.h2 = late;
        late.run();
        assertEquals(0, calls.size());
        assertSame(late, timers.h2);

        IdleCallbackTask cancelled = new IdleCallbackTask(timers, (now - 10) * 1_000_000L);
        cancelled.idleScheduled = true;
        cancelled.run();
        assertEquals(0, calls.size());

        new IdleCallbackTask(timers, (now - 10) * 1_000_000L).run();
        assertEquals(1, calls.size());
        assertEquals(System.currentTimeMillis() - 10, calls.get(0), 1.0);
        assertNull(timers.h2);
    }

    @Test
    public void animationKeyMatchesByPrefixAndComparesByValueOnlyWhenAsked() {
        AnimUriMatcher key = new AnimUriMatcher(7, true);
        assertTrue(key.matches(Uri.parse("anim://71")));
        assertFalse(key.matches(Uri.parse("anim://8")));
        assertEquals(key, new AnimUriMatcher(7, true));
        assertEquals(key.hashCode(), new AnimUriMatcher(7, true).hashCode());
        assertFalse(new AnimUriMatcher(7, false).equals(new AnimUriMatcher(7, false)));
    }

    @Test
    public void linksAreSortedByStartAndSkipEmptyOrWholeTextSpans() {
        SpannableString text = new SpannableString("see a and b here");
        text.setSpan(new URLSpan("b"), 10, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan("a"), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan("none"), 7, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpanList links = new ClickableSpanList(text);
        List<String> found = new ArrayList<>();
        for (Object o : links.links) {
            SpanInfo link = (SpanInfo) o;
            found.add(link.text + link.start + "-" + link.end + "#" + link.spanIndex);
        }
        assertEquals(List.of("a4-5#0", "b10-11#2"), found);
        assertEquals("b", links.findLink(2).text);
        assertNull(links.findLink(1));

        SpannableString whole = new SpannableString("all");
        whole.setSpan(new URLSpan("x"), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assertTrue(new ClickableSpanList(whole).links.isEmpty());
    }

    @Test
    public void atomicRefFailureStaysUntilReset() {
        AtomicLazyRef ref = new AtomicLazyRef(null);
        assertNull(ref.getOrCreate(() -> {
            throw new IllegalStateException("no host");
        }));
        RuntimeException later = assertThrows(RuntimeException.class, () -> ref.getOrCreate(() -> "host"));
        assertTrue(later.getMessage().endsWith("Reason: no host"));
        ref.reset();
        assertEquals("host", ref.getOrCreate(() -> "host"));
        assertEquals("host", ref.getOrCreate(() -> "other"));
    }

    @Test
    public void dispatcherRunsTheLatestValidImageAtMostOncePer100Ms() throws Exception {
        AtomicInteger released = new AtomicInteger();
        List<Integer> statuses = new ArrayList<>();
        CountDownLatch second = new CountDownLatch(2);
        DelayedDispatcher dispatcher = new DelayedDispatcher(Runnable::run, (image, status) -> {
            synchronized (statuses) {
                statuses.add(status);
            }
            second.countDown();
        });
        assertFalse(dispatcher.replacePending(new EncodedImage(null), 0));

        EncodedImage image = new EncodedImage(BitmapRef.of(released::incrementAndGet));
        assertTrue(dispatcher.replacePending(image, 8));
        // A second on, the first run is more than 100 ms after the (zero) last run: it runs now.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        dispatcher.tryFlushNow();
        assertEquals(List.of(8), statuses);
        assertTrue(image.isValid());
        image.close();
        assertEquals(1, released.get());

        assertTrue(dispatcher.replacePending(new EncodedImage(null), 1));
        dispatcher.tryFlushNow();
        synchronized (statuses) {
            assertEquals(1, statuses.size());
        }
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(8, 1), statuses);
    }

    @Test
    public void refreshLayoutDefersRefreshingUntilLaidOutAndYieldsSidewaysDrags() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        RefreshLayout layout = new RefreshLayout(new com.facebook.react.uimanager.ThemedReactContext(
                new com.facebook.react.bridge.ReactApplicationContext(app), app));
        layout.addView(new android.view.View(app));
        layout.setRefreshing(true);
        assertFalse(layout.isRefreshing());
        layout.layout(0, 0, 100, 100);
        assertTrue(layout.isRefreshing());

        // A move further sideways than the touch slop leaves the rest of the gesture to the children.
        layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(layout.onInterceptTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_MOVE, 10 + layout.touchSlop + 1, 10, 0)));
        assertTrue(layout.touchSlopExceeded);
    }
}
