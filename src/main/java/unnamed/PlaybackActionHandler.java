/*
 * A Function1 that runs one of several actions on the PlaybackService it was built with, chosen by
 * kind. Kinds 0 to 4 set the remote volume, post actions to uiHandler, set the playback speed or
 * set the mixer level, and each returns Unit. Kind 5 looks up track metadata, kind 6 reacts to an
 * audio focus change, and any other kind seals a listening log. Each branch casts its argument to
 * the type that kind expects, so a mismatched argument throws ClassCastException. An unset player,
 * mixer or rules field ends the call with an exception.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import app.valtario.audio.PlaybackService;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackActionHandler implements Function1 {

   public final int kind;
   public final PlaybackService service;

   public PlaybackActionHandler(PlaybackService service, int kind) {
      this.kind = kind;
      this.service = service;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      Unit unit = null;
      PlaybackService service = this.service;
      switch (kind) {
         case 0: {
            float floatValue = (Float) value;
            CastReceiver remotePlayer = service.remotePlayer;
            // Without a remote player the volume is dropped silently, and the call still returns
            // Unit.
            if (remotePlayer != null) {
               remotePlayer.setVolume(floatValue);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            int intValue = (Integer) value;
            // The work is queued on uiHandler rather than run inside this call.
            service.uiHandler.post(new IntAction(intValue, 6, service));
            return Unit.INSTANCE;
         }
         case 2: {
            long longValue = (Long) value;
            service.uiHandler.post(new LongAction(0, longValue, service));
            return Unit.INSTANCE;
         }
         case 3: {
            float floatValue = (Float) value;
            ExoPlayer player = service.player;
            if (player == null) {
               Strings.throwUninitialized("player");
               throw null;
            }
            player.setPlaybackSpeed(floatValue);
            return Unit.INSTANCE;
         }
         case 4: {
            float floatValue = (Float) value;
            VolumeMixer mixer = service.mixer;
            if (mixer == null) {
               Strings.throwUninitialized("mixer");
               throw null;
            }
            mixer.level = CloseHelper.clamp(floatValue, 0.0F, 1.0F);
            mixer.apply();
            return Unit.INSTANCE;
         }
         case 5: {
            String key = (String) value;
            // Returns whatever trackMetadata.get gives for the key, cast to Map, instead of Unit.
            return (Map) service.trackMetadata.get(key);
         }
         case 6: {
            FocusChange change = (FocusChange) value;
            String event;
            // Ordinals 0 to 2 each name an event to record, and ordinal 3 records none. Any other
            // ordinal goes to ErrorReporter.noBranchMatched, and if that returns, invoke yields
            // null without touching rules.
            switch (change.ordinal()) {
               case 0:
                  event = "focus-lost";
                  break;
               case 1:
                  event = "focus-lost-briefly";
                  break;
               case 2:
                  event = "focus-ducked";
                  break;
               case 3:
                  event = null;
                  break;
               default:
                  ErrorReporter.noBranchMatched();
                  return unit;
            }

            if (event != null) {
               // The event is recorded before rules is checked, so it is logged even when rules
               // turns out to be unset.
               service.recordEvent(event, null, null);
            }

            AudioFocusRules rules = service.rules;
            if (rules == null) {
               Strings.throwUninitialized("rules");
               throw null;
            }
            // owner is the service reached through rules.callbacks, which is not necessarily this
            // handler's service.
            PlaybackService owner = (PlaybackService) rules.callbacks.owner;
            switch (change.ordinal()) {
               case 0:
                  // resumeOnGain is cleared first, so a later ordinal-3 change does not restart
                  // playback after this loss.
                  rules.resumeOnGain = false;
                  rules.setDucked(false);
                  rules.pause();
                  rules.abandonFocus();
                  break;
               case 1: {
                  // interrupted is set even when nothing is playing, and only resumeOnGain and the
                  // pause depend on isPlaying.
                  rules.interrupted = true;
                  ExoPlayer player = owner.player;
                  if (player == null) {
                     Strings.throwUninitialized("player");
                     throw null;
                  }
                  // Only a transient loss while playing resumes once focus returns.
                  if (player.isPlaying()) {
                     rules.resumeOnGain = true;
                     rules.pause();
                  }
                  break;
               }
               case 2:
                  rules.interrupted = true;
                  // A ducked change marks the interruption and lowers output but does not pause.
                  rules.setDucked(true);
                  break;
               case 3:
                  rules.interrupted = false;
                  rules.setDucked(false);
                  // Playback restarts only if an earlier brief loss set the flag and owner has no
                  // remoteSession. The flag is cleared either way, so it acts once.
                  if (rules.resumeOnGain) {
                     rules.resumeOnGain = false;
                     if (owner.remoteSession == null) {
                        ExoPlayer player = owner.player;
                        if (player == null) {
                           Strings.throwUninitialized("player");
                           throw null;
                        }
                        player.setPlayWhenReady(true);
                     }
                  }
                  break;
               default:
                  ErrorReporter.noBranchMatched();
                  return unit;
            }

            // Runs after every handled ordinal, once rules has been updated.
            service.updateState();
            unit = Unit.INSTANCE;
            return unit;
         }
         default: {
            ListeningLog log = (ListeningLog) value;
            // The listening tracker's entries are cleared; an open session is written once as a
            // pause record and then closed, so it is not logged again (TrackerType.seal).
            service.getRecords().getTracker().seal(log);
            return Unit.INSTANCE;
         }
      }
   }
}
