/*
 * Describes one order form field as either a dropdown of key/value options or a free text entry.
 * Both kinds carry the specification id and value type, plus an optional initial value. If no
 * initial value is given, validValue falls back to an invalid, empty value of the matching kind.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

sealed class PrivilegeInput(
    open val id: String?,
    open val valueType: String?,
    open val initValidValue: ValidValue?,
) {
    abstract val validValue: ValidValue

    class Spinner(
        val hintText: String,
        val isPrivilegeTypeChooser: Boolean,
        val data: List<KeyValue>,
        val enabled: Boolean,
        override val id: String?,
        override val valueType: String?,
        override val initValidValue: ValidValue?
    ) : PrivilegeInput(id, valueType, initValidValue) {

        /**
         * This getter runs on every read and never stores anything. Any later value change must be
         * held elsewhere.
         */
        override val validValue: ValidValue
            get() = initValidValue ?: ValidValue.ValidSelector(false)
    }

    class Text(
        val hintText: String,
        override val id: String?,
        override val valueType: String?,
        override val initValidValue: ValidValue?
    ) : PrivilegeInput(id, valueType, initValidValue) {

        override val validValue: ValidValue
            get() = initValidValue ?: ValidValue.ValidString(false)
    }
}
