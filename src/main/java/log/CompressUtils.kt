/*
 * Reads a gzip stream as 512-byte tar headers, each followed by its data padded to a whole block.
 * The loop stops at a header whose first byte is zero or at the end of the stream. Directories are
 * made and regular files written; any other entry type has its data read past.
 */
package log

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

/**
 * Unpacks .tar.gz archives (ustar: 512-byte headers, regular files and directories).
 */
object CompressUtils {
    @Throws(IOException::class)
    fun unCompressTarGz(src: String, dst: String) {
        // The path is made canonical so the containment check compares resolved paths, with ".."
        // removed.
        val root = File(dst).canonicalFile
        GZIPInputStream(BufferedInputStream(FileInputStream(src))).use { input ->
            val header = ByteArray(512)
            while (readFully(input, header) && header[0] != 0.toByte()) {
                val name = field(header, 345, 155).let { if (it.isEmpty()) "" else "$it/" } + field(header, 0, 100)
                // The size field is octal text, so "144" means 100 bytes and an empty field means
                // 0.
                val size = field(header, 124, 12).ifEmpty { "0" }.toLong(8)
                val out = File(root, name).canonicalFile
                // An entry that resolves outside dst, such as ../x, aborts the whole unpack with
                // an IOException.
                if (!out.toPath().startsWith(root.toPath())) throw IOException("Entry outside target: $name")
                when (header[156].toInt().toChar()) {
                    '5' -> out.mkdirs()
                    '0', '\u0000' -> {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { copy(input, it, size) }
                    }
                    else -> skip(input, size)
                }
                // entries are padded to whole 512-byte blocks
                skip(input, (512 - size % 512) % 512)
            }
        }
    }

    private fun field(h: ByteArray, off: Int, len: Int): String {
        var end = off
        // Stops at the first NUL or at the field's end, so a full 100-byte name with no NUL is
        // read whole.
        while (end < off + len && h[end] != 0.toByte()) end++
        return String(h, off, end - off, Charsets.UTF_8).trim()
    }

    private fun readFully(input: InputStream, b: ByteArray): Boolean {
        var n = 0
        while (n < b.size) {
            val r = input.read(b, n, b.size - n)
            if (r < 0) return false
            n += r
        }
        return true
    }

    private fun copy(input: InputStream, out: java.io.OutputStream?, size: Long) {
        val buf = ByteArray(8192)
        var left = size
        while (left > 0) {
            // Never reads past the entry. For example, 10000 bytes take one 8192-byte read and
            // then one of 1808.
            val r = input.read(buf, 0, minOf(buf.size.toLong(), left).toInt())
            if (r < 0) throw IOException("Truncated tar entry")
            out?.write(buf, 0, r)
            left -= r
        }
    }

    private fun skip(input: InputStream, size: Long) = copy(input, null, size)
}
