/*
 * Action that posts a PollTask to the module's handler and returns Unit. The kind chosen at
 * construction is passed on as the task's kind, and any value other than 0 or 1 is treated as 2.
 */
package unnamed;

import kotlin.Unit;

public final class ViewPostAction implements Action {
    public final AudioModule host;
    public final int kind;

    public ViewPostAction(AudioModule module, int i) {
        this.kind = i;
        this.host = module;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AudioModule module = this.host;
        switch (i) {
            case 0:
                module.handler.post(new PollTask(module, 0));
                return Unit.INSTANCE;
            case 1:
                module.handler.post(new PollTask(module, 1));
                return Unit.INSTANCE;
            default:
                module.handler.post(new PollTask(module, 2));
                return Unit.INSTANCE;
        }
    }
}
