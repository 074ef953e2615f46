package ru.cyrodor.employee.data.phonebook.db.entities

import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.phonebook.dto.PhonebookPhoneDto

data class PhonebookPhone(
    val phoneId: Long = 0,
    val phoneType: String,
    val code: String?,
    val number: String,
    val additionalNumber: String?,
    val employeeId: Long,
) {
    /**
     * phoneId is always 0 here; only the number is reduced to digits, while code and extension are
     * kept as the DTO gives them.
     */
    constructor(employeeId: Long, dto: PhonebookPhoneDto) : this(
        0,
        dto.phoneType,
        dto.code,
        dto.number.onlyDigits(),
        dto.additionalNumber,
        employeeId,
    )

    fun getFullFormattedPhone(addCountryCode: Boolean): String {
        // The extension is added after formatting, so formatPhoneNum never sees it.
        val ext = additionalNumber?.run { ";$this" } ?: ""
        var phone = (code ?: "") + number
        // Numbers shorter than a full number get the Russian country code
        if (addCountryCode && phone.onlyDigits().trim().length < PHONE_NUMBER_LENGTH) {
            // Code "843" plus number "5551234" gives 10 digits, fewer than 11, so it becomes
            // "+78435551234".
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
        private const val PHONE_NUMBER_LENGTH = 11
    }
}
