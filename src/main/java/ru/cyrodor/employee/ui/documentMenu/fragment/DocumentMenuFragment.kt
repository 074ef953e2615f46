/*
 * Shows the document menu as a RecyclerView of buttons. The view model's buttonsList flow feeds
 * the adapter, and tapping a button runs its onClick with this fragment. onViewCreated attaches
 * the adapter and back button before it starts collecting, and onDestroyView detaches the adapter.
 */
package ru.cyrodor.employee.ui.documentMenu.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentDocumentMenuBinding
import ru.cyrodor.employee.ui.core.binding.customViewBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documentMenu.DocumentMenuViewModel
import ru.cyrodor.employee.ui.documentMenu.adapter.DocumentMenuAdapter
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButton

class DocumentMenuFragment : SuperFragment(R.layout.fragment_document_menu) {

    private val binding by customViewBinding(FragmentDocumentMenuBinding::bind)
    private val viewModel by viewModel<DocumentMenuViewModel>()

    /**
     * A null button, or one without onClick, makes the tap do nothing; passing the fragment lets
     * the button's action navigate from it.
     */
    private val menuAdapter = DocumentMenuAdapter { clickButton: DocumentMenuButton? ->
        clickButton?.onClick?.invoke(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is unhooked before the view goes
        // away.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding.recycler.adapter = menuAdapter
        binding.backButton.setOnClickListener {
            navigateBack()
        }
    }

    private fun initObservables() {
        val flow = viewModel.buttonsList
        // Collect the buttons only while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it is
            // started again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                    // Every emitted list is handed to the adapter as its new data.
                    menuAdapter.setData(it)
                }
            }
        }
    }
}
