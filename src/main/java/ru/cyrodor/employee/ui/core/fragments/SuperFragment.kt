/*
 * Base fragment that inflates the given layout, pads its view for system insets by default, and
 * routes back presses. onCreateView registers a back callback that first asks the subclass's
 * onBackPressed. If that returns true, the callback hands the press to the activity when the
 * parent back stack is empty, and otherwise calls navigateBack. navigateBack picks the document
 * container, the general container, or plain safe navigation. Saved state stores the process id so
 * subclasses can tell fresh starts from configuration changes.
 */
package ru.cyrodor.employee.ui.core.fragments

import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeNavigateBack
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.ui.documentMenu.documentsContainerViewModel
import ru.cyrodor.employee.ui.generalContainer.containerViewModel
import ru.cyrodor.employee.ui.generalContainer.NavContainerViewModel

open class SuperFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    private val containerViewModelDelegate = containerViewModel()
    private val containerViewModel: NavContainerViewModel
        get() = containerViewModelDelegate.value

    private val documentsContainerViewModelDelegate = documentsContainerViewModel()
    private val documentsContainerViewModel: NavContainerViewModel
        get() = documentsContainerViewModelDelegate.value

    /**
     * Subclasses override this with false to handle insets themselves; when true, onViewCreated
     * pads all four sides.
     */
    open val defaultHandleInsets: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tied to viewLifecycleOwner, so the callback is dropped with the view and added again for
        // each new view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (defaultHandleInsets) {
            view.handleSystemUiInsetsWithPadding(
                top = true,
                bottom = true,
                left = true,
                right = true,
            )
        }
    }

    fun navigateBack() {
       // The document host is checked before the general host, so it wins when both are found.
       if (isInContainer(R.id.document_nav_host_fragment)) {
            documentsContainerViewModel.navigateBack()
        } else if (isInContainer(R.id.general_nav_host_fragment)) {
            containerViewModel.navigateBack()
        } else {
            safeNavigateBack()
        }
    }
    
    /**
     * True only when the host with this id is in the parent manager and that manager's back stack
     * is empty. For example, with one stack entry it returns false.
     */
    private fun isInContainer(navHostId: Int): Boolean {
        var isInContainer = false
        parentFragmentManager.findFragmentById(navHostId)?.let {
            if (it.parentFragmentManager.backStackEntryCount == 0) {
                isInContainer = true
            }
        }
        return isInContainer
    }

    /**
     * Does nothing unless the general host is found in the parent manager.
     */
    fun closeContainer() {
        if (parentFragmentManager.findFragmentById(R.id.general_nav_host_fragment) != null) {
            containerViewModel.navigateBack()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // isFreshStart compares this value with the current pid; a bundle restored after process
        // death holds the old one.
        outState.putInt(KEY_PROCESS_ID, Process.myPid())
    }

    /**
     * True on first creation and when the state was saved by a process that has since died, so
     * the view models are new. After a configuration change they are kept and this is false.
     */
    protected fun isFreshStart(savedInstanceState: Bundle?): Boolean =
        savedInstanceState == null || savedInstanceState.getInt(KEY_PROCESS_ID) != Process.myPid()

    /**
     * Subclasses return false to consume the press and stop all further handling.
     */
    open fun onBackPressed(): Boolean = true

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val sendSystemBack = onBackPressed()
            if (sendSystemBack) {
                if (parentFragmentManager.backStackEntryCount == 0) {
                    // The callback is disabled so the re-dispatched press skips it and reaches the
                    // next handler, then it is re-enabled for later presses.
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    isEnabled = true
                } else {
                    this@SuperFragment.navigateBack()
                }
            }
        }
    }

    companion object {
        const val TAG = "SuperFragmentTAG"
        private const val KEY_PROCESS_ID = "process_id"
    }
}
