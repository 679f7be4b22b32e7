/*
 * Relays player events to the playback service, which owns the state these handlers change. Play
 * and pause changes record the pause time, start or cancel the sleep timer and notify any cast
 * session. Speed changes are clamped and saved into the current item. Item transitions and the end
 * of playback lead to progress reports or the service's ended handling. Every batch of events
 * refreshes the foreground state.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import app.valtario.audio.PlaybackService;

public final class PlaybackListener implements Player.Listener {
   public final PlaybackService service;

   public PlaybackListener(PlaybackService service) {
      this.service = service;
   }

   @Override
   public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      this.service.updateState();
      CastController controller = this.service.remoteSession;
      if (controller != null) {
         controller.post(new WakeLockAction(playWhenReady, controller));
      }

      if (playWhenReady) {
         // pausedAt is null while playing, and holds the pause time in epoch milliseconds after a
         // pause.
         this.service.pausedAt = null;
         ListenerSet port = this.service.port;
         if (port != null) {
            port.resetSleepTimer();
         } else {
            // The port must be set before any play change arrives; without it the callback ends
            // with an exception and refreshState is never reached.
            Strings.throwUninitialized("port");
            throw null;
         }

         this.service.onResumed();
      } else {
         this.service.pausedAt = System.currentTimeMillis();
         ListenerSet port = this.service.port;
         if (port != null) {
            port.cancelSleepTimer();
         } else {
            Strings.throwUninitialized("port");
            throw null;
         }
      }

      this.service.refreshState(true);
   }

   @Override
   public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      this.service.onPositionDiscontinuity(oldPosition, newPosition, reason);
   }

   @Override
   public final void onPlaybackParametersChanged(PlaybackParameters setting) {
      float speed;
      CastPlayer castPlayer = this.service.castPlayer;
      // A cast player's own speed takes precedence over the parameters passed in.
      if (castPlayer != null) {
         speed = castPlayer.playlistState.speed;
      } else {
         speed = setting.speed;
      }

      PlaybackService service = this.service;
      PlaybackItem info = service.currentItem;
      if (info != null) {
         // Example: a speed of 4.0 is stored as 3.0 and 0.25 as 0.5. A new item is built only when
         // the clamped speed differs from the stored one.
         float clamped = CloseHelper.clamp(speed, 0.5F, 3.0F);
         info = info.speed != clamped ? new PlaybackItem(info.bookId, info.title, clamped) : info;
         service.setCurrentItem(info);
      }

      service.reportProgress(ServiceUpdateReason.SPEED);
      service.saveState();
   }

   @Override
   public final void onPlaybackStateChanged(int state) {
      // 4 is Player.STATE_ENDED.
      if (state == 4) {
         this.service.onPlaybackEnded();
      }

   }

   @Override
   public final void onMediaItemTransition(MediaItem request, int reason) {
      // 3 is Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED, so playlist edits are not
      // reported as an item change.
      if (reason != 3) {
         PlaybackService service = this.service;
         service.itemChangedAt = System.currentTimeMillis();
         service.reportProgress(ServiceUpdateReason.ITEM_CHANGE);
      }

   }

   @Override
   public final void onIsPlayingChanged(boolean playing) {
      this.service.onIsPlayingChanged(playing);
   }

   @Override
   public final void onEvents(Player player, Player.Events events) {
      this.service.updateForeground(false);
   }
}
