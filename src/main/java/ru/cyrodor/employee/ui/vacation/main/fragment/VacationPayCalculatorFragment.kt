package ru.cyrodor.employee.ui.vacation.main.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogVacationPayCalculatorBinding
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.core.fragments.SuperDialogFragment
import ru.cyrodor.employee.ui.vacation.main.viewModel.VacationPayCalculatorViewModel

/**
 * Vacation pay calculator: the number of days typed times the average daily pay.
 */
class VacationPayCalculatorFragment :
    SuperDialogFragment(R.layout.dialog_vacation_pay_calculator) {

    private val binding by viewBinding(DialogVacationPayCalculatorBinding::bind)

    private val args by navArgs<VacationPayCalculatorFragmentArgs>()

    private val viewModel by viewModel<VacationPayCalculatorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init(args.payAmount.pay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            title.text = getString(R.string.vacation_pay_calculator_title)
            description.text = getString(R.string.vacation_pay_calculator_description)
            averagePaySubtitle.text = getString(R.string.vacation_pay_calculator_average_pay)
            averagePayValue.text = Currency.formatted(requireContext(), Currency.RUB, args.payAmount.pay)
            vacationDaysSubtitle.text = getString(R.string.vacation_pay_calculator_days)
            daysInputLayout.hint = getString(R.string.vacation_pay_calculator_days_hint)
            daysEditText.doAfterTextChanged { viewModel.calculateVacationPay(it?.toString()) }
            closeButton.setOnClickListener { dismiss() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.totalPay.collect { totalPay ->
                    binding.totalGroup.isVisible = totalPay != null
                    binding.total.text = totalPay?.let {
                        Currency.formatted(requireContext(), Currency.RUB, it)
                    }
                }
            }
        }
    }
}
