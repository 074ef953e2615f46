/*
 * Shows an employee's personal data in five sections (phones, emails, documents, addresses,
 * family), each an included layout with a header, a loading indicator and a recycler. The view
 * model is initialised once in onCreate. onViewCreated first attaches one FastAdapter per section
 * and then starts one collector per state flow. Each collector switches its section's visibility
 * through setUiState and, on Success, diffs the new models into that section's ModelAdapter. A
 * separate flag hides the whole scroll area and shows a "cabinet not found" panel instead.
 */
package ru.cyrodor.employee.ui.profile.personalData.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenEmailIntent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenPhoneIntent
import ru.cyrodor.employee.databinding.FragmentPersonalDataBinding
import ru.cyrodor.employee.databinding.IncludePersonalDataListBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.profile.personalData.list.PersonalDataItemDecoration
import ru.cyrodor.employee.ui.profile.personalData.list.items.PersonalDataEditableAbstractItem
import ru.cyrodor.employee.ui.profile.personalData.list.items.PersonalDataEmptyAbstractItem
import ru.cyrodor.employee.ui.profile.personalData.list.items.PersonalDataKeyValueAbstractItem
import ru.cyrodor.employee.ui.profile.personalData.list.items.PersonalDataValueListAbstractItem
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem
import ru.cyrodor.employee.ui.profile.personalData.viewModel.PersonalDataState
import ru.cyrodor.employee.ui.profile.personalData.viewModel.PersonalDataViewModel

/**
 * Фрагмент с личными данными сотрудника
 */
class PersonalDataFragment : SuperFragment(R.layout.fragment_personal_data) {

    /**
     * The binding is only usable while the view exists; the collectors below touch it only while
     * the view lifecycle is at least STARTED, so they never reach it after the view is destroyed.
     */
    private val binding by viewBinding(FragmentPersonalDataBinding::bind)
    /**
     * Obtained through Koin's viewModel delegate, so the same instance and its flows are returned
     * after the fragment is recreated on a configuration change.
     */
    private val viewModel: PersonalDataViewModel by viewModel()

    /**
     * The five ModelAdapters are fields, not view state: they outlive each view and keep their
     * items between onDestroyView and the next onViewCreated. They are built during construction,
     * which works only because getModelAdapter needs no context or view.
     */
    private val phonesAdapter = getModelAdapter()
    private val emailsAdapter = getModelAdapter()
    private val documentsAdapter = getModelAdapter()
    private val addressAdapter = getModelAdapter()
    private val familyAdapter = getModelAdapter()

    /**
     * Инициализация фрагмента:
     * 1) инициализируем ViewModel
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel survives a configuration change, so it is only initialised on a fresh
        // start. After a configuration change the state flows keep their data and nothing reloads.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(requireContext())
        }
    }

    /**
     * Инициализация фрагмента:
     * 1) инициализируем системные и прочие вью
     * 2) инициализируем обработку состояний (состояние загрузки в том числе)
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
    }

    /**
     * The long-lived ModelAdapters are wrapped in FastAdapters that are attached to this view's
     * recyclers. Detaching every recycler's adapter lets the old view hierarchy be released, and
     * doing it before super keeps the binding accessible.
     */
    override fun onDestroyView() {
        binding.apply {
            phones.recycler.adapter = null
            emails.recycler.adapter = null
            docs.recycler.adapter = null
            address.recycler.adapter = null
            family.recycler.adapter = null
        }

        super.onDestroyView()
    }

    /**
     * Инициализация вью и обработка событий нажатия на вью
     */
    private fun initViews() {
        binding.apply {
            backButton.setOnClickListener { navigateBack() }

            // Only the phone and email sections get list dividers and click handling; the other
            // three sections use PersonalDataItemDecoration instead.
            phones.apply {
                header.title.text = resources.getString(R.string.personal_data_phones)

                recycler.addItemDecoration(
                    DividerDecoration(root.context, R.color.divider_color).apply {
                        setHorizontalMargin(20)
                    }
                )

                // A new FastAdapter is created around the retained phonesAdapter each time the
                // view is built. The listener returns true for every click, so clicks count as
                // handled even when the item is not editable and nothing is opened.
                recycler.adapter = FastAdapter.with(phonesAdapter).apply {
                    onClickListener = { _, _, item, _ ->
                        if (item is PersonalDataEditableAbstractItem) {
                            // Only editable rows react: their title is passed as the phone number
                            // to startOpenPhoneIntent.
                            startOpenPhoneIntent(item.data.title)
                        }

                        true
                    }
                }
            }

            emails.apply {
                header.title.text = resources.getString(R.string.personal_data_emails)

                recycler.addItemDecoration(
                    DividerDecoration(root.context, R.color.divider_color).apply {
                        setHorizontalMargin(20)
                    }
                )

                recycler.adapter = FastAdapter.with(emailsAdapter).apply {
                    onClickListener = { _, _, item, _ ->
                        if (item is PersonalDataEditableAbstractItem) {
                            // Same pattern as phones: the editable row's title is passed as the
                            // address to startOpenEmailIntent.
                            startOpenEmailIntent(item.data.title)
                        }

                        true
                    }
                }
            }

            // Read-only section: rows have no click listener, so tapping a document does nothing.
            docs.apply {
                header.title.text = resources.getString(R.string.personal_data_docs)

                recycler.adapter = FastAdapter.with(documentsAdapter)

                recycler.addItemDecoration(
                    PersonalDataItemDecoration(requireContext())
                )
            }

            address.apply {
                header.title.text = resources.getString(R.string.personal_data_address)

                recycler.adapter = FastAdapter.with(addressAdapter)

                recycler.addItemDecoration(
                    PersonalDataItemDecoration(requireContext())
                )
            }

            family.apply {
                header.title.text = resources.getString(R.string.personal_data_family)

                recycler.adapter = FastAdapter.with(familyAdapter)

                recycler.addItemDecoration(
                    PersonalDataItemDecoration(requireContext())
                )
            }
        }
    }

    /**
     * Обработка состояний
     */
    private fun initObservables() {
        // Each collector runs in the view lifecycle scope. repeatOnLifecycle cancels collection
        // when the view stops and starts a fresh collect when it returns to STARTED, so no UI work
        // happens while the fragment is in the background.
        viewModel.apply {
            // Обработка состояния списка телефонов
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    phonesState.collect { state ->
                        binding.phones.setUiState(state)

                        if (state is PersonalDataState.Success) {
                            // intercept turns each PersonalDataListItem into its IItem through the
                            // factory in getModelAdapter. FastAdapterDiffUtil.set then diffs these
                            // against the adapter's current items and dispatches only the changes.
                            // Loading and Error leave the previous items in place.
                            FastAdapterDiffUtil.set(phonesAdapter, phonesAdapter.intercept(state.data))
                        }
                    }
                }
            }

            // Обработка состояния списка почт
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    emailsState.collect { state ->
                        binding.emails.setUiState(state)

                        if (state is PersonalDataState.Success) {
                            FastAdapterDiffUtil.set(emailsAdapter, emailsAdapter.intercept(state.data))
                        }
                    }
                }
            }

            // Обработка состояния списка документов
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    documentsState.collect { state ->
                        binding.docs.setUiState(state)

                        if (state is PersonalDataState.Success) {
                            FastAdapterDiffUtil.set(documentsAdapter, documentsAdapter.intercept(state.data))
                        }
                    }
                }
            }

            // Обработка состояния списка адресов
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    addressesState.collect { state ->
                        binding.address.setUiState(state)

                        if (state is PersonalDataState.Success) {
                            FastAdapterDiffUtil.set(addressAdapter, addressAdapter.intercept(state.data))
                        }
                    }
                }
            }

            // Обработка состояния списка семьи
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    familyState.collect { state ->
                        binding.family.setUiState(state)

                        if (state is PersonalDataState.Success) {
                            FastAdapterDiffUtil.set(familyAdapter, familyAdapter.intercept(state.data))
                        }
                    }
                }
            }

            // Обработка состояния наличия кабинета
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // One flag drives two opposite views: true shows the not-found panel and hides
                    // the scroll containing all five sections; false does the reverse. It works
                    // separately from the per-section states, so sections can still update
                    // underneath a hidden scroll.
                    showcabinetNotFoundState.collect { state ->
                        binding.cabinetNotFound.root.isVisible = state

                        binding.scroll.isGone = state
                    }
                }
            }
        }
    }

    /**
     * Maps a section state onto its included layout. Example: Loading gives a visible section with
     * the spinner and no list. Success shows the list without the spinner. Error hides the whole
     * section, header included.
     */
    private fun IncludePersonalDataListBinding.setUiState(state: PersonalDataState<*>) {
        when (state) {
            PersonalDataState.Loading -> {
                root.isVisible = true
                loading.isVisible = true
                // Hiding the recycler during Loading prevents stale items from an earlier Success
                // from showing under the spinner.
                recycler.isVisible = false
            }
            PersonalDataState.Error   -> {
                // Only root is changed here, so loading and recycler keep whatever visibility they
                // had; a later Success or Loading sets them again.
                root.isVisible = false
            }
            is PersonalDataState.Success -> {
                root.isVisible = true
                loading.isVisible = false
                recycler.isVisible = true
            }
        }
    }

    /**
     * Получить адаптер для списка данных
     */
    private fun getModelAdapter() = ModelAdapter<PersonalDataListItem, IItem<*>> { model ->
        when (model) {
            is PersonalDataListItem.KeyValue   -> PersonalDataKeyValueAbstractItem(model)
            is PersonalDataListItem.ValueList  -> PersonalDataValueListAbstractItem(model)
            is PersonalDataListItem.Editable   -> PersonalDataEditableAbstractItem(model)
            is PersonalDataListItem.Empty      -> PersonalDataEmptyAbstractItem(model)
        }
    }
}
