/*
 * Shows a privilege order's detail screen on top of the shared order-info base class. The base
 * class gets the order type, guid, navigation button and reorder dialog text from this class.
 * After the base view setup, two coroutines tied to the STARTED state collect view model streams.
 * Effects become navigation. Status updates pass the benefit type to the analytics view model and
 * refresh the about text. The about text starts as the plain description and gains the quoted
 * benefit type once a non-blank one arrives.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.info.models.ActionDialogType
import ru.cyrodor.employee.ui.documents.info.models.DialogInfo
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderAnalyticsReportViewModel
import ru.cyrodor.employee.ui.sharedOrders.fragments.OrderInfoAbstractFragment
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.InfoNavigationEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel

class PrivilegeOrderInfoFragment : OrderInfoAbstractFragment() {
    private val navArgs by navArgs<PrivilegeOrderInfoFragmentArgs>()
    /**
     * Declared as the base type but created as the privilege subtype, which the cast in the status
     * collector depends on.
     */
    override val analyticsViewModel: OrderAnalyticsReportViewModel by viewModels<PrivilegeOrderAnalyticsReportViewModel>()

    override val type: OrderType
        get() = OrderType.Privilege

    /**
     * Lazy because getString needs the fragment to be attached; the empty lambda means accepting
     * adds no extra action here.
     */
    override val orderMoreDialogInfo: DialogInfo by lazy {
        DialogInfo(
            getString(R.string.privilege_order_info_request_new_title),
            getString(R.string.privilege_order_info_request_new_description),
            ActionDialogType.POSITIVE,
            getString(R.string.privilege_order_info_request_new_accept),
            getString(R.string.common_cancel),
            {}
        )
    }

    override val orderMoreResId = R.string.privilege_order_info_request_new_order_again

    override val guid: String
        get() = navArgs.guid

    override val navButton: DocumentNavigationButton
        get() = navArgs.navButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            title.text = resources.getString(R.string.privilege_order_info_title)

            // With a null benefit type this shows only the main description until the first status
            // arrives.
            documentAbout.text = getAboutText(context = requireContext(), benefitType = null)
        }

        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so events are only handled while the screen is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only non-null contentIfNotHandled values are acted on, and any event other than
                // the two below is ignored.
                effect.collect { sharedEffect ->
                    sharedEffect.contentIfNotHandled?.let { action ->
                        when (action) {
                            InfoNavigationEvent.DocumentOrder -> {
                                val direction = PrivilegeOrderInfoFragmentDirections.toOrderMore()
                                navigateForward(direction)
                            }

                            InfoNavigationEvent.BackToMenu -> navigateBack()

                            else -> Unit
                        }
                    }
                }
            }
        }

        val statusModel = viewModel.statusModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                statusModel.collect {
                    // Plain let, not ?.let, so a null model or benefit type still runs the block,
                    // passing null on and resetting the text to the main description.
                    it.model?.benefitType.let { benefitType ->
                        (analyticsViewModel as PrivilegeOrderAnalyticsReportViewModel).setPrivilegeTypeText(benefitType)
                        binding.documentAbout.text = getAboutText(requireContext(), benefitType)
                    }
                }
            }
        }
    }

    /**
     * A null, empty or whitespace-only benefit type yields just the main text; otherwise the
     * result is the main text, a space, and the cleaned type in curly quotes.
     */
    private fun getAboutText(context: Context, benefitType: String?): String {
        val mainText = context.getString(R.string.privilege_order_info_description)
        // Trim runs after capitalization, so surrounding whitespace never reaches the output.
        val description = benefitType?.firstCharCapitalize()?.trim()

        return if (description.isNullOrBlank()) {
            mainText
        } else {
            "$mainText “$description”"
        }
    }
}
