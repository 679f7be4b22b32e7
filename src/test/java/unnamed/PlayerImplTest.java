package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SinglePeriodTimeline;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's application side (SwitchedRunnable case 21, TaskRunnable2 case 3). */
@RunWith(RobolectricTestRunner.class)
public class PlayerImplTest {

    @Test
    public void newPlaybackInfoTellsListenersOfTimelineAndJump() {
        ExoPlayer app = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        PlayerImpl player = new PlayerImpl(app, Looper.getMainLooper(), Clock.DEFAULT);
        List<String> heard = new ArrayList<>();
        player.listeners.add(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                heard.add("timeline " + timeline.getWindowCount() + " " + reason);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo old, Player.PositionInfo now, int reason) {
                heard.add("jump " + old.mediaItemIndex + "->" + now.mediaItemIndex + "@" + now.positionMs + " " + reason);
            }
        });
        Timeline timeline = new SinglePeriodTimeline(10_000_000L, true, false, false, null, MediaItem.EMPTY);
        MediaSource.MediaPeriodId period = new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0));

        player.updatePlaybackInfo(new PlaybackInfo(timeline, period, 0L, 2_000_000L), 1, true, 2, C.TIME_UNSET, -1, false);
        // The same timeline again, without a jump: nothing to hear.
        player.updatePlaybackInfo(new PlaybackInfo(timeline, period, 0L, 3_000_000L), 1, false, 0, C.TIME_UNSET, -1, false);

        // From the masked index (-1, nothing played) to the window of the new period, at its position.
        assertEquals(List.of("timeline 1 1", "jump -1->0@2000 2"), heard);
        assertEquals(0, player.getCurrentWindowIndex());
        app.release();
    }

    @Test
    public void aMessageCountsAsDeliveredEvenWhenItsTargetFails() {
        List<String> asked = new ArrayList<>();
        PlayerMessage message = new PlayerMessage(null, (type, payload) -> {
            asked.add(type + " " + payload);
            throw ExoPlaybackException.createForUnexpected(new IllegalStateException(), 1000);
        }, Timeline.EMPTY, 0, Looper.getMainLooper());
        message.type = 7;
        message.payload = "volume";
        message.isSent = true;

        assertThrows(ExoPlaybackException.class, () -> PlayerImpl.deliverMessage(message));
        assertEquals(List.of("7 volume"), asked);
        assertTrue(message.isDelivered);
    }
}
