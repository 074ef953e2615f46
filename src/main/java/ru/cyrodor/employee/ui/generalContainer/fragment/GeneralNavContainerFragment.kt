/*
 * A container fragment hosts a nested NavHostFragment and, each time its view is created, loads
 * one of several navigation graphs chosen by the Destination in its navigation arguments. Some
 * destinations also give a start screen other than the graph's default, or a typed argument bundle
 * built from their fields. Once the graph is set, the fragment collects a one-shot effect stream
 * from its view model and calls safeNavigateBack when a CloseContainer effect arrives. The
 * controller reference lives from setup until onDestroy clears it.
 */
package ru.cyrodor.employee.ui.generalContainer.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import kotlinx.coroutines.launch

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.setGraph
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeNavigateBack
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentMenuFragmentDirections
import ru.cyrodor.employee.ui.feedback.hotline.info.fragment.HotlineRequestInfoFragmentArgs
import ru.cyrodor.employee.ui.feedback.hotline.rating.fragment.HotlineRatingFragmentArgs
import ru.cyrodor.employee.ui.feedback.support.fragments.SupportFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.CloseContainer
import ru.cyrodor.employee.ui.generalContainer.NavContainerViewModel
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.phonebook.contact.fragment.PhonebookContactInfoFragmentArgs
import ru.cyrodor.employee.ui.phonebook.section.fragment.PhonebookSectionFragmentArgs
import ru.cyrodor.employee.ui.privileges.order.fragments.PrivilegeOrderInfoFragmentArgs

class GeneralNavContainerFragment: SuperFragment(R.layout.fragment_general_nav_container) {

    private val args: GeneralNavContainerFragmentArgs by navArgs()
    private val viewModel: NavContainerViewModel by viewModels()
    /**
     * Assigned in setupNavController and cleared in onDestroy.
     */
    private var controller: NavController? = null

    override val defaultHandleInsets: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including recreation after a configuration change, so the
        // graph is set again each time from the same arguments.
        setupNavController()
        initObservables()
    }

    override fun onDestroy() {
        controller = null
        super.onDestroy()
    }

    // NAV
    private fun setupNavController() {
        // The cast throws if the layout has no NavHostFragment under this id, so the layout must
        // declare one there.
        val fragment = childFragmentManager.findFragmentById(R.id.general_nav_host_fragment) as NavHostFragment
        val navController = fragment.navController
        controller = navController

        // Non-empty when the nav host is restored with existing fragments
        val hasChildFragments = fragment.childFragmentManager.fragments.isNotEmpty()

        // Object cases only pick a graph and keep its default start. Data-carrying cases also pass
        // a start id, an argument bundle, or both.
        when (val destination = args.destination) {
            Destination.QRCode -> {
                // Shares the bonus card graph with BonusCard but opens directly on the QR code
                // screen.
                navController.setGraph(R.navigation.bonus_card_nav_graph, R.id.cardQRCodeFragment)
            }
            Destination.BonusCard -> {
                navController.setGraph(R.navigation.bonus_card_nav_graph)
            }
            Destination.Privileges -> {
                navController.setGraph(R.navigation.privileges_flow_nav_graph)
            }
            is Destination.Documents -> {
                navController.setGraph(R.navigation.document_main_menu_nav_graph)

                // A restored back stack already holds the screen pushed on first creation, so
                // navigating again would push a duplicate on top of it.
                if (!hasChildFragments) {
                    // With a null startDest the flow stays on the document menu.
                    destination.startDest?.let {
                        val action = DocumentMenuFragmentDirections.toDocumentDestination(it)
                        navController.navigate(action)
                    }
                }
            }
            is Destination.Support -> {
                // Keeps the graph's own start screen and only supplies its arguments, which carry
                // the authorization flag and user.
                navController.setGraph(
                    R.navigation.support_nav_graph,
                    SupportFragmentArgs(destination.isUserAuthorized, destination.authUser).toBundle()
                )
            }
            Destination.Hotline -> {
                navController.setGraph(R.navigation.hotline_nav_graph)
            }
            is Destination.HotlineResponse -> {
                // Response and rating reuse the plain Hotline graph and differ only in the start
                // screen and the id handed to it.
                navController.setGraph(
                    R.navigation.hotline_nav_graph,
                    R.id.hotlineRequestInfoFragment,
                    HotlineRequestInfoFragmentArgs(destination.id, true).toBundle()
                )
            }
            is Destination.HotlineRating -> {
                navController.setGraph(
                    R.navigation.hotline_nav_graph,
                    R.id.hotlineRatingFragment,
                    HotlineRatingFragmentArgs(destination.id, true).toBundle()
                )
            }
            Destination.Beginner -> {
                navController.setGraph(R.navigation.beginner_nav_graph)
            }
            Destination.Profile -> {
                navController.setGraph(R.navigation.profile_nav_graph)
            }
            Destination.EventsSchedule -> {
                navController.setGraph(R.navigation.events_nav_graph)
            }
            Destination.Phonebook -> {
                navController.setGraph(R.navigation.phonebook_nav_graph)
            }
            is Destination.PhonebookEmployeeInfo -> {
                navController.setGraph(
                    R.navigation.phonebook_nav_graph,
                    R.id.phonebookContactInfoFragment,
                    PhonebookContactInfoFragmentArgs(destination.id).toBundle()
                )
            }
            is Destination.PhonebookDepartmentInfo -> {
                // Starts at the section screen instead of the phonebook graph's default, passing
                // the department id.
                navController.setGraph(
                    R.navigation.phonebook_nav_graph,
                    R.id.phonebookSectionFragment,
                    PhonebookSectionFragmentArgs(destination.id, false).toBundle()
                )
            }
            is Destination.PrivilegeOrderInfo -> {
                navController.setGraph(
                    R.navigation.privileges_flow_nav_graph,
                    R.id.privilegeOrderInfoFragment,
                    PrivilegeOrderInfoFragmentArgs(destination.guid).toBundle()
                )
            }
        }
    }

    // OBSERVABLES
    private fun initObservables() {
        // run makes the effect flow the receiver, so the collect below reads from it.
        viewModel.effect.run {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is tied to the view lifecycle. It pauses below STARTED, restarts on
                // return, and ends when the view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each effect is unwrapped through getContentIfNotHandled, and only a
                    // CloseContainer result triggers back navigation. Any other result, including
                    // none, is ignored.
                    collect { effect ->
                        when (effect.getContentIfNotHandled()) {
                            is CloseContainer -> {
                                safeNavigateBack()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "GenNavContainerTAG"
    }
}
