/*
 * Turns a prepare-order DTO into a form model. Each specification with a non-empty value list
 * becomes a Spinner, and any other becomes a Text field. Spinners are preselected by
 * getSelectorInitKeyValue. Text fields are prefilled with the phone number when one is given. The
 * order of the inputs follows dto.specifications.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.data.privileges.dto.PrivilegePrepareOrder
import ru.cyrodor.employee.data.privileges.dto.SpecificationType
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

data class PrivilegeOrderForm(
    val orderType: String?,
    val title: String,
    val description: String,
    val inputs: List<PrivilegeInput>
) {
    companion object {

        /**
         * Both init arguments are optional. With neither, ordinary spinners still get a default,
         * and the type chooser starts empty.
         */
        fun from(
            dto: PrivilegePrepareOrder,
            initPhoneNum: String? = null,
            initPrivilegeTypeId: String? = null
        ): PrivilegeOrderForm {

            val inputs = dto.specifications.map { specification ->
                val values = specification.values
                // A null or empty list counts as a text field.
                if (!values.isNullOrEmpty()) {
                    val isPrivilegeTypeChooser = specification.specificationType ==
                            SpecificationType.BENEFIT_TYPE
                    val initKeyValue = getSelectorInitKeyValue(
                        keyValues = values,
                        isPrivilegeTypeChooser = isPrivilegeTypeChooser,
                        initPrivilegeTypeId = initPrivilegeTypeId
                    )
                    PrivilegeInput.Spinner(
                        id = specification.id,
                        valueType = specification.valueType,
                        hintText = specification.title,
                        data = values,
                        isPrivilegeTypeChooser = isPrivilegeTypeChooser,
                        enabled = !isPrivilegeTypeChooser || initKeyValue == null,
                        initValidValue = ValidValue.ValidSelector(
                            isValid = initKeyValue != null,
                            value = initKeyValue ?: KeyValue.empty,
                        )
                    )
                } else {
                    PrivilegeInput.Text(
                        id = specification.id,
                        valueType = specification.valueType,
                        hintText = specification.title,
                        initValidValue = initPhoneNum?.let {
                            ValidValue.ValidString(isValid = true, value = initPhoneNum)
                        }
                    )
                }
            }

            return PrivilegeOrderForm(
                orderType = dto.name,
                title = dto.subject,
                description = dto.description,
                inputs = inputs,
            )
        }

        // Ordinary selectors start on the "нет" option (or the first one);
        // the privilege type selector starts on the requested type, if any.
        private fun getSelectorInitKeyValue(
            keyValues: List<KeyValue>,
            isPrivilegeTypeChooser: Boolean,
            initPrivilegeTypeId: String?
        ): KeyValue? {

            // The title match ignores case and outer spaces, so " НЕТ " counts. With no such
            // title, the first entry is used. The caller never passes an empty list, so ordinary
            // spinners always get a value.
            return if (!isPrivilegeTypeChooser) {
                keyValues.find { it.title.lowercase().trim() == "нет" }
                    ?: keyValues.firstOrNull()

            } else if (initPrivilegeTypeId != null) {
                // An unknown id gives null, which leaves the chooser unselected and editable.
                keyValues.find { it.id == initPrivilegeTypeId }

            } else null
        }
    }
}
