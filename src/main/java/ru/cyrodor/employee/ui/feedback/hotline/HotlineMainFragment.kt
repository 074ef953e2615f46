/*
 * Hotline start screen: a back button, buttons that open a new request or the request history, and
 * a clickable phone number that opens the dialer. onViewCreated wires the click handlers, then
 * starts watching home notifications, then applies system-bar insets. The notification manager's
 * flow drives a dot on the history button that shows while any hotline response is pending. Each
 * button click navigates first and then sends its analytics event.
 */
package ru.cyrodor.employee.ui.feedback.hotline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.notification.home.HomeNotificationManager
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentHotlineMainBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class HotlineMainFragment : SuperFragment(R.layout.fragment_hotline_main) {

    /**
     * Turned off because handleSystemInsets pads frameContainer and container itself.
     */
    override val defaultHandleInsets: Boolean = false

    private val binding by viewBinding(FragmentHotlineMainBinding::bind)
    private val notificationManager by inject<HomeNotificationManager>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViews()
        initObservables()
        handleSystemInsets()
    }

    private fun handleSystemInsets() {
        binding.frameContainer.handleSystemUiInsetsWithPadding(true, true, true)
        // 26 dp is converted to pixels and truncated by toInt, e.g. 78.75 px on a 3.0-density
        // screen becomes 78.
        binding.container.handleSystemUiInsetsWithExtraPadding(
            bottomPaddingExtra = 26.getDp().toInt()
        )
    }

    private fun createViews() {
        binding.backButton.setOnClickListener { navigateBack() }
        with(binding.createRequestButton) {
            setOnClickListener {
                // Navigation happens before the event is reported, so the report is sent on every
                // click even if the screen is leaving.
                navigateForward(HotlineMainFragmentDirections.toHotlineNewRequestFragment())
                aReport(Event.HotlineCreateClick)
            }
        }
        with(binding.requestHistoryButton) {
            setBackground(R.drawable.documents_history_button_bg)
            setOnClickListener {
                navigateForward(HotlineMainFragmentDirections.toHotlineRequestsHistoryFragment())
                aReport(Event.HotlineMyRequestsClick)
            }
        }

        // The number appears twice, as the shown text and inside the dial URI below; both must be
        // changed together.
        @Suppress("SpellCheckingInspection")
        binding.phoneNum.setClickableText(
            text = "8 800-555-01-00",
            colorId = R.color.common_button_gradient_left
        ) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                data = Uri.parse("tel:${"8 800-555-01-00"}")
            }
            startActivity(intent)
            aReport(Event.HotlinePhoneClick)
        }
    }

    private fun initObservables() {
        // The flow is read once here; the lifecycle block below starts collecting it each time the
        // view reaches STARTED.
        val notificationTypes = notificationManager.notificationTypes
        // Collect only while the view is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // Leaving STARTED cancels the collection and returning starts it again, so the dot is
            // set from the current types after each return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The dot shows if at least one type is a HotlineResponse; an empty list hides it.
                notificationTypes.collect { types ->
                    binding.requestHistoryButton.setNotificationDotVisibility(
                        visible = types.any { it is HomeScreenNotificationType.HotlineResponse }
                    )
                }
            }
        }
    }
}
