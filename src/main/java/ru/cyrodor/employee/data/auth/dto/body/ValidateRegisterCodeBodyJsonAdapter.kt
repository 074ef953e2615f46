/*
 * Moshi adapter that converts ValidateRegisterCodeBody to and from a JSON object with the string
 * keys "phone" and "code". Both values go through one shared String adapter. fromJson collects
 * them in nullable locals in any key order and checks that both are present only after the object
 * ends.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateRegisterCodeBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ValidateRegisterCodeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "code")

    /**
     * This adapter serves both properties, even though it is requested under the "phone" name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "phone"
    )

    /**
     * 46 is the 21-character prefix, plus the 24-character class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
            buildString(46) {
      append("GeneratedJsonAdapter(").append("ValidateRegisterCodeBody").append(')') }

    override fun fromJson(reader: JsonReader): ValidateRegisterCodeBody {
        var phone: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the options order: 0 is "phone", 1 is "code", and -1 is any other
            // key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                -1 -> {
                  // Unknown name, skip it
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must be present: {"code":"12","phone":"7"} builds the body, but leaving out
        // code throws missingProperty naming "code".
        return ValidateRegisterCodeBody(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidateRegisterCodeBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
