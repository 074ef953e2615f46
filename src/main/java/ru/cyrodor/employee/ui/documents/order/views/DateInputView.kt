/*
 * Renders a year picker that works either as a single year or as a start–end period, and reports
 * each change through onValidChanged. The init block builds three drop-downs from the numeric
 * entries of DatePeriodData, restores the initial mode and texts, and wires the mode buttons.
 * Every selection or mode switch updates lastDatePeriod and then calls emitValidData.
 * emitValidData pairs that value with a validity check for the current mode.
 */
package ru.cyrodor.employee.ui.documents.order.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.databinding.ListItemDocumentsInputDateBinding
import ru.cyrodor.employee.ui.documents.general.Spinner
import ru.cyrodor.employee.ui.documents.order.models.DatePeriodData
import ru.cyrodor.employee.ui.documents.order.models.Input
import ru.cyrodor.employee.ui.documents.order.models.Type
import ru.cyrodor.employee.ui.documents.order.models.ValidValue

class DateInputView(
    context: Context,
    data: DatePeriodData,
    private val input: Input.Date,
    private val initValidValue: ValidValue?,
    private val onValidChanged: (ValidValue.ValidDatePeriod) -> Unit,
) : ValidatingView<ListItemDocumentsInputDateBinding, ValidValue.ValidDatePeriod>(
    context = context,
    onValidChanged = onValidChanged,
) {
    private val binding by viewBinding(vbFactory = {
        ListItemDocumentsInputDateBinding.inflate(LayoutInflater.from(context), this)
    })
    /**
     * Holds the latest period that is sent out. Each emit method copies it with one changed field,
     * so the other choices are kept.
     */
    private var lastDatePeriod = initValue.value

    init {
        // Only entries whose title parses as an integer are kept. The later toInt calls depend on
        // this.
        val startDates = data.startDates.filter { it.title.toIntOrNull() != null }
        val endDates = data.endDates.filter { it.title.toIntOrNull() != null }
        with(binding) {
            oneYearButton.setText(input.oneYearButton)
            oneYearButton.setOnClickListener {
                setSingleButton(binding)
                lastDatePeriod = lastDatePeriod.copy(type = Type.SINGLE_YEAR)
                emitValidData(binding)
            }
            periodButton.setText(input.periodButton)
            periodButton.setOnClickListener {
                setDoubleButton(binding)
                lastDatePeriod = lastDatePeriod.copy(type = Type.PERIOD_YEAR)
                emitValidData(binding)
            }
            periodStartLabel.hint = context.getString(input.periodStartDateHint)
            periodEndLabel.hint = context.getString(input.periodEndDateHint)
            yearOfDocumentLabel.hint = context.getString(input.singleDateHint)
            // The start list is built only when end dates exist, because last() would throw on an
            // empty list. Start years must be below the last end year: with end dates 2020..2023,
            // the start years offered go up to 2022.
            if (endDates.isNotEmpty()) {
                initSpinner(
                    periodStart,
                    startDates.filter { it.title.toInt() < endDates.last().title.toInt() }
                ) { dates, i ->
                    emitStartDate(binding, dates[i])
                    // Choosing a start year narrows the end list to later years.
                    setPeriodEndSpinnerList(dates[i], endDates)
                }
            }
            initSpinner(periodEnd, endDates) { dates, i -> emitEndDate(binding, dates[i]) }
            initSpinner(yearOfDocument, startDates) { startDate, i ->
                emitSingleDate(binding, startDate[i], endDates)
            }
            // For any other type, neither button is selected, so isValid checks the period fields.
            when (initValue.value.type) {
                Type.SINGLE_YEAR -> {
                    oneYearButton.isSelected = true
                    setSingleButton(binding)
                }
                Type.PERIOD_YEAR -> {
                    periodButton.isSelected = true
                    setDoubleButton(binding)
                }
                else -> Unit
            }
            yearOfDocument.setText(initValue.value.singleYearStart.title, false)
            periodStart.setText(initValue.value.startDate.title, false)
            periodEnd.setText(initValue.value.endDate.title, false)
            // Narrows the end list to match the restored start year. This clears the end field if
            // the restored end year is no longer offered.
            setPeriodEndSpinnerList(initValue.value.startDate, endDates)
        }
    }

    override val initValue: ValidValue.ValidDatePeriod
        get() = initValidValue as? ValidValue.ValidDatePeriod ?: ValidValue.ValidDatePeriod(false)

    /**
     * Validity depends only on the mode button that is selected. Single mode needs a year, and
     * period mode needs both ends filled.
     */
    override fun ListItemDocumentsInputDateBinding.isValid(): Boolean {
        return if (oneYearButton.isSelected) {
            yearOfDocument.getCustomText().isNotEmpty()
        } else {
            periodEnd.getCustomText().isNotEmpty() &&
                    periodStart.getCustomText().isNotEmpty()
        }
    }

    private fun emitStartDate(
        binding: ListItemDocumentsInputDateBinding,
        date: KeyValue
    ) {
        lastDatePeriod = lastDatePeriod.copy(startDate = date)
        emitValidData(binding)
    }

    private fun emitEndDate(
        binding: ListItemDocumentsInputDateBinding,
        date: KeyValue
    ) {
        lastDatePeriod = lastDatePeriod.copy(endDate = date)
        emitValidData(binding)
    }

    private fun emitSingleDate(
        binding: ListItemDocumentsInputDateBinding,
        startDate: KeyValue,
        endDates: List<KeyValue>
    ) {
        // A single year is emitted only if an end date with the same title exists. Choosing 2021
        // stores the start-list and end-list entries for 2021 as singleYearStart and
        // singleYearEnd. Without a match, nothing is emitted.
        val value = endDates.find { it.title == startDate.title } ?: return
        lastDatePeriod = lastDatePeriod.copy(singleYearStart = startDate, singleYearEnd = value)
        emitValidData(binding)
    }

    private fun emitValidData(binding: ListItemDocumentsInputDateBinding) {
        onValidChanged(ValidValue.ValidDatePeriod(
            isValid = binding.isValid(),
            value = lastDatePeriod
        ))
    }

    private fun initSpinner(
        spinner: Spinner,
        dates: List<KeyValue>,
        clickListener: (List<KeyValue>, Int) -> Unit,
    ) {
        spinner.createDropDownAdapter(dates.map { it.title })
        // The source list is filtered to the titles the spinner currently shows. The clicked
        // position i then refers to that reduced list rather than to the full dates list.
        spinner.setOnItemClickListener { _, _, i, _ ->
            val selectedList = dates.filter { spinner.items.contains(it.title) }
            clickListener(selectedList, i)
        }
        spinner.setOnClickListener { spinner.showDropDown() }
    }

    private fun setPeriodEndSpinnerList(startValue: KeyValue, endDates: List<KeyValue>) {
        // A start title that is not numeric gives null, and then no end dates are removed.
        val startYear = startValue.title.toIntOrNull()
        // Keeps end years strictly after the start year. For start 2021 and end dates 2020..2023,
        // the end list becomes 2022 and 2023.
        val spinnerItems = endDates
            .filterNot { startYear != null && it.title.toInt() <= startYear }
            .map { it.title }
            .sorted()

        binding.periodEnd.createDropDownAdapter(spinnerItems)
        // If the current end text is not among the new options, the field is cleared and an empty
        // end date is emitted.
        if (!spinnerItems.contains(binding.periodEnd.getCustomText().toString())) {
            binding.periodEnd.setText("")
            emitEndDate(binding, KeyValue.empty)
        }
    }

    /**
     * Shows only the single-year field and marks the one-year button as selected. isValid reads
     * this selection state.
     */
    private fun setSingleButton(binding: ListItemDocumentsInputDateBinding) {
        with(binding) {
            periodEndLabel.visibility = View.GONE
            periodStartLabel.visibility = View.GONE
            yearOfDocumentLabel.visibility = View.VISIBLE
            oneYearButton.isSelected = true
            periodButton.isSelected = false
        }
    }

    private fun setDoubleButton(binding: ListItemDocumentsInputDateBinding) {
        with(binding) {
            periodEndLabel.visibility = View.VISIBLE
            periodStartLabel.visibility = View.VISIBLE
            yearOfDocumentLabel.visibility = View.GONE
            oneYearButton.isSelected = false
            periodButton.isSelected = true
        }
    }
}
