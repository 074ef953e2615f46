/*
 * Shows the restricted-access screen: both close buttons navigate back, static texts come from
 * resources, and a phone number from the view model shows only while present. onViewCreated runs
 * initViews and then initObservables, so both touch the binding only after the view exists. The
 * phone number arrives as a flow from the view model and is redrawn on each emission.
 */
package ru.cyrodor.employee.ui.restrictedAccess

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.core.utilities.toHtmlString
import ru.cyrodor.employee.databinding.FragmentRestrictedAccessBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class RestrictedAccessFragment : SuperFragment(R.layout.fragment_restricted_access) {

    /**
     * Bound to the fragment's view, so it may be read only between view creation and destruction.
     */
    private val binding by viewBinding(FragmentRestrictedAccessBinding::bind)
    /**
     * Supplied by Koin and scoped to this fragment.
     */
    private val viewModel by viewModel<RestrictedAccessViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
    }

    private fun initViews() {
        binding.apply {
            closeActionButton.setOnClickListener {
                navigateBack()
            }
            closeButton.setOnClickListener {
                navigateBack()
            }

            howToAdd.title.text = resources.getString(R.string.restricted_account_how_to_add)
            // The resource text holds markup, which toHtmlString turns into styled text before it
            // is set.
            explainDescription.text =
                resources.getString(R.string.restricted_account_explain_descripiton).toHtmlString()
        }
    }

    private fun initObservables() {
        val phoneNum = viewModel.phoneNum
        // Collect only while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, and the
            // launching scope ends with the view, so the binding is never touched after
            // destruction.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                phoneNum.collect {
                    // A null number hides the whole phone group and clears the text, while any
                    // other value shows the group with the formatted number.
                    binding.phoneGroup.isVisible = it != null
                    binding.phoneNum.text = it?.formatPhoneNum()
                }
            }
        }
    }

}
