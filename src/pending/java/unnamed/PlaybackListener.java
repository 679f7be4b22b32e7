package unnamed;

import app.valtario.audio.PlaybackService;

/**
 * Forwards player events to the PlaybackService and keeps its pause time, sleep timer, speed and
 * item-change time in step.
 */
public final class PlaybackListener implements PlayerListener {
   public final PlaybackService service;

   public PlaybackListener(PlaybackService service) {
      this.service = service;
   }

   @Override
   public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
      PlaybackService.updateState(this.service, 3);
      CastController controller = this.service.castController;
      if (controller != null) {
         controller.submit(new WakeLockAction(playWhenReady, controller));
      }

      // Playing clears the pause time and restarts the sleep timer. Pausing records the time and
      // cancels the timer.
      if (playWhenReady) {
         this.service.pausedAt = null;
         MultiRoleHelper2 port = this.service.port;
         if (port != null) {
            port.resetSleepTimer();
         } else {
            // port must be initialized before any event arrives. throw null is reached only if the
            // helper returns.
            PropertyChecks.throwUninitialized("port");
            throw null;
         }

         PlaybackService.onResumed(this.service);
      } else {
         this.service.pausedAt = System.currentTimeMillis();
         MultiRoleHelper2 port = this.service.port;
         if (port != null) {
            port.cancelSleepTimer();
         } else {
            PropertyChecks.throwUninitialized("port");
            throw null;
         }
      }

      this.service.refreshState();
   }

   @Override
   public final void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int reason) {
      PlaybackService.handlePositionDiscontinuity(this.service, oldPosition, newPosition, reason);
   }

   @Override
   public final void onSpeedChanged(SpeedSetting setting) {
      float speed;
      CastPlayer castPlayer = this.service.castPlayer;
      if (castPlayer != null) {
         // A cast player's speed takes precedence over the speed the event reports.
         speed = castPlayer.playlistState.speed;
      } else {
         speed = setting.speed;
      }

      PlaybackService service = this.service;
      PlaybackInfo info = service.playbackInfo;
      if (info != null) {
         // Speed is held within 0.5 to 3.0, so 4.0 is stored as 3.0. The info is copied only when
         // the stored speed changes.
         float clamped = CloseHelper.clamp(speed, 0.5F, 3.0F);
         info = info.speed != clamped ? PlaybackInfo.copy(info, null, null, null, clamped, 0L, 0L, null, null, false, false, 524223) : info;
         service.setPlaybackInfo(info);
      }

      service.notifyUpdate(ServiceUpdateReason.SPEED);
      service.saveState();
   }

   @Override
   public final void onPlaybackEnded(int state) {
      // Only state 4 triggers end-of-playback handling.
      if (state == 4) {
         PlaybackService.handlePlaybackEnded(this.service);
      }

   }

   @Override
   public final void onPlaybackStateChanged(int reason, BitmapRequest request) {
      int activeCount = PlaybackService.activeCount;
      // Every reason except 3 counts as an item change and is time-stamped.
      if (reason != 3) {
         PlaybackService service = this.service;
         service.lastItemChangeAt = System.currentTimeMillis();
         service.notifyUpdate(ServiceUpdateReason.ITEM_CHANGE);
      }

   }

   @Override
   public final void onPlayingChanged(boolean playing) {
      PlaybackService.handlePlayingChanged(this.service, playing);
   }

   @Override
   public final void onStopRequested(PlayerHandle player, PlayerEvents events) {
      int activeCount = PlaybackService.activeCount;
      this.service.updateForeground(false);
   }
}
