/*
 * Screen telling the user that an app update is needed. When the view is created, it fills the
 * description from the optional navigation argument and falls back to a bundled string. It also
 * wires the single button to open the update flow and report an analytics event.
 */
package ru.cyrodor.employee.ui.appUpdate

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import androidx.navigation.fragment.navArgs

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.goToAppUpdate
import ru.cyrodor.employee.databinding.FragmentAppUpdateBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class AppUpdateFragment : SuperFragment(R.layout.fragment_app_update) {

    private val binding by viewBinding(FragmentAppUpdateBinding::bind)
    private val args: AppUpdateFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null updateText, which is the argument's default, shows the generic
        // app_update_description string instead.
        binding.descriptionTextView.text =
            args.updateText ?: resources.getString(R.string.app_update_description)

        binding.actionButton.setOnClickListener {
            goToAppUpdate()
            // Reported on every tap, right after goToAppUpdate is called.
            aReport(Event.AppUpdateRequiredBtnClick)
        }
    }

}
