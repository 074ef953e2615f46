/*
 * Maps one stored phone number of an employee to a Room table row. It builds that row from a
 * network DTO, keeping only the digits of the number, and renders it for display by joining code,
 * number and extension. The display form may add a country code in front.
 */
package ru.cyrodor.employee.data.phonebook.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.phonebook.dto.PhonebookPhoneDto

@Entity(tableName = PhonebookPhone.PHONES_TABLE)
data class PhonebookPhone(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = Column.PHONE_ID) val phoneId: Long = 0,
    @ColumnInfo(name = Column.PHONE_TYPE) val phoneType: String,
    @ColumnInfo(name = Column.CODE) val code: String?,
    @ColumnInfo(name = Column.NUMBER) val number: String,
    @ColumnInfo(name = Column.ADDITIONAL_NUM) val additionalNumber: String?,
    @ColumnInfo(name = Column.EMPLOYEE_ID) val employeeId: Long,
) {
    /**
     * phoneId 0 lets Room autogenerate the key on insert. Only the main number is reduced to
     * digits; code and additionalNumber are stored exactly as received.
     */
    constructor(employeeId: Long, dto: PhonebookPhoneDto) : this(
        0,
        dto.phoneType,
        dto.code,
        dto.number.onlyDigits(),
        dto.additionalNumber,
        employeeId,
    )

    /**
     * Example: code "495", number "1234567" gives "4951234567", which has 10 digits, below 11, so
     * "+7" is put in front before formatPhoneNum runs. additionalNumber "12" is then added as
     * ";12" after formatting, so the extension is never passed through the formatter.
     */
    fun getFullFormattedPhone(addCountryCode: Boolean): String {
        val ext = additionalNumber?.run { ";$this" } ?: ""
        // A null code adds nothing, so the length check sees only the number's digits.
        var phone = (code ?: "") + number
        // Numbers shorter than a full number get the Russian country code
        if (addCountryCode && phone.onlyDigits().trim().length < PHONE_NUMBER_LENGTH) {
            phone = "+7$phone"
        }
        return phone.formatPhoneNum() + ext
    }

    object Column {
        const val PHONE_ID = "phone_id"
        const val PHONE_TYPE = "phone_type"
        const val CODE = "code"
        const val NUMBER = "number"
        const val ADDITIONAL_NUM = "additional_num"
        const val EMPLOYEE_ID = "employee_id"
    }

    companion object {
        const val PHONES_TABLE = "employee_phones"
        /**
         * The country code is added only when the digit count is below this value; a number with
         * 11 or more digits is left as it is.
         */
        private const val PHONE_NUMBER_LENGTH = 11
    }
}
