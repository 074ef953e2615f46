/*
 * Wraps a request body to report upload progress: writeTo routes the delegate's output through
 * CountingSink, which adds each write's byte count and passes the running total with contentLength
 * to the callback. A null delegate gives no content type, length 0 and no output.
 */
package ru.cyrodor.employee.core.network.progress

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(
    private val delegate: RequestBody?,
    private val callback: ProgressCallback
) : RequestBody() {
    override fun contentType(): MediaType? {
        return delegate?.contentType()
    }

    override fun contentLength(): Long {
        return delegate?.contentLength() ?: 0
    }

    override fun writeTo(sink: BufferedSink) {
        delegate?.let { delegate ->
            val countingSink = CountingSink(sink)
            val bufferedSink = countingSink.buffer()

            delegate.writeTo(bufferedSink)
            // Flushing pushes bytes still held in the buffered wrapper through CountingSink, so
            // the last data and progress report are not left behind.
            bufferedSink.flush()
        }
    }

    private inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        val total: Long = contentLength()
        var uploaded: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            uploaded += byteCount
            callback.onProgress(uploaded, total)
        }
    }
}
