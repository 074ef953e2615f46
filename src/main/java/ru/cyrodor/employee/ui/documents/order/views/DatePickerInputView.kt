/*
 * A form field that lets the user pick a date range in a Material range picker and reports it as a
 * ValidValue.ValidDatePeriod. Each click on the text field builds a new picker with the last
 * chosen period already selected and hands it to onButtonClick. When the user confirms, the
 * picker's UTC millis become dates, which are shown as a verbose period string, stored in
 * lastDatePeriod and emitted with a validity flag. lastDatePeriod starts from initValue, which
 * becomes an invalid ValidDatePeriod when initValidValue is not of that type.
 */
package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.view.LayoutInflater
import androidx.core.util.Pair
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.ZoneOffset
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.core.utilities.helpers.DateHelper
import ru.cyrodor.employee.databinding.ListItemDocumentsInputDatepickerBinding
import ru.cyrodor.employee.ui.documents.order.models.DatePeriod
import ru.cyrodor.employee.ui.documents.order.models.Input
import ru.cyrodor.employee.ui.documents.order.models.Type
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

/**
 * Виджет с выбором даты
 *
 * @param context Контекст
 * @param input Описание инпута
 * @param initValidValue Первоначальное значение
 * @param onValidChanged Коллбэк изменения значения
 * @param onButtonClick Коллбэк клика на кнопку
 */
class DatePickerInputView(
    context: Context,
    private val input: Input.DatePicker,
    private val initValidValue: ValidValue?,
    private val onValidChanged: (ValidValue.ValidDatePeriod) -> Unit,
    private val onButtonClick: (MaterialDatePicker<Pair<Long, Long>>) -> Unit,
) :
    ValidatingView<ListItemDocumentsInputDatepickerBinding, ValidValue.ValidDatePeriod>(
        context = context,
        onValidChanged = onValidChanged,
    ) {

    private val binding: ListItemDocumentsInputDatepickerBinding by viewBinding(vbFactory = {
        ListItemDocumentsInputDatepickerBinding.inflate(LayoutInflater.from(context), this)
    })
    /**
     * The picker last given to onButtonClick. It is set back to null on confirm, on cancel and on
     * detach.
     */
    internal var datePicker: MaterialDatePicker<Pair<Long, Long>>? = null
    /**
     * The period that is shown and emitted. Only the confirm listener changes it, using copy, so
     * type stays PERIOD_DATE.
     */
    internal var lastDatePeriod = DatePeriod(
        startDateValue = initValue.value.startDateValue,
        endDateValue = initValue.value.endDateValue,
        type = Type.PERIOD_DATE,
    )

    /**
     * One builder serves every click: theme and title are set once here, and createDatePicker only
     * sets a new selection before each build.
     */
    private val datePickerBuilder =
        MaterialDatePicker.Builder.dateRangePicker()
            .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
            .setTitleText(R.string.documents_datepicker_title)

    init {
        binding.apply {
            periodLabel.setHint(input.hint)
            periodInput.setOnClickListener {
                // also stores the new picker in datePicker before onButtonClick receives it.
                onButtonClick(createDatePicker(binding).also { datePicker = it })
            }

            // The field is filled only for a valid initial value; otherwise it stays empty and
            // shows the hint.
            if (initValue.isValid) {
                periodInput.setText(
                    DateHelper.getVerbosePeriodString(
                        startDate = lastDatePeriod.startDateValue,
                        endDate = lastDatePeriod.endDateValue
                    )
                )
            }
        }
    }

    override fun ListItemDocumentsInputDatepickerBinding.isValid(): Boolean {
        val start = lastDatePeriod.startDateValue
        val end = lastDatePeriod.endDateValue
        // A range counts as valid when the end is not before the start. Start 10 and end 10
        // passes; start 10 and end 9 fails.
        return end.isAfter(start) || end.isEqual(start)
    }

    override val initValue: ValidValue.ValidDatePeriod
        get() = (initValidValue as? ValidValue.ValidDatePeriod) ?: ValidValue.ValidDatePeriod(false)

    private fun createDatePicker(binding: ListItemDocumentsInputDatepickerBinding): MaterialDatePicker<Pair<Long, Long>> {
        // Material picker selections are UTC millis. Both directions convert with UTC, so a chosen
        // day maps back to the same date in any device time zone.
        val picker = datePickerBuilder
            .setSelection(
                Pair(
                    DateConverter.toMillis(
                        instant = lastDatePeriod.startDateValue,
                        zoneOffset = ZoneOffset.UTC,
                    ),
                    DateConverter.toMillis(
                        instant = lastDatePeriod.endDateValue,
                        zoneOffset = ZoneOffset.UTC,
                    )
                )
            )
            .build()

        picker.addOnPositiveButtonClickListener { pair ->
            val startDate = DateConverter.toLocalDate(pair.first, zoneOffset = ZoneOffset.UTC)
            val endDate = DateConverter.toLocalDate(pair.second, zoneOffset = ZoneOffset.UTC)

            binding.periodInput.setText(
                DateHelper.getVerbosePeriodString(
                    startDate = startDate,
                    endDate = endDate
                )
            )

            // lastDatePeriod must change before emitValidData, which reads it. In the reverse
            // order the previous period would be sent.
            lastDatePeriod = lastDatePeriod.copy(
                startDateValue = startDate,
                endDateValue = endDate,
            )
            emitValidData(binding)
            datePicker = null
        }
        picker.addOnNegativeButtonClickListener {
            datePicker = null
        }

        return picker
    }

    /**
     * Sends the current lastDatePeriod together with the result of the binding's isValid check.
     */
    internal fun emitValidData(binding: ListItemDocumentsInputDatepickerBinding) =
        onValidChanged(
            ValidValue.ValidDatePeriod(
                isValid = binding.isValid(),
                value = lastDatePeriod
            )
        )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the reference so a picker left open is not kept after the view leaves the window.
        datePicker = null
    }
}
