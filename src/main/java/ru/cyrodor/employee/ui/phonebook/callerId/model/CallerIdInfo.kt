/*
 * Holds what is known about a calling number for caller ID display, built either from an employee
 * record plus an organization name or from a department, and is parceled to pass between Android
 * components. createFromParcel must read fields in the exact order writeToParcel writes them.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.model

import android.os.Parcel
import android.os.Parcelable
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee
import ru.cyrodor.employee.data.phonebook.models.DepartmentNameWithId

data class CallerIdInfo(
    val id: Long?,
    val phoneNum: String,
    val name: String?,
    val organization: String?,
    val position: String?,
    val isEmployee: Boolean
): Parcelable {

    /**
     * Sets isEmployee to true even when employee is null, so name and position can be null while
     * the result still counts as an employee.
     */
    constructor(phoneNum: String, id: Long?, employee: PhonebookEmployee?, organizationName: String?): this(
        id = id,
        phoneNum = phoneNum,
        name = employee?.name,
        organization = organizationName,
        position = employee?.jobPosition,
        isEmployee = true
    )

    constructor(phoneNum: String, department: DepartmentNameWithId?): this(
        id = department?.id,
        phoneNum = phoneNum,
        name = department?.name,
        organization = null,
        position = null,
        isEmployee = false
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag int comes before the optional id: 0 means null, and 1 means a long follows, which
        // createFromParcel checks first.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }

        parcel.writeString(phoneNum)
        parcel.writeString(name)
        parcel.writeString(organization)
        parcel.writeString(position)
        parcel.writeInt(if (isEmployee) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallerIdInfo> {
        override fun createFromParcel(parcel: Parcel) =
            CallerIdInfo(
                id = if (parcel.readInt() == 0) null
                else parcel.readLong(),
                phoneNum = parcel.readString()!!,
                name = parcel.readString(),
                organization = parcel.readString(),
                position = parcel.readString(),
                isEmployee = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<CallerIdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
