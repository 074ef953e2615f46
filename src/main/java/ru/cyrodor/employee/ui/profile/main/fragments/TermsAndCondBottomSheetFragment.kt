/*
 * Shows a bottom sheet that lists four legal documents. Their links are built from the current
 * server's base URL. When the view is created, getTermsList builds the entries, and each one is
 * wrapped in a list item and put into the ItemAdapter. A FastAdapter made in onViewCreated shows
 * that adapter in the recycler. Tapping an entry opens its URL and sends an analytics event marked
 * as coming from the profile.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.TermsClickFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenLinkIntent
import ru.cyrodor.employee.databinding.DialogBottomSheetListBinding
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.login.utils.TermsAndCondUtil
import ru.cyrodor.employee.ui.profile.main.adapter.TermsAndCondAbstractItem
import ru.cyrodor.employee.ui.profile.main.model.TermsAndCondListItem

class TermsAndCondBottomSheetFragment : BottomSheetDialogFragment(R.layout.dialog_bottom_sheet_list) {

    override fun getTheme() = R.style.UiBottomSheetDialog

    private val binding: DialogBottomSheetListBinding by viewBinding(DialogBottomSheetListBinding::bind)
    /**
     * Holds the list items. It is created once with the fragment and wrapped by a new FastAdapter
     * each time the view is created.
     */
    private val adapter: ItemAdapter<TermsAndCondAbstractItem> = ItemAdapter()

    private val currentServerUseCase: CurrentServerUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FilterBottomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.text = root.context.getString(R.string.profile_terms_title)
            closeButton.setOnClickListener { dismiss() }

            val fastAdapter = FastAdapter.with(adapter)
            // Every item opens its link and sends the same report in the same way. Returning true
            // marks the click as handled.
            fastAdapter.onClickListener = { _, _, item, _ ->
                startOpenLinkIntent(item.data.url)
                aReport(Event.TermsClick(TermsClickFrom.PROFILE))
                true
            }
            recycler.adapter = fastAdapter

            recycler.addItemDecoration(DividerDecoration(requireContext()).apply { setHorizontalMargin(20) })
        }

        val items = getTermsList().map { TermsAndCondAbstractItem(it) }
        // The items pass through the ItemAdapter's interceptor. Then FastAdapterDiffUtil compares
        // them with what the adapter already holds and applies only the changes.
        FastAdapterDiffUtil.set(adapter, adapter.intercept(items))
    }

    private fun getTermsList(): List<TermsAndCondListItem> {
        // Read each time the list is built, so the links point at whichever server is current when
        // the view is created.
        val baseUrl = currentServerUseCase.baseUrl
        // The order here is the display order: licence, privacy, personal data, advertisement.
        return listOf(
            TermsAndCondListItem(
                R.string.profile_terms_licence,
                TermsAndCondUtil.getLicenceUrl(baseUrl)
            ),
            TermsAndCondListItem(
                R.string.profile_terms_privacy,
                TermsAndCondUtil.getPrivacyUrl(baseUrl)
            ),
            TermsAndCondListItem(
                R.string.profile_terms_personal_data,
                TermsAndCondUtil.getPersonalDataUrl(baseUrl)
            ),
            TermsAndCondListItem(
                R.string.profile_terms_advertisement,
                TermsAndCondUtil.getAdvertisementUrl(baseUrl)
            )
        )
    }
}
