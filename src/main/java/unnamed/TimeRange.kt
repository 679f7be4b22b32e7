// A span of media time in milliseconds, from start to end.
package unnamed

class TimeRange(val start: Long, val end: Long)
