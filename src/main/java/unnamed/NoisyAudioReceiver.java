package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Runs its listener when the system says audio is becoming noisy (headphones unplugged). */
public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final Runnable onNoisy;

    public NoisyAudioReceiver(Runnable onNoisy) {
        this.onNoisy = onNoisy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            onNoisy.run();
        }
    }
}
