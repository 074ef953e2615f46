/*
 * Converts contact kinds to and from their raw strings; an unknown string reads as null instead of
 * failing.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ContactTypeJsonAdapter {

    @ToJson
    fun toJson(type: ContactType): String = type.rawValue

    @FromJson
    fun fromJson(value: String): ContactType? = ContactType.from(value)
}
