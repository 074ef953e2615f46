/*
 * Converts a PhonebookSyncDto to and from a JSON object with five snake_case keys using Moshi.
 * Reading walks the object's names and matches each against a fixed options table by index. It
 * hands each value to a per-type adapter and builds the DTO only after endObject, once all five
 * values have been seen. Writing emits the same five keys in a fixed order, so output read back by
 * fromJson yields the same fields. One list adapter serves both deleted lists, since both hold
 * PhonebookDeletedDto.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PhonebookSyncDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhonebookSyncDto>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson rely on it: "departments" is 0 and "data_key" is 4, so reordering these strings
     * without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("departments",
        "employees", "deleted_departments", "deleted_employees", "data_key")

    private val listOfPhonebookDepartmentDtoAdapter:
            JsonAdapter<List<PhonebookDepartmentDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PhonebookDepartmentDto::class.java), emptySet(), "departments")

    private val listOfPhonebookEmployeeDtoAdapter:
            JsonAdapter<List<PhonebookEmployeeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PhonebookEmployeeDto::class.java), emptySet(), "employees")

    /**
     * Used for both the "deleted_departments" and "deleted_employees" keys, because both carry the
     * same element type.
     */
    private val listOfPhonebookDeletedDtoAdapter:
            JsonAdapter<List<PhonebookDeletedDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PhonebookDeletedDto::class.java), emptySet(), "deletedDepartments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "syncDataKey")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PhonebookSyncDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PhonebookSyncDto {
        var departments: List<PhonebookDepartmentDto>? = null
        var employees: List<PhonebookEmployeeDto>? = null
        var deletedDepartments: List<PhonebookDeletedDto>? = null
        var deletedEmployees: List<PhonebookDeletedDto>? = null
        var syncDataKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matched name in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped, so extra keys in the input are
                    // ignored and the reader lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // A present key with an explicit JSON null throws unexpectedNull at once,
                    // while an absent key is only caught after the loop as missingProperty. If a
                    // key appears twice, the later value overwrites the earlier one.
                    departments = listOfPhonebookDepartmentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("departments", "departments", reader)
                }
                1 -> {
                    employees = listOfPhonebookEmployeeDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("employees", "employees", reader)
                }
                2 -> {
                    deletedDepartments = listOfPhonebookDeletedDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deletedDepartments", "deleted_departments",
                            reader)
                }
                3 -> {
                    deletedEmployees = listOfPhonebookDeletedDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deletedEmployees", "deleted_employees",
                            reader)
                }
                4 -> {
                    syncDataKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("syncDataKey", "data_key", reader)
                }
            }
        }
        reader.endObject()
        // All five properties are required. For example, {"departments":[],"employees":[]} gets
        // through the loop but throws here on deletedDepartments, the first one still null in this
        // order.
        return PhonebookSyncDto(
            departments = departments ?: throw Util.missingProperty("departments",
                "departments", reader),
            employees = employees ?: throw Util.missingProperty("employees", "employees",
                reader),
            deletedDepartments = deletedDepartments ?: throw
            Util.missingProperty("deletedDepartments", "deleted_departments", reader),
            deletedEmployees = deletedEmployees ?: throw
            Util.missingProperty("deletedEmployees", "deleted_employees", reader),
            syncDataKey = syncDataKey ?: throw Util.missingProperty("syncDataKey", "data_key",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhonebookSyncDto?) {
        // A null value cannot be written directly and is rejected at once.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in the same order as the options table, and every key is always
        // present.
        writer.beginObject()
        writer.name("departments")
        listOfPhonebookDepartmentDtoAdapter.toJson(writer, value_.departments)
        writer.name("employees")
        listOfPhonebookEmployeeDtoAdapter.toJson(writer, value_.employees)
        writer.name("deleted_departments")
        listOfPhonebookDeletedDtoAdapter.toJson(writer, value_.deletedDepartments)
        writer.name("deleted_employees")
        listOfPhonebookDeletedDtoAdapter.toJson(writer, value_.deletedEmployees)
        writer.name("data_key")
        stringAdapter.toJson(writer, value_.syncDataKey)
        writer.endObject()
    }
}
