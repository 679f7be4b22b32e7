package unnamed

import org.json.JSONObject

/**
 * The bedtime that `setBedtime` stores under "bedtime": at [hour]:[minute] each day the alarm
 * starts a sleep timer of [minutes].
 */
class Bedtime(val hour: Int, val minute: Int, val minutes: Double) {
  fun toJson(): String = JSONObject().put("hour", hour).put("minute", minute).put("minutes", minutes).toString()

  companion object {
    /** Null for null, malformed JSON, or a time or length out of range. */
    @JvmStatic
    fun parse(json: String?): Bedtime? {
      val obj = try { JSONObject(json ?: return null) } catch (e: Exception) { return null }
      val hour = obj.optInt("hour", -1)
      val minute = obj.optInt("minute", -1)
      val minutes = obj.optDouble("minutes", Double.NaN)
      if (hour !in 0..23 || minute !in 0..59 || !(minutes > 0)) return null
      return Bedtime(hour, minute, minutes)
    }
  }
}
