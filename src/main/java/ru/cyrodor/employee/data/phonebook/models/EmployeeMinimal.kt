/*
 * Holds an employee's id, name, job position and image URL, which Room reads from
 * PhonebookEmployee's columns, and carries them through an Android Parcel with hand-written
 * Parcelable code. writeToParcel and CREATOR must agree on one field order: a long, then three
 * nullable strings.
 */
package ru.cyrodor.employee.data.phonebook.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookEmployee

data class EmployeeMinimal(
    @ColumnInfo(name = PhonebookEmployee.Column.ID) val id: Long,
    @ColumnInfo(name = PhonebookEmployee.Column.EMPLOYEE_NAME) val name: String?,
    @ColumnInfo(name = PhonebookEmployee.Column.JOB_POSITION) val jobPosition: String?,
    @ColumnInfo(name = PhonebookEmployee.Column.IMAGE_URL) val imageUrl: String?
): Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<EmployeeMinimal> {
            // Reads the fields in the order writeToParcel wrote them; swapping two of these reads
            // would silently put the name into jobPosition.
            override fun createFromParcel(parcel: Parcel) = EmployeeMinimal(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<EmployeeMinimal?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(jobPosition)
        dest.writeString(imageUrl)
    }
}
