package ru.cyrodor.employee.data.privileges.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The group a privileges list is opened for; it travels as a navigation argument.
 */
@Parcelize
data class PrivilegeGroup(
    val id: Int,
    val name: String,
) : Parcelable {

    companion object {
        fun from(dto: PrivilegeGroupDto) = PrivilegeGroup(id = dto.id, name = dto.name)
    }
}
