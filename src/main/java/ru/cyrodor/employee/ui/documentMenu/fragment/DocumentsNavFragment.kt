/*
 * Hosts a nested navigation host that installs one of several document flow graphs, chosen by the
 * destination argument, sometimes with a start screen or an argument bundle. After the graph is
 * set, it collects the view model's effects while the view is started and leaves the container
 * when a close event arrives. The layout must contain a NavHostFragment under
 * document_nav_host_fragment, or the cast throws.
 */
package ru.cyrodor.employee.ui.documentMenu.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeNavigateBack
import ru.cyrodor.employee.core.utilities.setGraph
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.documents.main.fragments.DocumentsFragmentDirections
import ru.cyrodor.employee.ui.generalContainer.CloseContainer
import ru.cyrodor.employee.ui.generalContainer.NavContainerViewModel
import ru.cyrodor.employee.ui.payslip.fragment.PayslipFragmentArgs
import ru.cyrodor.employee.ui.signingDocs.signing.fragment.SignDocumentFragmentArgs

class DocumentsNavFragment : Fragment(R.layout.fragment_document_nav_container) {

    private val args: DocumentsNavFragmentArgs by navArgs()
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation along with the
     * fragment.
     */
    private val viewModel: NavContainerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment = childFragmentManager
            .findFragmentById(R.id.document_nav_host_fragment) as NavHostFragment

        val navController = navHostFragment.navController
        // Read before any graph is set: it is true when the host already holds child fragments,
        // such as after the fragment is recreated, and false on a first creation.
        val isNavHostAlreadyAttached = navHostFragment.childFragmentManager.fragments.isNotEmpty()

        when (val destination = args.destination) {
            DocumentDestination.Vacation ->
                navController.setGraph(R.navigation.vacation_nav_graph)

            DocumentDestination.Certs ->
                navController.setGraph(R.navigation.documents_flow_nav_graph)

            is DocumentDestination.CertOrderInfo -> {
                navController.setGraph(R.navigation.documents_flow_nav_graph)
                // Only on a first creation is the info screen pushed with orderType and guid;
                // otherwise a second copy would be stacked on the existing one.
                if (!isNavHostAlreadyAttached) navController.navigate(
                    DocumentsFragmentDirections.toCertificateInfoFragment(
                        destination.orderType,
                        destination.guid
                    )
                )
            }

            is DocumentDestination.Payslip ->
                navController.setGraph(
                    R.navigation.payslip_flow_nav_graph,
                    PayslipFragmentArgs(destination.id).toBundle()
                )

            DocumentDestination.SigningDocuments ->
                navController.setGraph(R.navigation.signing_document_nav_graph)

            is DocumentDestination.SigningDocumentInfo ->
                navController.setGraph(
                    R.navigation.signing_document_nav_graph,
                    R.id.documentSigningFragment,
                    SignDocumentFragmentArgs(destination.id).toBundle()
                )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and resumes when started again, so
            // safeNavigateBack never runs while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when acts only on CloseContainer; any other content, including null, is
                // ignored.
                viewModel.effect.collect { event ->
                    when (event.getContentIfNotHandled()) {
                        is CloseContainer ->
                            safeNavigateBack()
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG = "DocNavContainerTAG"
    }
}
