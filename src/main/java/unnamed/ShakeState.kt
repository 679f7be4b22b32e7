package unnamed

/**
 * What ShakeListener keeps between accelerometer readings: the recent peaks (times in ms, oldest
 * first) and the time of the last shake, which starts its rest.
 */
class ShakeState {
  @JvmField val peaks = ArrayDeque<Long>()
  @JvmField var lastShakeMillis = 0L
}
