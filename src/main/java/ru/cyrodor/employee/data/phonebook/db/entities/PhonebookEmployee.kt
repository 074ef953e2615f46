/*
 * Room entity for an employee, tied to a department by department_id and also Parcelable, so it
 * can be passed in an Android Bundle or Intent. Names are shared constants, as for departments.
 * The DTO constructor maps the server fields onto columns. The DTO does not carry the favorite
 * flag, so the caller must supply it.
 */
package ru.cyrodor.employee.data.phonebook.db.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import ru.cyrodor.employee.data.phonebook.dto.PhonebookEmployeeDto

/**
 * Parcelize generates writeToParcel and the CREATOR from the primary constructor properties.
 */
@Parcelize
@Entity(
    tableName = PhonebookEmployee.EMPLOYEE_TABLE,
    // As MIGRATION_1_2 builds it: deleting a department deletes its employees.
    foreignKeys = [
        ForeignKey(
            entity = PhonebookDepartment::class,
            parentColumns = [PhonebookDepartment.Column.ID],
            childColumns = [PhonebookEmployee.Column.DEPARTMENT_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(
            name = PhonebookEmployee.Index.DEPARTMENT_ID,
            value = [PhonebookEmployee.Column.DEPARTMENT_ID]
        )
    ]
)
/**
 * Room stores the Boolean columns as integers 0 or 1. Their SQL default of 0 fills rows inserted
 * without those columns, and the entity's schema must match the table the migration builds.
 */
data class PhonebookEmployee(
    @ColumnInfo(name = Column.ID) @PrimaryKey val id: Long,
    @ColumnInfo(name = Column.DEPARTMENT_ID) val departmentId: Long,
    @ColumnInfo(name = Column.EMPLOYEE_NAME) val name: String,
    @ColumnInfo(name = Column.EMAIL) val email: String?,
    @ColumnInfo(name = Column.JOB_POSITION) val jobPosition: String?,
    @ColumnInfo(name = Column.ADDRESS) val address: String?,
    @ColumnInfo(name = Column.IMAGE_URL) val imageUrl: String?,
    @ColumnInfo(name = Column.IS_HEAD_OF_DEPARTMENT, defaultValue = "0") val isHeadOfDepartment: Boolean,
    @ColumnInfo(name=Column.FAVORITE , defaultValue = "0") val isFavorite: Boolean = false
) : Parcelable {

    companion object {
        const val EMPLOYEE_TABLE = "phonebook_employee"
    }

    object Column {
        const val ID = "id"
        const val DEPARTMENT_ID = "department_id"
        const val EMPLOYEE_NAME = "employee_name"
        const val EMAIL = "email"
        const val JOB_POSITION = "job_position"
        const val ADDRESS = "address"
        const val IMAGE_URL = "image_url"
        /**
         * The stored column name is shorter than the property name, so SQL written by hand must
         * use "is_head_of_dept".
         */
        const val IS_HEAD_OF_DEPARTMENT = "is_head_of_dept"
        const val FAVORITE = "favorite"
    }

    object Index {
        /**
         * Named to match Room's default pattern, as the department indices are.
         */
        const val DEPARTMENT_ID = "index_phonebook_employee_department_id"
    }

    /**
     * fullName maps to name and photoUrl maps to imageUrl. If isFavorite is not passed, it
     * defaults to false, so rebuilding a stored favorite from a DTO clears the flag unless the
     * caller passes the current value.
     */
    constructor(dto: PhonebookEmployeeDto, isFavorite: Boolean = false) : this(
        id = dto.id,
        departmentId = dto.departmentId,
        name = dto.fullName,
        email = dto.email,
        jobPosition = dto.jobPosition,
        address = dto.address,
        imageUrl = dto.photoUrl,
        isHeadOfDepartment = dto.isHeadOfDepartment,
        isFavorite = isFavorite
    )
}
