/*
 * Shows a month calendar where the user picks one day or a date range, starting from the selection
 * held by an EventListViewModel shared through the events navigation graph's back stack entry. A
 * tap on a day goes through getSelection into a local MutableStateFlow, and then the whole
 * calendar is rebound so the day binder can redraw highlights from that flow. A collector on the
 * same flow shows or hides the action buttons and sets the choose button's label. Only the choose
 * button writes the draft back to the view model; closing discards it.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.core.utilities.sdkExtensions.getDrawableCompat
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setTextColorRes
import ru.cyrodor.employee.databinding.FragmentEventsCalendarBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.listDecoration.RecyclerSpaceDecoration
import ru.cyrodor.employee.ui.events.list.calendar.DayViewContainer
import ru.cyrodor.employee.ui.events.list.calendar.MonthViewContainer
import ru.cyrodor.employee.ui.events.list.model.DateSelection
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView.State
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView.State.FILL
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView.State.ROUNDED_END
import ru.cyrodor.employee.ui.events.list.view.CalendarContSelectionView.State.ROUNDED_START
import ru.cyrodor.employee.ui.events.list.viewModel.EventListViewModel

class EventsCalendarFragment : SuperFragment(R.layout.fragment_events_calendar) {

    private val binding by viewBinding(FragmentEventsCalendarBinding::bind)
    /**
     * Scoped to the events_nav_graph back stack entry, so the list screen and this calendar share
     * one EventListViewModel instance.
     */
    private val viewModel by viewModel<EventListViewModel>(ownerProducer = { findNavController().getBackStackEntry(R.id.events_nav_graph) })
    /**
     * Draft selection edited by day taps. It is kept apart from the view model, so closing without
     * choosing leaves the committed selection untouched.
     */
    private val currentSelection = MutableStateFlow(DateSelection())
    /**
     * Days of the week in the order daysOfWeek() returns them. The first and last entries mark the
     * start and end of each grid row and decide where the range strip is rounded.
     */
    private val weekDays = daysOfWeek()

    /**
     * Filled by initResources and read with !! in the month header binder, so it must be set
     * before any header is bound.
     */
    private var greyTextColor: Int? = null
    private var selectedDateBG: Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // The callback disables itself before calling onBackPressed again. Otherwise the
            // dispatcher would send that call back into this same callback instead of the next
            // handler.
            if (isEnabled) {
                isEnabled = false
            }
            aReport(Event.EventsPeriodCalendarClose)
            activity?.onBackPressed()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the committed selection into the draft before initViews, which reads it to pick
        // the starting month. initResources must run before configureBinders so the binders find
        // the color and drawable already set.
        currentSelection.value = viewModel.calendarSelection.value
        initViews()
        initObservables()
        initResources()
        configureBinders()
    }

    override fun onDestroyView() {
        // Clears the binders, which capture this fragment and its binding, so the calendar view
        // holds no reference to them after the view is gone.
        binding.calendar.dayBinder = null
        binding.calendar.monthHeaderBinder = null
        super.onDestroyView()
    }

    private fun initViews() {
        with(binding) {
            closeButton.setOnClickListener {
                navigateBack()
                aReport(Event.EventsPeriodCalendarClose)
            }
            chooseButton.setOnClickListener {
                // The commit happens before navigating back, so the previous screen sees the new
                // selection.
                viewModel.setCalendarSelection(currentSelection.value)
                navigateBack()
                aReport(Event.EventsPeriodCalendarChoose)
            }
            weekDayLegend.setWeekDays(weekDays)
            // The scrollable range runs chooseMonthCount months on each side of the current month.
            // Passing the first week day makes the grid columns line up with weekDayLegend.
            calendar.setup(
                YearMonth.now().minusMonths(chooseMonthCount),
                YearMonth.now().plusMonths(chooseMonthCount),
                weekDays.first()
            )
            calendar.addItemDecoration(
                RecyclerSpaceDecoration(
                    top = 20.getDp().toInt(),
                    bottom = 20.getDp().toInt()
                )
            )

            // Opens on the month of the first selected date, or on the current month when nothing
            // is selected. Both selected dates are then redrawn so their highlight shows.
            val (firstPeriodDate, secondPeriodDate) = currentSelection.value
            val scrollDate = firstPeriodDate?.yearMonth ?: YearMonth.now()
            calendar.scrollToMonth(scrollDate)
            firstPeriodDate?.let {
                calendar.notifyDateChanged(it)
            }
            secondPeriodDate?.let {
                calendar.notifyDateChanged(it)
            }
        }
    }

    private fun initObservables() {
        /**
         * Слушаем изменения в выборе даты
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every start. A StateFlow gives a new collector its current
            // value, so the buttons match the draft at once.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                currentSelection.collect { selection ->
                    binding.actionBtnGroup.isVisible = selection.isDateSelected()
                    binding.chooseButton.text = resources.getString(
                        R.string.event_calendar_pick,
                        selection.verboseDisplayText
                    )
                }
            }
        }
    }

    private fun initResources() {
        val ctx = requireContext()
        selectedDateBG = ctx.getDrawableCompat(R.drawable.bg_calendar_day_selected)
        greyTextColor = ctx.getColorCompat(R.color.grey_text)
    }

    private fun configureBinders() {
        binding.calendar.dayBinder = object : MonthDayBinder<DayViewContainer> {
            // Each click replaces the draft with the result of getSelection and then rebinds every
            // day, because a new range can change cells in any visible month.
            override fun create(view: View) = DayViewContainer(view) { clickedDate ->
                currentSelection.value = getSelection(
                    clickedDate = clickedDate,
                    dateSelection = currentSelection.value
                )
                binding.calendar.notifyCalendarChanged()
            }

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                with(container) {
                    val dayTv: TextView = dayBinding.dayTv
                    val continuousBg: CalendarContSelectionView = dayBinding.continuousBg
                    val selectedDateBg = dayBinding.selectedDateBg

                    val (firstDate, secondDate) = currentSelection.value

                    day = data
                    dayTv.text = data.date.dayOfMonth.toString()

                    // Containers are recycled between days, so both backgrounds are hidden first
                    // and shown again only by the branches that need them.
                    selectedDateBg.isVisible = false
                    continuousBg.isVisible = false

                    when (data.position) {
                        DayPosition.MonthDate -> {
                            // Branch order matters: a lone start date is handled first, then a
                            // range start, then days strictly between the two ends, then the range
                            // end.
                            if (firstDate == data.date && secondDate == null) {
                                // выбранная дата
                                dayTv.setTextColorRes(R.color.control_bg)
                                updateBackground(selectedDateBg, selectedDateBG)
                            } else if (firstDate == data.date) {
                                // первая дата из диапазона
                                dayTv.setTextColorRes(R.color.control_bg)
                                updateBackground(selectedDateBg, selectedDateBG)
                                // A start date in the last column gets no strip, since nothing
                                // follows it on that row.
                                if (data.date.dayOfWeek != weekDays.lastOrNull()) {
                                    updateState(continuousBg, ROUNDED_START)
                                }
                            } else if (firstDate != null
                                && secondDate != null
                                && data.date > firstDate
                                && data.date < secondDate
                            ) {
                                // Даты между выбранными в диапазоне
                                dayTv.setTextColorRes(R.color.black_text)
                                updateMiddleBackground(continuousBg, data.date)
                            } else if (secondDate == data.date) {
                                // замыкающая дата диапазона
                                dayTv.setTextColorRes(R.color.control_bg)
                                updateBackground(selectedDateBg, selectedDateBG)
                                // An end date in the first column likewise gets only the selected
                                // background, since nothing comes before it on that row.
                                if (data.date.dayOfWeek != weekDays.firstOrNull()) {
                                    updateState(continuousBg, ROUNDED_END)
                                }
                            } else {
                                // невыбранная дата
                                dayTv.setTextColorRes(R.color.black_text)
                            }
                        }
                        // In-dates are days of the previous month shown in this month's first row.
                        // They are greyed out and get the strip only when isInDateBetweenSelection
                        // places them inside the range.
                        DayPosition.InDate -> {
                            container.dayBinding.dayTv.setTextColorRes(R.color.calendar_inactive_day)
                            if (firstDate != null
                                && secondDate != null
                                && isInDateBetweenSelection(data.date, firstDate, secondDate)
                            ) {
                                updateMiddleBackground(continuousBg, data.date)
                            }
                        }
                        // Out-dates are days of the next month shown in this month's last row.
                        // They are greyed out and get the strip only when
                        // isOutDateBetweenSelection places them inside the range.
                        DayPosition.OutDate -> {
                            container.dayBinding.dayTv.setTextColorRes(R.color.calendar_inactive_day)
                            if (firstDate != null
                                && secondDate != null
                                && isOutDateBetweenSelection(data.date, firstDate, secondDate)
                            ) {
                                updateMiddleBackground(continuousBg, data.date)
                            }
                        }
                    }
                }
            }

            private fun updateBackground(target: View, drawable: Drawable?) {
                target.isVisible = true
                target.background = drawable
            }

            private fun updateState(target: CalendarContSelectionView, state: State) {
                target.isVisible = true
                target.setViewState(state)
            }

            private fun updateMiddleBackground(target: CalendarContSelectionView, date: LocalDate) {
                // The strip is rounded at row edges: a day in the first column gets ROUNDED_START,
                // one in the last column gets ROUNDED_END, and all others get FILL. With a
                // Monday-first week, a Sunday inside the range gets ROUNDED_END.
                val state = when (date.dayOfWeek) {
                    weekDays.firstOrNull() -> ROUNDED_START
                    weekDays.lastOrNull() -> ROUNDED_END
                    else -> FILL
                }
                updateState(target, state)
            }
        }
        binding.calendar.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            // greyTextColor!! throws if a header is bound before initResources has run.
            override fun bind(container: MonthViewContainer, data: CalendarMonth) =
                container.setMonthTitle(data.yearMonth, greyTextColor!!)
        }
    }

    /**
     * Builds the next draft from a tapped date. A new single selection starts when nothing is
     * selected, when the tap is before the start, or when a range is already complete; otherwise a
     * later tap closes the range. With start Mar 5 and no end, tapping Mar 10 gives Mar 5 to Mar
     * 10, tapping Mar 2 gives Mar 2 alone, and tapping Mar 5 keeps Mar 5 alone.
     */
    fun getSelection(
        clickedDate: LocalDate,
        dateSelection: DateSelection
    ): DateSelection {
        val (startDate, endDate) = dateSelection
        if (startDate == null || clickedDate < startDate || endDate != null) {
            return DateSelection(clickedDate, null)
        } else {
            return if (clickedDate != startDate) {
                DateSelection(startDate, clickedDate)
            } else {
                DateSelection(clickedDate, null)
            }
        }
    }

    // Проверяем, является ли день дополнительным (дополнительный день предыдущего месяца)
    // принадлежащим выбираемому диапазону.
    fun isInDateBetweenSelection(inDate: LocalDate, startDate: LocalDate, endDate: LocalDate)
        : Boolean {
        // Выбор происходит в пределах одного месяца - дополнительных дней не будет.
        if (startDate.yearMonth == endDate.yearMonth) {
            return false
        }

        // Дополнительный день из месяца начала диапазона
        if (inDate.yearMonth == startDate.yearMonth) {
            // An in-date from the start's month is inside the range from the start date on; it
            // appears in the first row of the following month's grid.
            return inDate >= startDate
        }

        // Первый день следующего месяца, попадающий в период выборки
        val lastDayOfNextMonth = inDate.yearMonth.nextMonth.atStartOfMonth()
        // The value in lastDayOfNextMonth is the first day of the month whose grid shows inDate.
        // The in-date is in range when that day lies inside the range and is not the start itself,
        // because a range starting on that day excludes earlier days. For start Jan 20 and end Mar
        // 10, Feb 27 in the March grid gives Mar 1, which is in range, so Feb 27 is highlighted.
        return (lastDayOfNextMonth in startDate..endDate) && startDate != lastDayOfNextMonth
    }

    // Проверяем, является ли день дополнительным (дополнительный день следующего месяца)
    // принадлежащим выбираемому диапазону.
    fun isOutDateBetweenSelection(outDate: LocalDate, startDate: LocalDate, endDate: LocalDate)
        : Boolean {
        // Выбор происходит в пределах одного месяца - дополнительных дней не будет.
        if (startDate.yearMonth == endDate.yearMonth) {
            return false
        }

        // Дополнительный день из месяца конца диапазона
        if (outDate.yearMonth == endDate.yearMonth) {
            // An out-date from the end's month is inside the range up to the end date; it
            // appears in the last row of the preceding month's grid.
            return outDate <= endDate
        }

        // Последний день предыдущего месяца, попадающий в период выборки
        val lastDayOfNextMonth = outDate.yearMonth.previousMonth.atEndOfMonth()
        // The value in lastDayOfNextMonth is the last day of the month whose grid shows outDate.
        // The out-date is in range when that day lies inside the range and is not the end itself.
        // For start Jan 20 and end Mar 10, Feb 2 in the January grid gives Jan 31, which is in
        // range, so Feb 2 is highlighted.
        return (lastDayOfNextMonth in startDate..endDate) && endDate != lastDayOfNextMonth
    }

    /**
     * A chooseMonthCount of 15 gives a calendar of 31 months: 15 before the current month, the
     * current month itself, and 15 after it.
     */
    companion object {
        /**
         * Длительность выбора в месяцах, от текущей даты, в обе стороны
         */
        private const val chooseMonthCount = 15L
    }
}
