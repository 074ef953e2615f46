/*
 * Shows a stack of filter screens from a nested navigation graph inside a bottom sheet. The system
 * back key, the back button and the close button all go through one handler. The child
 * NavController is built in onViewCreated, and its destination listener shows the back button only
 * away from the start screen. Back pops one screen, or on the first screen logs a close-by-button
 * analytic event and dismisses. Closing by touching outside logs its own event instead, through
 * the activity-scoped filter view model.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.DialogHistoryFilterBinding
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersFilterViewModel

class FilterBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogHistoryFilterBinding

    private lateinit var navController: NavController

    /**
     * Activity-scoped, so this dialog gets the same instance as other fragments in the hosting
     * activity.
     */
    private val filterViewModel by activityViewModels<OrdersFilterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogHistoryFilterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.FilterBottomDialog
        )
    }

    override fun getTheme(): Int {
        return R.style.UiBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding onBackPressed stops the back key from cancelling the dialog outright, so it
        // steps back through filter screens first.
        val dialog: BottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                handleOnBackPressed()
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpNavController()
        initViews()
    }

    /**
     * dismiss() does not call onCancel, so the button and back paths never log this outside-close
     * event as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        filterViewModel.emitAnalyticEvent(OrderAnalyticEvent.OrderHistoryFilterCloseByOutside)
    }

    private fun setUpNavController() {
        // Needs the inflated layout, so it must run after onCreateView; the lateinit navController
        // is unusable before this.
        val navHost = childFragmentManager.findFragmentById(R.id.documentsContainerFragment) as NavHostFragment
        navController = navHost.navController
        navController.setGraph(R.navigation.order_history_filter_graph)

        navController.addOnDestinationChangedListener { cont, dest, _ ->
            binding.backButton.visibility =  if (cont.graph.startDestinationId != dest.id) View.VISIBLE else View.GONE
        }
    }

    private fun initViews() {
        binding.closeButton.setOnClickListener {
            filterViewModel.emitAnalyticEvent(OrderAnalyticEvent.OrderHistoryFilterCloseByButton)
            closeDialog()
        }
        binding.backButton.setOnClickListener {
            handleOnBackPressed()
        }
    }

    private fun handleOnBackPressed() {
        // On the first screen the stack holds the graph entry and the start destination, so size 2
        // closes; after one navigation it is 3 and pops.
        if (navController.currentBackStack.value.size == MIN_BACK_STACK_SIZE) {
            filterViewModel.emitAnalyticEvent(OrderAnalyticEvent.OrderHistoryFilterCloseByButton)
            closeDialog()
        } else {
            navController.popBackStack()
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    companion object {
        // Graph entry plus its start destination: the first filter screen is shown
        private const val MIN_BACK_STACK_SIZE = 2
    }
}
