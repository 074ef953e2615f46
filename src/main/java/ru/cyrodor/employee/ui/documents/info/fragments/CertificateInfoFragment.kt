/*
 * Shows the info screen for one certificate-type document order on top of a shared order-info base
 * fragment, which receives the document type, identifier and back/close choice from navigation
 * arguments. Before the view is built it sets a shared-element move transition, then tags the
 * action button and info card with fixed transition names and fills the title and description from
 * the document type. Navigation effects from the view model are collected while the view is at
 * least started: an order request opens the order screen for this type, and a back request follows
 * the navigation button argument.
 */
package ru.cyrodor.employee.ui.documents.info.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.general.CertificateAnalyticsReportViewModel
import ru.cyrodor.employee.ui.documents.info.models.ActionDialogType
import ru.cyrodor.employee.ui.documents.info.models.DialogInfo
import ru.cyrodor.employee.ui.documents.main.models.DocumentsInfoData
import ru.cyrodor.employee.ui.sharedOrders.fragments.OrderInfoAbstractFragment
import ru.cyrodor.employee.ui.sharedOrders.model.DocumentNavigationButton
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.InfoNavigationEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel

class CertificateInfoFragment : OrderInfoAbstractFragment() {

    /**
     * Declared as the base analytics type but backed by the certificate-specific view model,
     * scoped to this fragment.
     */
    override val analyticsViewModel: OrderAnalyticsReportViewModel by viewModels<CertificateAnalyticsReportViewModel>()

    private val navArgs: CertificateInfoFragmentArgs by navArgs()
    /**
     * These getters read the navigation arguments on every access, so they only work once the
     * fragment has its arguments.
     */
    override val type: OrderType
        get() = navArgs.type
    override val guid: String
        get() = navArgs.guid
    override val navButton: DocumentNavigationButton
        get() = navArgs.navButton

    /**
     * Built lazily because getString needs the fragment attached to a context; NONE skips locking
     * since it is read on the main thread.
     */
    override val orderMoreDialogInfo by lazy(LazyThreadSafetyMode.NONE) {
        DialogInfo(
            getString(R.string.documents_2pit_standard_info_request_new_document),
            getString(R.string.documents_2pit_standard_info_request_new_document_description),
            ActionDialogType.POSITIVE,
            getString(R.string.documents_2pit_standard_info_request_new),
            getString(R.string.common_cancel)
        ) { }
    }
    override val orderMoreResId: Int =
        R.string.documents_2pit_standard_info_request_new_document_order_again

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the base view is created so the enter transition is ready when the view
        // appears.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views on the screen this one opens from must carry the same names for the move
        // transition to pair them.
        binding.actionButton.transitionName = BTN_TRANSITION_NAME
        binding.info.transitionName = INFO_CARD_TRANSITION_NAME

        val documentInfo = DocumentsInfoData.from(type, requireContext())
        binding.title.text = documentInfo.title
        binding.documentAbout.text = documentInfo.about

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled on stop, so no
            // navigation runs while the screen is hidden.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect {
                    // A null content is ignored by the last branch.
                    when (it.contentIfNotHandled) {
                        InfoNavigationEvent.DocumentOrder ->
                            navigateForward(CertificateInfoFragmentDirections.toOrder(navArgs.type))
                        InfoNavigationEvent.BackToMenu -> {
                            val controller = findNavController()
                            // CLOSE jumps to the main menu, BACK steps back once, and any other
                            // button value does nothing.
                            when (navButton) {
                                DocumentNavigationButton.CLOSE ->
                                    controller.navigate(CertificateInfoFragmentDirections.toMainMenu())
                                DocumentNavigationButton.BACK ->
                                    navigateBack()
                                else -> Unit
                            }
                        }
                        null -> Unit
                    }
                }
            }
        }
    }

    companion object {
        const val BTN_TRANSITION_NAME = "document_info_button"
        const val INFO_CARD_TRANSITION_NAME = "order_info_card"
    }
}
