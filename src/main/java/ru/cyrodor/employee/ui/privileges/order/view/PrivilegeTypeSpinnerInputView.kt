/*
 * A form field that pairs a dropdown of KeyValue options with an event-date input and a warning
 * line. Picking an item, confirming a date or attaching to a window each calls emitValidValue.
 * That method passes the current selection and date to validateInput, lets the result's subtype
 * decide whether the date row and warning show, then reports a ValidSelector through
 * onValidChanged. The date picker is built here, but the caller shows it via onDateInputClick.
 */
package ru.cyrodor.employee.ui.privileges.order.view

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import java.time.ZoneOffset
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.databinding.ListItemPrivilegeOrderTypeSpinnerBinding
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.documents.order.views.ValidatingView
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult
import ru.cyrodor.employee.ui.privileges.order.utils.GravityCompoundDrawable

class PrivilegeTypeSpinnerInputView(
    context: Context,
    enabled: Boolean,
    hint: String,
    initValidValue: ValidValue?,
    initDate: LocalDate?,

    private val data: List<KeyValue>,
    private val onDateInputClick: (MaterialDatePicker<Long>) -> Unit,
    private val onValidChanged: (ValidValue.ValidSelector) -> Unit,
    private val validateInput: (KeyValue?, LocalDate?) -> PrivilegeTypeValidationResult,
    private val onDateChanged: (LocalDate) -> Unit

) : ValidatingView<ListItemPrivilegeOrderTypeSpinnerBinding, ValidValue.ValidSelector>(
    context, onValidChanged
) {

    private val binding = ListItemPrivilegeOrderTypeSpinnerBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Set in init, either from initValidValue or from an invalid fallback.
     */
    override val initValue: ValidValue.ValidSelector

    private var lastSpinnerSelection: KeyValue? = null
    /**
     * Changes only when a date is confirmed in the picker.
     */
    private var lastChosenEventDate: LocalDate? = initDate


    init {
        // Null, or any other ValidValue subtype, falls back to an invalid selector with its
        // default value.
        initValue = initValidValue as? ValidValue.ValidSelector
            ?: ValidValue.ValidSelector(isValid = false)
        lastSpinnerSelection = this.initValue.value
        binding.spinnerLayout.hint = hint
        binding.spinnerLayout.isEnabled = enabled
        binding.spinner.isEnabled = enabled
        binding.spinner.createDropDownAdapter(data.map { it.title })
        // The position indexes data directly, because the adapter's titles were mapped from data
        // in the same order.
        binding.spinner.setOnItemClickListener { _, _, position, _ ->
            val item = data[position]
            lastSpinnerSelection = item
            emitValidValue()
        }
        binding.spinner.setOnClickListener {
            binding.spinner.showDropDown()
        }

        binding.dateInput.setOnClickListener {
            onDateInputClick.invoke(createDatePicker())
        }

        setIconDrawable()

        // Renders and reports the initial state at once, before the view is attached.
        emitValidValue()
    }

    // Only past dates (up to today) can be picked as the event date
    private fun getDatePickerBuilder() = MaterialDatePicker.Builder
        .datePicker()
        .setCalendarConstraints(
            CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())
                .build()
        )
        .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
        .setTitleText(R.string.privileges_order_event_date_picker_title)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        emitValidValue()
    }

    /**
     * A missing or placeholder selection is invalid whatever the date is. Otherwise validateInput
     * decides, so emitValidValue runs the validator twice per update.
     */
    override fun ListItemPrivilegeOrderTypeSpinnerBinding.isValid(): Boolean {
        val selection = getSpinnerSelection() ?: return false

        return validateInput(selection, lastChosenEventDate).isValid
    }

    // The empty placeholder item counts as no selection
    private fun getSpinnerSelection(): KeyValue? {
        return if (lastSpinnerSelection == KeyValue.empty)
            null
        else
            lastSpinnerSelection

    }

    /**
     * The displayed text comes from the validator's spinnerValue, not from lastSpinnerSelection,
     * so the validator can override what the field shows.
     */
    private fun emitValidValue() {
        val result =
            validateInput(getSpinnerSelection(), lastChosenEventDate)

        when (result) {
            is PrivilegeTypeValidationResult.OnlySpinner -> {
                // Passing false sets the text without triggering the dropdown's filtering.
                binding.spinner.setText(result.spinnerValue?.title, false)
                binding.dateLayout.isVisible = false
                binding.warning.isVisible = false
            }
            is PrivilegeTypeValidationResult.SpinnerWithDate -> {
                binding.spinner.setText(result.spinnerValue?.title, false)
                binding.dateLayout.isVisible = true
                binding.dateInput.setText(
                    result.dateValue?.let {
                        DateConverter.formatDate(it, DATE_PATTERN)
                    }
                )

                binding.warning.text = result.errorMessage

                // The warning is shown only when the validator returns a message. The date row
                // stays visible even then.
                binding.warning.isVisible = result.errorMessage != null

            }
        }
        // The raw selection is reported, so the placeholder is sent as KeyValue.empty with isValid
        // false. Null is reported the same way.
        onValidChanged(ValidValue.ValidSelector(isValid = binding.isValid(), value = lastSpinnerSelection ?: KeyValue.empty))
    }

    private fun createDatePicker(): MaterialDatePicker<Long> {
        val picker = getDatePickerBuilder()
            .setSelection(
                lastChosenEventDate
                    ?.let {
                        // MaterialDatePicker works in UTC milliseconds. Converting both ways at
                        // UTC midnight keeps the same calendar day, whatever the device's time
                        // zone.
                        DateConverter.toMillis(it, ZoneOffset.UTC)
                    }
            ).build()

        // The stored date is updated before onDateChanged and revalidation, so both see the new
        // value.
        picker.addOnPositiveButtonClickListener { selection ->
            val date = DateConverter.toLocalDate(selection!!, ZoneOffset.UTC)
            lastChosenEventDate = date
            onDateChanged(date)
            emitValidValue()
        }

        return picker
    }

    private fun setIconDrawable() {
        val drawable = context.getDrawableCompat(R.drawable.ic_vacation_info) ?: return
        // The warning shows no icon at all if the drawable cannot be loaded, because of the early
        // return above.
        drawable.setTint(context.getColorCompat(R.color.privilege_order_event_date_info))
        binding.warning.setCompoundDrawables(
            GravityCompoundDrawable.createFrom(drawable),
            null, null, null
        )
    }

    companion object {
        /**
         * The date is shown as two-digit day and month and a four-digit year, separated by dots.
         */
        private const val DATE_PATTERN = "dd.MM.yyyy"
    }
}
