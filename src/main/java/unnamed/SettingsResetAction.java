/*
 * Action that, when applied, sends code 8 with no payload to its target.
 */
package unnamed;

public final class SettingsResetAction extends BaseAction {
    @Override
    public final void apply(final ActionTarget target) {
        target.send(8, null);
    }
}
