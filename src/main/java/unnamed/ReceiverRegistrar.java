/*
 * Registers or unregisters the holder's noisy-audio receiver when run, as chosen by the action
 * code given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar implements Runnable {
    public final int action;

    public final NoisyReceiverHolder holder;

    public ReceiverRegistrar(NoisyReceiverHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int i = this.action;
        NoisyReceiverHolder holder = this.holder;
        // Action 0 registers for the audio-becoming-noisy broadcast. Any other value, not only 1,
        // unregisters.
        switch (i) {
            case 0:
                ((Context) holder.context).registerReceiver((NoisyAudioReceiver) holder.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
                return;
            default:
                ((Context) holder.context).unregisterReceiver((NoisyAudioReceiver) holder.receiver);
        }
    }
}
