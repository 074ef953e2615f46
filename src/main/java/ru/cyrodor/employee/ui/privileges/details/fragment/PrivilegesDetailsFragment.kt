/*
 * Shows one privilege taken from the navigation args as a header card, an order button and a panel
 * that switches between "how to get" and "conditions" content. Both panels are inflated once,
 * wrapped in Scenes on the same scene root and filled from privilegeModel. The header buttons only
 * write the choice to the view model. The collector in initObservers then swaps the matching scene
 * in with a fade and marks the button as selected, so the shown panel always follows the view
 * model's state.
 */
package ru.cyrodor.employee.ui.privileges.details.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.openLink
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPrivilegeDetailsBinding
import ru.cyrodor.employee.databinding.IncludePrivilegeConditionsBinding
import ru.cyrodor.employee.databinding.IncludePrivilegeHowToGetBinding
import ru.cyrodor.employee.databinding.ListItemPrivilegeInfoBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.privileges.details.viewModels.ButtonState
import ru.cyrodor.employee.ui.privileges.details.viewModels.PrivilegesDetailsViewModel
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

class PrivilegesDetailsFragment : SuperFragment(R.layout.fragment_privilege_details) {

    private val binding: FragmentPrivilegeDetailsBinding by viewBinding(FragmentPrivilegeDetailsBinding::bind)
    private val viewModel: PrivilegesDetailsViewModel by viewModel()
    /**
     * Returns false; this screen's insets are applied by handleInsets instead.
     */
    override val defaultHandleInsets: Boolean
        get() = false
    /**
     * Both scenes belong to the current view and are cleared in onDestroyView, so they never
     * outlive the views they wrap.
     */
    private var howToGetScene: Scene? = null
    private var conditionsScene: Scene? = null
    /**
     * A single Fade instance serves both scene changes.
     */
    private val fadeTransition: Transition = Fade()

    private val args: PrivilegesDetailsFragmentArgs by navArgs()
    /**
     * Set in onCreate, which runs before onViewCreated, so every fill call can read it.
     */
    private lateinit var privilegeModel: PrivilegeModel

    /**
     * Inflated on first access with sceneRoot as parent only for layout params and not attached;
     * the Scene adds the root to sceneRoot when it is entered.
     */
    private val howToGetBinding: IncludePrivilegeHowToGetBinding by viewBinding<PrivilegesDetailsFragment, IncludePrivilegeHowToGetBinding> {
        IncludePrivilegeHowToGetBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }

    private val conditionsBinding: IncludePrivilegeConditionsBinding by viewBinding<PrivilegesDetailsFragment, IncludePrivilegeConditionsBinding> {
        IncludePrivilegeConditionsBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start takes the button from the nav args. After a configuration change the
        // view model keeps the user's later choice, and re-applying the arg would overwrite it.
        if (isFreshStart(savedInstanceState)) {
            viewModel.setSelectedButton(args.buttonClicked)
        }
        // Reassigned from the args on every onCreate, so it does not depend on the saved state.
        privilegeModel = args.privilege
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createScenes must run before initObservers: the collector skips the transition when a
        // scene is still null. Its access to both include bindings also inflates them before
        // initViews fills them.
        createScenes()
        initViews()
        handleInsets()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the scenes releases the old view hierarchy they hold.
        howToGetScene = null
        conditionsScene = null
    }

    private fun initViews() {
        binding.closeButton.setOnClickListener {
            navigateBack()
        }
        binding.orderPrivilegeButton.apply {
            // Hidden when the privilege cannot be ordered; the click navigates with its
            // benefitTypeId.
            isVisible = args.privilege.canOrderBenefit()
            setOnClickListener {
                navigateForward(PrivilegesDetailsFragmentDirections.toPrivilegeOrderFragment(args.privilege.benefitTypeId))
            }
        }
        // Must run before conditionsBinding.fill, which reads limitationsInBullets.
        privilegeModel.setLimitationsInBullets(requireContext())
        binding.privilegeInfo.fill()
        howToGetBinding.fill()
        conditionsBinding.fill()
    }

    private fun handleInsets() {
        binding.root.handleSystemUiInsetsWithPadding(top = true)
        // The button sits above the system bar by the inset plus 30dp.
        binding.orderPrivilegeButton.handleSystemUiInsetsWithExtraMargin(bottomMarginExtra = ORDER_BTN_BOTTOM_MARGIN)
        // Bottom padding is the button height plus the same margin, so the last content can scroll
        // clear of the floating button; e.g. a 48dp button height gives 78dp on top of the system
        // inset.
        binding.container.handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = resources.getDimensionPixelSize(R.dimen.action_button_height) + ORDER_BTN_BOTTOM_MARGIN)
    }

    private fun createScenes() {
        binding.sceneRoot.apply {
            howToGetScene = Scene(this, howToGetBinding.root)
            conditionsScene = Scene(this, conditionsBinding.root)
        }
    }

    private fun initObservers() {
        val buttonState = viewModel.buttonState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on each return, so the current
            // selection is re-applied after the view comes back.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                buttonState.collect { newState ->
                    when (newState) {
                        ButtonState.HowToGetSelected -> {
                            howToGetScene?.let { TransitionManager.go(it, fadeTransition) }
                            binding.privilegeInfo.conditionsButton.isSelected = false
                            binding.privilegeInfo.howGetButton.isSelected = true
                        }
                        ButtonState.ConditionsSelected -> {
                            conditionsScene?.let { TransitionManager.go(it, fadeTransition) }
                            binding.privilegeInfo.howGetButton.isSelected = false
                            binding.privilegeInfo.conditionsButton.isSelected = true
                        }
                        // Only clears both buttons; the scene root keeps whatever content it last
                        // showed, or none if no scene was entered yet.
                        ButtonState.NoneSelected -> {
                            binding.privilegeInfo.howGetButton.isSelected = false
                            binding.privilegeInfo.conditionsButton.isSelected = false
                        }
                    }
                }
            }
        }
    }

    private fun IncludePrivilegeHowToGetBinding.fill() {
        howToGetTitle.headerTitle.text = root.context.getString(R.string.privileges_how_to_get)
        // A blank contact shows a placeholder text instead of an empty field.
        contactLayout.contact.text = privilegeModel.contact.ifBlank {
            root.context.getString(R.string.privileges_no_contact_info)
        }
        // The whole link group is hidden when there is no link; otherwise the link text opens the
        // link when tapped.
        if (privilegeModel.link.isNotBlank()) {
            linkGroup.isVisible = true
            link.setClickableText(
                text = privilegeModel.link,
                colorId = R.color.green_text,
            ) {
                openLink(privilegeModel.link)
            }
        } else {
            linkGroup.isVisible = false
        }
        // Unlike contact, a blank howToGet hides the text view instead of showing a placeholder.
        if (privilegeModel.howToGet.isNotBlank()) {
            howToGetText.isVisible = true
            howToGetText.text = privilegeModel.howToGet
        } else {
            howToGetText.isVisible = false
        }
    }

    private fun IncludePrivilegeConditionsBinding.fill() {
        descriptionTitle.headerTitle.text = root.context.getString(R.string.privileges_description)
        // Blank description and limitations fall back to their own placeholder texts.
        description.text = privilegeModel.description.ifBlank {
            root.context.getString(R.string.privileges_no_description)
        }
        limitationsTitle.headerTitle.text = root.context.getString(R.string.privileges_limitations)
        limitations.text = privilegeModel.limitationsInBullets.ifBlank {
            root.context.getString(R.string.privileges_no_limitations)
        }
    }

    private fun ListItemPrivilegeInfoBinding.fill() {
        benefit.text = privilegeModel.benefit.ifBlank { binding.root.context.getString(R.string.privileges_no_data) }
        benefitSubtitle.text = privilegeModel.benefitSubtitle.ifBlank {
            binding.root.context.getString(R.string.privileges_no_data)
        }
        title.text = privilegeModel.title.ifBlank { binding.root.context.getString(R.string.privileges_no_title) }
        // The card's description view is always hidden here; the full description is shown in the
        // conditions panel.
        description.isGone = true

        howGetButton.text = binding.root.context.getString(R.string.privileges_how_to_get)
        howGetButton.setOnClickListener {
            // The click only updates the view model and reports the event; the panel and the
            // selected state change through the collector.
            viewModel.setSelectedButton(PrivilegeButtonEnum.HOW_TO_GET)
            aReport(Event.PrivilegeHowToGetClick)
        }

        conditionsButton.text = binding.root.context.getString(R.string.privileges_full_conditions)
        conditionsButton.setOnClickListener {
            viewModel.setSelectedButton(PrivilegeButtonEnum.CONDITIONS)
            aReport(Event.PrivilegeConditionsClick)
        }
    }

    companion object {
        /**
         * Converted from dp once, when the companion is first used, and truncated to whole pixels.
         */
        private val ORDER_BTN_BOTTOM_MARGIN = 30.dp.toInt()
    }
}
