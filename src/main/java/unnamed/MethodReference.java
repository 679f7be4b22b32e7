// A Kotlin function reference (FunctionReferenceImpl) to one of the cast members that CastPlayer hands on; kind picks the member.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MethodReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 12:
                ((CastPlayer) getBoundReceiver()).speedRefused((String) arg);
                return Unit.INSTANCE;
            case 13:
                return ((CastController) getBoundReceiver()).canPlayAt(((Number) arg).floatValue());
            case 15:
                // The cast player's track lookup: the service's request for the queue's part at an index.
                return ((app.valtario.audio.PlaybackService) getBoundReceiver()).castRequest((Integer) arg);
            case 16:
                // A part that failed to load on the cast: the service shows its message.
                ((app.valtario.audio.PlaybackService) getBoundReceiver()).updateError((String) arg);
                return Unit.INSTANCE;
            default:
                ((CastPlayer) getBoundReceiver()).logTiming(arg);
                return Unit.INSTANCE;
        }
    }
}
