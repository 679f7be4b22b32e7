/*
 * Forwards the platform volume callbacks to the state's player. Each callback builds a
 * VolumeCommand and hands it, with the state's main handler, to AtomTypes.postOrRun. A relative
 * adjustment passes the direction and 1, and an absolute set passes the volume and 0.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Handler;

public final class VolumeProviderBridge extends VolumeProvider {
   public final VolumeState state;

   @Override
   public final void onAdjustVolume(int direction) {
      VolumeState state = this.state;
      Handler handler = state.mainHandler;
      ThreadCheckedPlayer player = state.player;
      AtomTypes.postOrRun(handler, new VolumeCommand(player, direction, 1));
   }

   @Override
   public final void onSetVolumeTo(int volume) {
      VolumeState state = this.state;
      Handler handler = state.mainHandler;
      ThreadCheckedPlayer player = state.player;
      AtomTypes.postOrRun(handler, new VolumeCommand(player, volume, 0));
   }

   public VolumeProviderBridge(VolumeState state, int controlType, int maxVolume, int currentVolume) {
      super(controlType, maxVolume, currentVolume);
      this.state = state;
   }
}
