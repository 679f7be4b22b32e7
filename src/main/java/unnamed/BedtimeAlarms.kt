package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.valtario.audio.PlaybackService
import java.util.Calendar

/** The daily alarm of the stored bedtime: it asks PlaybackService to start the sleep timer. */
object BedtimeAlarms {
  const val ACTION = "app.valtario.audio.START_SLEEP_TIMER"

  /** Sets the alarm to the next time of the stored bedtime, or cancels it when none is stored. */
  @JvmStatic
  fun reschedule(context: Context) {
    val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(ACTION).setClass(context, PlaybackService::class.java)
    val bedtime = Bedtime.parse(context.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).getString("bedtime", null))
    if (bedtime == null) {
      PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)?.let {
        alarms.cancel(it)
        it.cancel()
      }
      return
    }
    val next = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, bedtime.hour)
      set(Calendar.MINUTE, bedtime.minute)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
    }
    val operation = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, operation)
  }
}
