/*
 * Converts PrivilegeInfoDto to and from JSON with Moshi's streaming reader and writer. The
 * constructor resolves one delegate adapter per value type, and both directions reuse those
 * adapters for every field of that type. fromJson accepts keys in any order into nullable locals,
 * then checks that each required field arrived once the object ends; toJson writes all eleven keys
 * in a fixed order.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivilegeInfoDtoJsonAdapter(moshi: Moshi): JsonAdapter<PrivilegeInfoDto>() {

  /**
   * Each key's index here is the number matched by the when branches in fromJson, so any
   * reordering or insertion of names must be repeated there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "group_ids", "name",
      "description", "amount_or_days", "time_limits_type", "contacts", "restrictions", "how_to_get",
      "links_to_kss", "creatio_benefit_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "groupIds")

  /**
   * Shared by all seven required String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "restrictions")

  /**
   * This is the only delegate whose result may be null, and it is used just for benefiTypeId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "benefiTypeId")

  /**
   * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("PrivilegeInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): PrivilegeInfoDto {
    // Every local starts as null, so a required field that is still null after the loop shows that
    // its key was absent from the input.
    var id: Int? = null
    var groupIds: List<Int>? = null
    var name: String? = null
    var description: String? = null
    var amountOrDays: String? = null
    var timeLimitsType: String? = null
    var contacts: String? = null
    var restrictions: List<String>? = null
    var howToGet: String? = null
    var linksToKss: String? = null
    var benefiTypeId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for an unlisted key, whose name
      // and value are then skipped. If a key appears twice, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        -1 -> { reader.skipName(); reader.skipValue() }
        // An explicit JSON null for a required field fails at once with a JsonDataException that
        // names both the property and the key.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id", "id", reader)
        1 -> groupIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "groupIds", "group_ids", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "name", "name", reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description", "description", reader)
        4 -> amountOrDays = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "amountOrDays", "amount_or_days", reader)
        5 -> timeLimitsType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timeLimitsType", "time_limits_type", reader)
        6 -> contacts = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contacts", "contacts", reader)
        7 -> restrictions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "restrictions", "restrictions", reader)
        8 -> howToGet = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "howToGet", "how_to_get", reader)
        9 -> linksToKss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "linksToKss", "links_to_kss", reader)
        // A JSON null and an absent key both leave benefiTypeId null, so it gets no check.
        10 -> benefiTypeId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Absent keys are checked in declaration order, so only the first one is reported; an object
    // lacking both name and contacts fails on name.
    return PrivilegeInfoDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        groupIds = groupIds ?: throw Util.missingProperty("groupIds",
            "group_ids", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description",
            "description", reader),
        amountOrDays = amountOrDays ?: throw Util.missingProperty("amountOrDays",
            "amount_or_days", reader),
        timeLimitsType = timeLimitsType ?: throw Util.missingProperty("timeLimitsType",
            "time_limits_type", reader),
        contacts = contacts ?: throw Util.missingProperty("contacts", "contacts", reader),
        restrictions = restrictions ?: throw Util.missingProperty("restrictions",
            "restrictions", reader),
        howToGet = howToGet ?: throw Util.missingProperty("howToGet",
            "how_to_get", reader),
        linksToKss = linksToKss ?: throw Util.missingProperty("linksToKss",
            "links_to_kss", reader),
        benefiTypeId = benefiTypeId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivilegeInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys use the same names that fromJson matches, so fromJson can read this output back.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("group_ids")
    listOfIntAdapter.toJson(writer, value_.groupIds)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("amount_or_days")
    stringAdapter.toJson(writer, value_.amountOrDays)
    writer.name("time_limits_type")
    stringAdapter.toJson(writer, value_.timeLimitsType)
    writer.name("contacts")
    stringAdapter.toJson(writer, value_.contacts)
    writer.name("restrictions")
    listOfStringAdapter.toJson(writer, value_.restrictions)
    writer.name("how_to_get")
    stringAdapter.toJson(writer, value_.howToGet)
    writer.name("links_to_kss")
    stringAdapter.toJson(writer, value_.linksToKss)
    writer.name("creatio_benefit_id")
    // A null benefiTypeId is written as JSON null, and whether its key appears then depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.benefiTypeId)
    writer.endObject()
  }
}
