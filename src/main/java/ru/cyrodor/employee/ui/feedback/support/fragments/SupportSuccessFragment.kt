package ru.cyrodor.employee.ui.feedback.support.fragments

import android.graphics.text.LineBreaker
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentFeedbackSuccessBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * Shows a confirmation screen whose description is the message passed in its navigation arguments,
 * and both the action and close buttons call navigateBack. onViewCreated sets up the views first
 * and then pads the root by the system insets on all four sides. This padding takes the place of
 * the base class's inset handling, which is switched off through defaultHandleInsets.
 */
class SupportSuccessFragment : SuperFragment(R.layout.fragment_feedback_success) {

    private val binding by viewBinding(FragmentFeedbackSuccessBinding::bind)
    private val args by navArgs<SupportSuccessFragmentArgs>()

    override val defaultHandleInsets: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        handleSystemInsets()
    }

    private fun handleSystemInsets() = with(binding) {
        root.handleSystemUiInsetsWithPadding(
            top = true,
            left = true,
            right = true,
            bottom = true
        )
    }

    private fun initViews() = with(binding) {
        description.text = args.message

        actionButton.setOnClickListener { navigateBack() }
        closeButton.setOnClickListener { navigateBack() }

        // TextView.breakStrategy exists only from API 23 (M), so older devices keep their default
        // line breaking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            description.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }
    }
}
