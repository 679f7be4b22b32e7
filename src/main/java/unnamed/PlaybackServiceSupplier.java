/*
 * Supplies values and actions for a playback service, chosen by the kind given at construction.
 * invoke returns one of three named preference stores, saved silence data parsed from one of them,
 * or the sensor manager. Two kinds instead act on the service and return Unit: one posts a state
 * update, and the other stops playback for the sleep timer. Each call works on the service the
 * supplier was built with.
 */
package unnamed;

import android.content.SharedPreferences;
import android.hardware.SensorManager;

import app.valtario.audio.PlaybackService;

import kotlin.Pair;
import kotlin.Unit;

public final class PlaybackServiceSupplier implements Thunk {
    public final int kind;
    public final PlaybackService service;

    public PlaybackServiceSupplier(PlaybackService service1, int i) {
        this.kind = i;
        this.service = service1;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PlaybackService service = this.service;
        switch (i) {
            case 0: {
                // Mode 0 keeps each store private to the app.
                return service.getSharedPreferences("valtario_silence", 0);
            }
            case 1: {
                SharedPreferences pref1 =
                        (SharedPreferences) service.silencePrefs.getValue();
                // When nothing is saved, the parser receives null.
                String savedString = pref1.getString("saved", null);
                return SilenceMapParser.parse(savedString);
            }
            case 2: {
                return service.getSharedPreferences("valtario_audio", 0);
            }
            case 3: {
                return service.getSharedPreferences("valtario_journal", 0);
            }
            case 4: {
                // The state is published on the main thread.
                service.uiHandler.post(service::updateState);
                return Unit.INSTANCE;
            }
            case 5: {
                // The stop is recorded only when a current position exists; the pair's second
                // value is passed for both numeric arguments, and its first value as the string.
                Pair entry = service.getCurrentTrackPosition();
                if (entry != null) {
                    service.recordStop(((Number) entry.getSecond()).longValue(), ((Number) entry.getSecond()).longValue(), (String) entry.getFirst(), "sleep", "timer");
                }

                service.cancelSleepTimer();
                SleepController sleepController = service.sleepController;
                // With a sleep controller, deactivating it is enough; otherwise the focus rules
                // are told playback is not wanted, marked paused and re-applied.
                if (sleepController != null) {
                    sleepController.setActive(false);
                } else {
                    AudioFocusRules rules = service.rules;
                    if (rules == null) {
                        Strings.throwUninitialized("rules");
                    }

                    rules.wantsPlayback = false;
                    rules.onPaused();
                    rules.apply();
                }

                VolumeMixer mixer = service.mixer;
                if (mixer == null) {
                    Strings.throwUninitialized("mixer");
                }

                // The volume is set back to 1.0 before the state is refreshed.
                mixer.setVolume(1.0F);
                service.updateState();
                return Unit.INSTANCE;
            }
            default: {
                // Every kind above 5, or below 0, returns the sensor manager.
                Object obj = service.getSystemService("sensor");
                return (SensorManager) obj;
            }
        }
    }
}
