/*
 * Lets one FunctionReferenceImpl subclass serve as two three-argument functions bound to a
 * PlaybackService, picked by the variant field. Variant 0 takes a media list, start index and
 * start position, loads them into the local player and pushes the same queue, current speed and
 * play state to the cast player, then reports an item change. Other variants build a CastRenderer
 * from a cast request, a long and a float plus service settings. The receiver must be a
 * PlaybackService and the arguments of the expected types, or the casts throw ClassCastException.
 */
package unnamed;

import app.valtario.audio.PlaybackService;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference bound to a {@link PlaybackService}: variant 0 updates the cast player's queue,
 * any other variant creates a {@link CastRenderer}.
 */
public final class QueueUpdateFunction extends FunctionReferenceImpl implements Function3 {
    public final int variant;

    public QueueUpdateFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                {
                    List list = (List) obj;
                    // Any boxed number is accepted for the index and position, then narrowed to
                    // int and long.
                    int index = ((Number) obj2).intValue();
                    long positionMs = ((Number) obj3).longValue();
                    PlaybackService service = (PlaybackService) this.receiver;
                    CastPlayer castPlayer = service.castPlayer;
                    // Without a cast player the call does nothing and still returns Unit.
                    if (castPlayer != null) {
                        ExoPlayer player = service.player;
                        // Once a cast player exists, a null local player is reported as an
                        // uninitialized player property.
                        if (player == null) {
                            Strings.throwUninitialized("player");
                            throw null;
                        }
                        // The local player gets the same list, index and position as the cast
                        // playlist below, keeping both in step.
                        player.setMediaItems(list, index, positionMs);
                        List queue = service.itemDurations();
                        // Speed is clamped to 0.5–3.0, so 4.0 becomes 3.0.
                        float speed = CloseHelper.clamp(player.getPlaybackParameters().speed, 0.5F, 3.0F);
                        // The play state is captured before prepareQueueUpdate runs, so the new
                        // cast playlist resumes in the state the cast player had when the call
                        // began.
                        boolean playing = castPlayer.isPlaying();
                        service.prepareQueueUpdate();
                        castPlayer.setPlaylist(list, queue, index, positionMs, speed, playing);
                        // Progress is reported only after the cast playlist has been replaced.
                        service.reportProgress(ServiceUpdateReason.ITEM_CHANGE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // skipSilence counts as on only when the flag map holds Boolean TRUE; a
                    // missing or null entry means off.
                    CastRequest castRequest = (CastRequest) obj;
                    long l = ((Number) obj2).longValue();
                    float f = ((Number) obj3).floatValue();
                    PlaybackService service = (PlaybackService) this.receiver;
                    // Passes the service's skipSilence flag and render parameters to the new renderer.
                    return new CastRenderer(service, castRequest, l, f, Boolean.TRUE.equals(service.getFlags().get("skipSilence")), service.getRenderParams());
                }
        }
    }
}
