// Splits an AV1 sample into its OBUs (open bitstream units) and reads the LEB128 numbers they use.
package unnamed

import java.nio.ByteBuffer

/** One OBU: its type and a view of its payload, positioned at the payload's first byte of the sample buffer. */
class BufferRecord(val type: Int, val payload: ByteBuffer)

object StateBroadcaster {
    /**
     * The OBUs of [sample] from its position to its limit, each header read for its type and an
     * optional extension byte, then a LEB128 payload size; the sample's own position is not moved.
     */
    @JvmStatic
    fun records(sample: ByteBuffer): ArrayList<BufferRecord> {
        val buffer = sample.duplicate()
        val records = ArrayList<BufferRecord>()
        while (buffer.hasRemaining()) {
            val header = buffer.get().toInt()
            val type = (header shr 3) and 15
            if ((header shr 2) and 1 != 0) {
                buffer.get()
            }
            val size = recordType(buffer)
            val payload = buffer.duplicate()
            payload.limit(buffer.position() + size)
            records.add(BufferRecord(type, payload))
            buffer.position(buffer.position() + size)
        }
        return records
    }

    /** Reads one unsigned LEB128 number (at most eight bytes) at the buffer's position, moving past it. */
    @JvmStatic
    fun recordType(buffer: ByteBuffer): Int {
        var value = 0L
        for (i in 0 until 8) {
            val b = buffer.get().toInt()
            value = value or ((b and 0x7F).toLong() shl (7 * i))
            if (b and 0x80 == 0) {
                break
            }
        }
        return value.toInt()
    }
}
