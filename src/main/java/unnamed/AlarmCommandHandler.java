package unnamed;

import androidx.work.Logger;

/** The log tag of WorkManager's SystemAlarm command handler. */
public abstract class AlarmCommandHandler {
    public static final String TAG = Logger.tagWithPrefix("CommandHandler");
}
