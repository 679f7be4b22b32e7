/*
 * Runnable acting on an AudioModule according to its mode. Modes 0 and 1 set and clear ready, and
 * mode 1 also schedules an update when a player exists. Mode 2 tears down the session, and any
 * other mode emits the state and reposts itself.
 */
package unnamed;

public final class PollTask implements Runnable {
    public final AudioModule owner;
    public final int mode;

    public PollTask(AudioModule module, int i) {
        this.mode = i;
        this.owner = module;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AudioModule module = this.owner;
        switch (i) {
            case 0:
                module.ready = true;
                return;
            case 1:
                module.ready = false;
                if (module.player != null) {
                    module.scheduleUpdate();
                    return;
                }
                return;
            case 2:
                // Pending updates are removed before the controller and player are cleared. A
                // polling run that still happens afterwards finds no player and stops.
                module.handler.removeCallbacks(module.updateRunnable);
                com.google.common.util.concurrent.ListenableFuture sessionFuture = module.controller;
                if (sessionFuture != null) {
                    MediaSession.cancelFuture(sessionFuture);
                }
                module.controller = null;
                module.player = null;
                return;
            default:
                module.emitStateChange();
                MediaSession mediaSession = module.player;
                // Keep polling while the player is active, slower once ready.
                if (mediaSession != null && mediaSession.isActive()) {
                    // The same task is reposted, so every later run keeps this mode.
                    module.handler.postDelayed(this, module.ready ? 10000L : 1000L);
                    return;
                }
                return;
        }
    }
}
