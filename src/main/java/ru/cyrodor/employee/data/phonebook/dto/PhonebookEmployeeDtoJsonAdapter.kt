/*
 * Converts PhonebookEmployeeDto to and from a JSON object with snake_case keys through Moshi. Each
 * field is handled by a per-type adapter looked up from the Moshi instance at construction.
 * fromJson reads keys in any order into nullable locals and then builds the DTO, while toJson
 * writes all ten keys in a fixed order. id, department_id, fio, is_head_of_department,
 * modified_date and phones are required: an explicit null or a missing key throws. The four
 * optional text fields may be null or absent.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

class PhonebookEmployeeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PhonebookEmployeeDto>() {

    /**
     * selectName returns a key's position in this list, "id" as 0 through "phones" as 9, and the
     * when branches in fromJson depend on those numbers, so reordering these keys means
     * renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "department_id", "fio",
            "working_position", "address", "email", "photo_url", "is_head_of_department",
            "modified_date", "phones")

    /**
     * Shared by id and department_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "fullName")

    /**
     * Has the same String type as stringAdapter, but its results are stored without a null check,
     * so JSON nulls pass through for working_position, address, email and photo_url.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "jobPosition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isHeadOfDepartment")

    /**
     * The DateString qualifier makes Moshi choose the LocalDateTime adapter registered for that
     * annotation, so modified_date is read and written in that adapter's string form.
     */
    private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, setOf(DateString()), "modifiedDate")

    /**
     * The element type is built at runtime because a plain List class literal cannot carry
     * PhonebookPhoneDto as its type argument.
     */
    private val listOfPhonebookPhoneDtoAdapter: JsonAdapter<List<PhonebookPhoneDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    PhonebookPhoneDto::class.java), emptySet(), "phones")

    override fun toString(): String = "GeneratedJsonAdapter(PhonebookEmployeeDto)"

    override fun fromJson(reader: JsonReader): PhonebookEmployeeDto {
        reader.beginObject()
        var id: Long? = null
        var departmentId: Long? = null
        var fullName: String? = null
        var jobPosition: String? = null
        var address: String? = null
        var email: String? = null
        var photoUrl: String? = null
        var isHeadOfDepartment: Boolean? = null
        var modifiedDate: LocalDateTime? = null
        var phones: List<PhonebookPhoneDto>? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value, so its
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, which
                // names both the Kotlin property and the JSON key, before the rest of the object
                // is read.
                0  -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1  -> departmentId = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("departmentId", "department_id", reader)
                2  -> fullName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fullName", "fio", reader)
                // For optional text, a JSON null and an absent key both leave the local null, so
                // the DTO cannot tell them apart.
                3  -> jobPosition = nullableStringAdapter.fromJson(reader)
                4  -> address = nullableStringAdapter.fromJson(reader)
                5  -> email = nullableStringAdapter.fromJson(reader)
                6  -> photoUrl = nullableStringAdapter.fromJson(reader)
                7  -> isHeadOfDepartment = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isHeadOfDepartment", "is_head_of_department", reader)
                8  -> modifiedDate = localDateTimeAtDateStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modifiedDate", "modified_date", reader)
                9  -> phones = listOfPhonebookPhoneDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phones", "phones", reader)
                -1 -> {
                    // For an unknown key (-1), both its name and its value are consumed so the
                    // reader stays aligned. For example, "extra": {"a": 1} is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace so that a caller, such as a list adapter, can continue
        // with the next element.
        reader.endObject()
        // A required local that is still null here means its key never appeared. The checks run in
        // argument order, so an object holding only id and fio fails on department_id first.
        return PhonebookEmployeeDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                departmentId = departmentId ?: throw Util.missingProperty("departmentId", "department_id", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "fio", reader),
                jobPosition = jobPosition,
                address = address,
                email = email,
                photoUrl = photoUrl,
                isHeadOfDepartment = isHeadOfDepartment ?: throw Util.missingProperty("isHeadOfDepartment", "is_head_of_department", reader),
                modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate", "modified_date", reader),
                phones = phones ?: throw Util.missingProperty("phones", "phones", reader)
        )

    }

    /**
     * A null value is rejected, so callers that need null must wrap the adapter with nullSafe.
     * Every key is written, including the optional ones, and how a null optional value appears
     * depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: PhonebookEmployeeDto?) = when(value_) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("id")
            longAdapter.toJson(writer, value_.id)
            writer.name("department_id")
            longAdapter.toJson(writer, value_.departmentId)
            writer.name("fio")
            stringAdapter.toJson(writer, value_.fullName)
            writer.name("working_position")
            nullableStringAdapter.toJson(writer, value_.jobPosition)
            writer.name("address")
            nullableStringAdapter.toJson(writer, value_.address)
            writer.name("email")
            nullableStringAdapter.toJson(writer, value_.email)
            writer.name("photo_url")
            nullableStringAdapter.toJson(writer, value_.photoUrl)
            writer.name("is_head_of_department")
            booleanAdapter.toJson(writer, value_.isHeadOfDepartment)
            writer.name("modified_date")
            localDateTimeAtDateStringAdapter.toJson(writer, value_.modifiedDate)
            writer.name("phones")
            listOfPhonebookPhoneDtoAdapter.toJson(writer, value_.phones)
            writer.endObject()
            // An explicit Unit gives this branch the Unit type that the expression-bodied override
            // returns.
            Unit
        }

    }

}
