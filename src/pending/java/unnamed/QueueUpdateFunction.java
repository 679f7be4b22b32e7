package unnamed;

import app.valtario.audio.PlaybackService;

import java.util.List;

import kotlin.Unit;

/**
 * Function reference bound to a {@link PlaybackService}: variant 0 updates the cast player's queue,
 * any other variant creates a {@link CastRenderer}.
 */
public final class QueueUpdateFunction extends BoundFunctionReference implements TriFunction {
    public final int variant;

    public QueueUpdateFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variant 0 takes (list, index, positionMs). Other variants take (CastRequest, long,
        // float).
        switch (this.variant) {
            case 0:
                {
                    List list = (List) obj;
                    int index = ((Number) obj2).intValue();
                    long positionMs = ((Number) obj3).longValue();
                    PlaybackService service = (PlaybackService) this.receiver;
                    CastPlayer castPlayer = service.castPlayer;
                    // Does nothing unless a cast session exists, and returns Unit either way.
                    if (castPlayer != null) {
                        LocalPlayer player = service.player;
                        // The local player must be initialized whenever casting; otherwise this
                        // throws.
                        if (player == null) {
                            Strings.throwUninitializedProperty("player");
                            throw null;
                        }
                        // The local player is updated before the queue snapshot, the cast update
                        // and the state notification, in that order.
                        player.setQueue(index, positionMs, list);
                        List queue = service.currentQueue();
                        SpeedSettings speedSettings = service.speedSettings;
                        // Speed is clamped to 0.5–3.0, so 4.0 becomes 3.0. It is 1.0 when there
                        // are no speed settings.
                        float speed = speedSettings != null ? MathUtils.coerceIn(speedSettings.speed, 0.5F, 3.0F) : 1.0F;
                        // Playback state is captured before prepareQueueUpdate runs.
                        boolean playing = castPlayer.isPlaying();
                        service.prepareQueueUpdate();
                        castPlayer.updateQueue(list, queue, index, positionMs, speed, playing);
                        service.onStateChanged(ChangeReason.ITEM_CHANGE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    CastRequest castRequest = (CastRequest) obj;
                    long l = ((Number) obj2).longValue();
                    float f = ((Number) obj3).floatValue();
                    PlaybackService service = (PlaybackService) this.receiver;
                    // Passes the service's own cast options and listener to the new renderer.
                    return new CastRenderer(service, castRequest, l, f, service.castOptions, service.castListener);
                }
        }
    }
}
