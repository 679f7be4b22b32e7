/*
 * A timed task with two modes. Any nonzero mode merges incoming settings into the connection's
 * remote settings, writes the result to the frame writer, and shifts the window totals of open
 * streams. That merge schedules a mode-0 task, which later passes the merged settings to the
 * connection listener. getDelay returns -1 in both modes.
 */
package unnamed

import java.io.IOException

class ApplySettingsTask(
   name: String,
   val owner: ConnectionRef,
   val payload: Any?,
   val mode: Int) : TimedItem(name, true) {

   /**
    * Mode 0 expects a MutableHolder payload and other modes expect Settings2, so a mismatched
    * payload throws ClassCastException.
    */
   override fun getDelay(): Long = when (mode) {
      0 -> notifyListener(payload as MutableHolder<*>)
      else -> applySettings(owner, payload as Settings2)
   }

   // Hands the merged settings over to the connection's listener.
   private fun notifyListener(holder: MutableHolder<*>): Long {
      val connection = owner.connection as Connection
      connection.listener.onSettings(connection, holder.value as Settings2)
      return -1L
   }

   // Merges the received settings into the remote ones, acknowledges them and
   // passes the change of the window size on to the open streams.
   private fun applySettings(owner: ConnectionRef, settings: Settings2): Long {
      val connection = owner.connection as Connection
      val merged = MutableHolder<Settings2>(false)
      val delta: Long
      val streamsToNotify: Array<ActionTarget>?
      synchronized(connection.frameWriter) {
         synchronized(connection) {
            val previous = connection.remoteSettings
            val combined = Settings2()
            // Previous ids come first and incoming ids then overwrite them. For example, previous
            // flags 0b0110 and incoming flags 0b0010 give ids 1 and 2, with id 1 taken from the
            // incoming settings.
            for (id in 0 until 10) {
               if ((1 shl id and previous.flags) != 0) {
                  combined.put(id, previous.values[id])
               }
            }
            for (id in 0 until 10) {
               if ((1 shl id and settings.flags) != 0) {
                  combined.put(id, settings.values[id])
               }
            }
            merged.value = combined
            // Negative when the window shrinks: 65535 down to 32768 gives -32767, which lowers
            // each stream's windowTotal.
            delta = combined.windowSize().toLong() - previous.windowSize()
            streamsToNotify = if (delta != 0L && !connection.streams.isEmpty()) {
               connection.streams.values.toTypedArray()
            } else {
               null
            }
            connection.remoteSettings = merged.value!!
            connection.starts.schedule(ApplySettingsTask(connection.name + " onSettings", owner, merged, 0), 0L)
         }
         try {
            connection.frameWriter.push(merged.value as Settings2)
         } catch (e: IOException) {
            connection.close(2, 2, e)
         }
      }

      // Streams are changed outside the connection lock, each one under its own lock, and waiters
      // wake only when the window grew.
      if (streamsToNotify != null) {
         for (stream in streamsToNotify) {
            synchronized(stream) {
               stream.windowTotal += delta
               if (delta > 0L) {
                  (stream as Object).notifyAll()
               }
            }
         }
      }

      return -1L
   }
}
