/*
 * Describes order-form input fields as a closed set of variants. Each variant holds Android string
 * resource ids for its labels, a DataTypes tag and an optional starting ValidValue that defaults
 * to null, so callers can read both shared properties on any Input.
 */
package ru.cyrodor.employee.ui.documents.order.models

import androidx.annotation.StringRes

sealed class Input(
    open val dataType: DataTypes,
    open val initValidValue: ValidValue?,
) {

    class DatePicker(
        @StringRes val hint: Int,
        override val dataType: DataTypes,
        override val initValidValue: ValidValue? = null,
    ) : Input(dataType, initValidValue)

    /**
     * Takes five labels: two buttons choosing one year or a period, and hints for the single date
     * and for each end of the period.
     */
    class Date(
        @StringRes val oneYearButton: Int,
        @StringRes val periodButton: Int,
        @StringRes val singleDateHint: Int,
        @StringRes val periodStartDateHint: Int,
        @StringRes val periodEndDateHint: Int,
        override val dataType: DataTypes,
        override val initValidValue: ValidValue? = null,
    ) : Input(
        dataType = dataType,
        initValidValue = initValidValue,
    )

    class Comment(
        @StringRes val hint: Int,
        override val dataType: DataTypes,
        override val initValidValue: ValidValue? = null,
    ) : Input(dataType, initValidValue)

    class Spinner(
        @StringRes val hint: Int,
        override val dataType: DataTypes,
        override val initValidValue: ValidValue? = null,
    ) : Input(dataType, initValidValue)
}
