/*
 * Sends a prepared okio Buffer as a request body sized to the buffer; writeTo drains and closes
 * the buffer, so a second write sends nothing.
 */
package ru.cyrodor.employee.core.network.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class BufferRequestBody(
    private val buffer: Buffer,
    private val contentType: MediaType,
) : RequestBody() {
    override fun contentLength(): Long = buffer.size

    override fun writeTo(sink: BufferedSink) {
        sink.writeAll(buffer)
        buffer.close()
    }

    override fun contentType(): MediaType = contentType
}
