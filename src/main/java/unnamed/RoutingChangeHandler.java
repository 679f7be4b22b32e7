// Follows where an audio track is routed (media3's DefaultAudioSink routing listener): a routing change reaches the sink's capabilities receiver on the playback handler (SwitchedRunnable's cases 7 and 8).
package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

public final class RoutingChangeHandler implements AudioRouting.OnRoutingChangedListener {
    public final Handler handler;
    public final AudioCapabilitiesReceiver capabilitiesReceiver;
    /** The routed track; routing changes are ignored without one. */
    public AudioTrack output;

    public RoutingChangeHandler(AudioTrack output, AudioCapabilitiesReceiver capabilitiesReceiver, Handler handler) {
        this.output = output;
        this.capabilitiesReceiver = capabilitiesReceiver;
        this.handler = handler;
        output.addOnRoutingChangedListener(this, handler);
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new SwitchedRunnable(this, 7, router).run();
    }
}
