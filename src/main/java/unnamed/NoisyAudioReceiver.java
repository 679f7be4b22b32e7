package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Runs its listener on each broadcast; ReceiverRegistrar registers it for AUDIO_BECOMING_NOISY. */
public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final Runnable onNoisy;

    public NoisyAudioReceiver(Runnable onNoisy) {
        this.onNoisy = onNoisy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onNoisy.run();
    }
}
