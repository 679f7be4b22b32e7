package unnamed

/**
 * Tells a shake from accelerometer readings: three peaks above about 15.7 m/s² (gravity plus
 * 0.6 g) within 800 ms, peaks closer than 80 ms counting as one, and 2000 ms of rest after a
 * shake.
 */
class ShakeState {
  val peaks = ArrayDeque<Long>()
  var lastShakeMillis = 0L

  fun isShake(x: Float, y: Float, z: Float, timestampMillis: Long): Boolean {
    if (timestampMillis - lastShakeMillis < 2000 || Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat() - 9.81f < 5.8860006f) {
      return false
    }
    if (peaks.isNotEmpty() && timestampMillis - peaks.last() < 80) return false
    peaks.addLast(timestampMillis)
    while (peaks.isNotEmpty() && timestampMillis - peaks.first() > 800) peaks.removeFirst()
    if (peaks.size < 3) return false
    peaks.clear()
    lastShakeMillis = timestampMillis
    return true
  }
}
