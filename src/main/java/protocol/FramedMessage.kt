/*
 * Wraps a string into a typed binary frame and keeps the frame, raw payload, text and a TrueTime
 * creation timestamp together; instances come only from create.
 */
package protocol

import com.instacart.library.truetime.TrueTime
import app.model.BaseModel

class FramedMessage private constructor(var type: Byte, val frame: ByteArray, val payload: ByteArray, val text: String) : BaseModel() {
    val timestamp: Long = TrueTime.now().time

    companion object PacketFactory {
        // frame layout: type(1) + big-endian length of payload plus checksum (4) + payload + checksum(1)
        fun create(type: Byte, str: String?): FramedMessage {
            // A null string gives an empty payload, so the length field is 1, the checksum 0 and
            // text is empty.
            val p = str?.toByteArray() ?: ByteArray(0)
            val frame = ByteArray(1 + 4 + p.size + 1)
            frame[0] = type
            val size = p.size + 1
            (0..3).forEach { frame[it + 1] = (size shr 8 * (3 - it)).toByte() }
            p.copyInto(frame, 1 + 4)
            // The checksum keeps only the low 8 bits of the signed byte sum; bytes 1, 2, 3 give 6.
            frame[frame.lastIndex] = p.sumBy { it.toInt() }.toByte()
            return FramedMessage(type, frame, p, str ?: "")
        }
    }
}
