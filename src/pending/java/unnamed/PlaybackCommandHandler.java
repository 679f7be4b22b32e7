/*
 * Acts as a Kotlin two-argument function that turns one bridged call into a playback action,
 * picked by the index fixed at construction. invoke reads an argument array by position and a
 * CommandMessage. It then dispatches a typed command object through ValtarioAudioModule.dispatch,
 * sends an action string with a Bundle through sendCommand, writes to the module's shared
 * preferences, or resolves the message directly. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaybackCommandHandler implements Function2 {
  /**
   * Selects the branch in invoke; any value outside 0 to 20 takes the default branch.
   */
  public final int index;
  public final ValtarioAudioModule service;

  public PlaybackCommandHandler(ValtarioAudioModule service, int index) {
    this.index = index;
    this.service = service;
  }

  @Override
  public final Object invoke(Object argsObject, Object messageObject) {
    // Wrong argument types throw ClassCastException here. The getClass calls below throw
    // NullPointerException on a null array or message before anything is sent.
    Object[] args = (Object[]) argsObject;
    CommandMessage message = (CommandMessage) messageObject;
    args.getClass();
    message.getClass();
    switch (this.index) {
      // An index matched by no case lands here: args[0] must be a Number, and its double value
      // becomes a DoubleCommand.
      default: {
        double value = ((Number) args[0]).doubleValue();
        ValtarioAudioModule.dispatch(this.service, message, new DoubleCommand(value));
        break;
      }
      case 20: {
        Object first = args[0];
        double doubleValue = ((Number) args[1]).doubleValue();
        int intValue = ((Number) first).intValue();
        ValtarioAudioModule.dispatch(this.service, message, new IntDoubleCommand(intValue, doubleValue));
        break;
      }
      case 19: {
        Object first = args[0];
        // Unboxing throws NullPointerException if args[1] is null, so autoplay must be supplied.
        boolean autoplay = (Boolean) args[1];
        String book = (String) first;
        Bundle bundle = new Bundle();
        bundle.putString("book", book);
        bundle.putBoolean("autoplay", autoplay);
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.LOAD_BOOK", bundle, null, 56);
        break;
      }
      case 18: {
        Boolean resume = (Boolean) args[0];
        Bundle bundle = new Bundle();
        // A null resume sends a bundle with no resume key rather than a false value.
        if (resume != null) {
          bundle.putBoolean("resume", resume);
        }
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.STOP_CAST", bundle, null, 56);
        break;
      }
      case 17: {
        Object first = args[0];
        Object second = args[1];
        // Arguments arrive as queue string, listNext number and list string; intValue truncates
        // listNext, so 2.7 becomes 2.
        String list = (String) args[2];
        int listNext = ((Number) second).intValue();
        String queue = (String) first;
        Bundle bundle = new Bundle();
        bundle.putString("queue", queue);
        bundle.putInt("listNext", listNext);
        bundle.putString("list", list);
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.SET_QUEUE", bundle, null, 56);
        break;
      }
      case 16: {
        String sleepMode = (String) args[0];
        Bundle bundle = new Bundle();
        bundle.putString("sleepMode", sleepMode);
        // Sends a mode name instead of a duration; unlike case 15, the last ActionFunction
        // constructor argument is 1.
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.START_SLEEP_TIMER", bundle,
            new ActionFunction(0, this.service, ValtarioAudioModule.class, "startTicker", "startTicker()V", 0, 1), 24);
        break;
      }
      case 15: {
        double minutes = ((Number) args[0]).doubleValue();
        Bundle bundle = new Bundle();
        // Minutes become milliseconds, truncated toward zero: 1.5 gives 90000, and 0.00001 gives
        // 0.
        bundle.putLong("durationMs", (long) (minutes * 60000.0));
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.START_SLEEP_TIMER", bundle,
            new ActionFunction(0, this.service, ValtarioAudioModule.class, "startTicker", "startTicker()V", 0, 0), 24);
        break;
      }
      case 14: {
        boolean value = (Boolean) args[0];
        ValtarioAudioModule.dispatch(this.service, message, new BooleanCommand(this.service, value));
        break;
      }
      case 13: {
        Object duckOnInterruptionArg = args[0];
        Object duckLevelArg = args[1];
        Object skipIntervalArg = args[2];
        Object smartRewindArg = args[3];
        Map flags = (Map) args[4];
        boolean smartRewind = (Boolean) smartRewindArg;
        double skipInterval = ((Number) skipIntervalArg).doubleValue();
        double duckLevel = ((Number) duckLevelArg).doubleValue();
        boolean duckOnInterruption = (Boolean) duckOnInterruptionArg;
        Bundle bundle = new Bundle();
        bundle.putBoolean("duckOnInterruption", duckOnInterruption);
        bundle.putFloat("duckLevel", (float) duckLevel);
        // Sent under a millisecond key with no unit conversion; the cast truncates, so 15000.9
        // becomes 15000.
        bundle.putLong("skipIntervalMs", (long) skipInterval);
        bundle.putBoolean("smartRewind", smartRewind);
        for (String key : (List<String>) ListUtils.listOf(new String[]{"mono", "voiceEq", "volumeBoost", "skipSilence",
            "evenLoudness"})) {
          // Each listed flag is true only when the map holds Boolean.TRUE for it. A missing key,
          // null or any other value gives false, and a null map throws.
          bundle.putBoolean(key, Strings.areEqual(flags.get(key), Boolean.TRUE));
        }
        // Shake-to-extend defaults to on unless explicitly disabled
        bundle.putBoolean("shakeToExtend", !Strings.areEqual(flags.get("shakeToExtend"), Boolean.FALSE));
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.SET_SETTINGS", bundle, null, 56);
        break;
      }
      case 12: {
        float value = ((Number) args[0]).floatValue();
        ValtarioAudioModule.dispatch(this.service, message, new FloatCommand(value));
        break;
      }
      case 11: {
        int value = ((Number) args[0]).intValue();
        ValtarioAudioModule.dispatch(this.service, message, new IntCommand(value));
        break;
      }
      case 10: {
        ValtarioAudioModule.dispatch(this.service, message, ValueMapper.FINISH);
        break;
      }
      case 9: {
        ValtarioAudioModule.dispatch(this.service, message, ValueMapper.CLOSE_AND_FINISH);
        break;
      }
      case 8: {
        // The callback is built with the message and listens on the controller future, running on
        // the React context's main executor, so this branch returns before any reply.
        ControllerFuture future = this.service.getController();
        ControllerCallback callback = new ControllerCallback(message, 6, this.service);
        Executor executor = ExecutorProvider.mainExecutor(this.service.getReactContext());
        ((BaseFuture) future).addListener(callback, executor);
        break;
      }
      case 7: {
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.UNLOAD", null, null, 60);
        break;
      }
      case 6: {
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.START_CAST", null, null, 36);
        break;
      }
      case 5: {
        boolean enabled = (Boolean) args[0];
        SharedPreferences.Editor editor = this.service.getReactContext().getSharedPreferences("valtario_audio", 0).edit()
            .putBoolean("diagnostics", enabled);
        // Turning diagnostics off also deletes the stored log in the same edit; apply writes
        // asynchronously.
        if (!enabled) {
          editor.remove("diagnosticLog");
        }
        editor.apply();
        break;
      }
      case 4: {
        Bedtime bedtime = BedtimeParser.parse((String) args[0]);
        SharedPreferences.Editor editor = this.service.getReactContext().getSharedPreferences("valtario_audio", 0).edit();
        // When parse returns null the stored bedtime is removed; otherwise its encoded form
        // replaces it.
        if (bedtime == null) {
          editor.remove("bedtime");
        } else {
          editor.putString("bedtime", bedtime.encode());
        }
        // commit writes synchronously, so the preference change has finished before broadcastState
        // runs.
        editor.commit();
        StateBroadcaster.broadcastState(this.service.getReactContext());
        break;
      }
      case 3: {
        String key = (String) args[0];
        Long saved = (Long) SilenceMapParser.parse(this.service.getReactContext().getSharedPreferences("valtario_silence", 0)
            .getString("saved", null)).entries.get(key);
        // A key with no saved entry resolves to 0.0; a stored Long resolves as its double value.
        message.resolve(saved != null ? saved.doubleValue() : 0.0);
        break;
      }
      case 2: {
        // The string is parsed and re-serialized before it is stored, and the message is never
        // resolved here.
        String library = HomeCatalog.serialize(HomeCatalog.parse((String) args[0]));
        this.service.getReactContext().getSharedPreferences("valtario_audio", 0).edit().putString("carLibrary", library).apply();
        break;
      }
      case 1: {
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.SETTLE_ACCOUNTING", null, null, 60);
        break;
      }
      // As the last case, it falls straight through to the return below.
      case 0: {
        ValtarioAudioModule.sendCommand(this.service, message, "app.valtario.audio.CANCEL_SLEEP_TIMER", null, null, 60);
      }
    }
    return Unit.INSTANCE;
  }
}
