package unnamed;

/**
 * What the AUDIO_BECOMING_NOISY receiver is registered with: the context ({@link android.content.Context})
 * and the {@link NoisyAudioReceiver}. {@link ReceiverRegistrar} registers and unregisters it.
 */
public final class NoisyReceiverHolder {
    public final Object context;
    public final Object receiver;

    public NoisyReceiverHolder(Object context, Object receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}
