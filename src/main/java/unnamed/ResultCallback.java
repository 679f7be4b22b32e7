// What CastPlayer has the cast receiver do on the controller's thread (kind 0: play at the SpeedCommand's speed).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final int kind;
    public final Object command;

    public ResultCallback(int kind, Object command) {
        this.kind = kind;
        this.command = command;
    }

    @Override
    public Object invoke(Object receiver) {
        ((CastReceiver) receiver).setSpeed(((SpeedCommand) command).speed);
        return Unit.INSTANCE;
    }
}
