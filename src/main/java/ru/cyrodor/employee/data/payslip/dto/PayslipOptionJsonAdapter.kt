/*
 * Reads and writes PayslipOption JSON with Moshi, passing title, value and ordinal through
 * nullable adapters so that a JSON null is accepted for every field. Because ordinal has a
 * default, fromJson records in a bit mask whether its key appeared. It then chooses between the
 * plain constructor and Kotlin's default-argument constructor, which it finds once by reflection
 * and caches.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PayslipOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayslipOption>() {
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append('(')
        append("PayslipOption")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "value",
        "ordinal",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation>(),
        "title",
    )

    private val nullableTypedValueAdapter: JsonAdapter<TypedValue?> = moshi.adapter<TypedValue?>(
        TypedValue::class.java,
        emptySet<Annotation>(),
        "typedValue",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet<Annotation>(),
        "ordinal",
    )

    /**
     * Volatile, so a constructor found on one thread is visible to the others. If two threads
     * race, the lookup only runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<PayslipOption>? = null

    public override fun fromJson(reader: JsonReader): PayslipOption {
        var title: String? = null
        var typedValue: TypedValue? = null
        var ordinal: Int? = null
        // All bits start set, which marks every parameter as taking its default. Bit 2 (0x4)
        // stands for ordinal.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    typedValue = nullableTypedValueAdapter.fromJson(reader)
                }
                2 -> {
                    ordinal = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 2 records that ordinal was present even when its JSON value is
                    // null. An explicit null is therefore kept instead of being replaced by the
                    // default.
                    mask0 = mask0 and (0x4.inv())
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -5, so this branch runs only when the ordinal key appeared. If
        // it never appeared, mask0 stays -1 and the default constructor applies ordinal's default.
        return if (mask0 == -5) {
            PayslipOption(
                title = title,
                typedValue = typedValue,
                ordinal = ordinal,
            )
        } else {
            // The parameters are the three fields, then the int mask, then the marker. The
            // trailing null passed below fills the marker slot.
            val localConstructor: Constructor<PayslipOption> = this.constructorRef ?: PayslipOption::class.java.getDeclaredConstructor(String::class.java, TypedValue::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                title,
                typedValue,
                ordinal,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PayslipOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("value")
        nullableTypedValueAdapter.toJson(writer, value_.typedValue)
        writer.name("ordinal")
        nullableIntAdapter.toJson(writer, value_.ordinal)
        writer.endObject()
    }
}
