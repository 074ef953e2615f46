/*
 * Shows a fixed success screen after a rating. It sets the title and description text and sends
 * both the close button and the action button back through navigateBack. It turns off the base
 * class's default inset handling and pads the root view for system insets itself.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.fragment

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentFeedbackSuccessBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class HotlineRatingSuccessFragment :
    SuperFragment(R.layout.fragment_feedback_success) {

    private val binding: FragmentFeedbackSuccessBinding by viewBinding(
        FragmentFeedbackSuccessBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        handleSystemInsets()
    }

    private fun handleSystemInsets() {
        binding.root.handleSystemUiInsetsWithPadding(true, true, true, true)
    }

    private fun initViews() {
        with(binding) {
            // Both buttons do the same thing, and neither passes a result to the previous screen.
            closeButton.setOnClickListener { navigateBack() }
            actionButton.setOnClickListener { navigateBack() }
            title.text = resources.getString(R.string.hotline_rating_success_title)
            description.text = resources.getString(R.string.hotline_rating_success_description)
        }
    }

    /**
     * Returning false opts out of the base class's inset handling, which leaves handleSystemInsets
     * as the only source of padding.
     */
    override val defaultHandleInsets: Boolean
        get() = false

}
