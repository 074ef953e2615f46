/*
 * Converts TypedValue to and from a JSON object whose "data" key holds the string value and whose
 * "type" key holds a ValueType. Each field goes through an adapter taken from the given Moshi.
 * fromJson accepts the keys in any order and notes in a bit mask which defaulted parameters were
 * read. It then builds the object either directly or through a reflective constructor that is
 * cached after first use. toJson always writes both keys.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TypedValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TypedValue>() {
  /**
   * The index order matters: selectName returns 0 for "data" and 1 for "type", which matches the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val valueTypeAdapter: JsonAdapter<ValueType> = moshi.adapter(ValueType::class.java,
      emptySet(), "type")

  /**
   * Looked up the first time the defaults path runs and reused after that; volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<TypedValue>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TypedValue").append(')')
    }

  override fun fromJson(reader: JsonReader): TypedValue {
    var value__: String? = null
    var type: ValueType? = null
    // Bit 1 stands for the type parameter; starting at -1, with all bits set, means every default
    // applies until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data
          value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "data",
              reader)
        }
        1 -> {
          // type
          type = valueTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Clearing bit 1 turns -1 into 0xfffffffd, marking type as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only true when "type" was read; if it is absent the mask stays -1 and the defaults
    // constructor fills in type.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TypedValue(
        value = value__ ?: throw Util.missingProperty("value__", "data", reader),
        type = type as ValueType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructorRef = this.constructorRef ?: TypedValue::class.java.getDeclaredConstructor(String::class.java,
          ValueType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the marker parameter; a missing "data" key throws before the
      // constructor is reached.
      return localConstructorRef.newInstance(
        value__ ?: throw Util.missingProperty("value__", "data", reader),
        type,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TypedValue?) {
    // Null is rejected here, so callers that need null output must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    stringAdapter.toJson(writer, value_.value)
    writer.name("type")
    valueTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
