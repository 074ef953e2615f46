/*
 * Collects home-notification effects on the receiving HomeScreenFragment and turns each one into a
 * navigation, a permission check or request, or a jump to the app update. Collection runs while
 * the view lifecycle of launchRepeatingWhen is at least the given state. It restarts each time
 * that lifecycle re-enters the state and is cancelled when it drops below.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.core.notification.home.HomeNotificationEffect
import ru.cyrodor.employee.core.utilities.fragmentExtensions.goToAppUpdate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.generalContainer.model.Destination

/**
 * Suspends until the view lifecycle is destroyed, so it must be called from a coroutine.
 * launchRepeatingWhen only supplies the lifecycle; navigation, the view model and dialogs come
 * from the receiver.
 */
private suspend inline fun HomeScreenFragment.observeEffectsOnStarted(
    launchRepeatingWhen: Fragment,
    state: Lifecycle.State,
    flow: Flow<HomeNotificationEffect?>,
) = launchRepeatingWhen.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    // A null effect, and any variant without its own branch, falls through to the else arm and
    // does nothing.
    flow.collect { effect ->
        when (effect) {

            is HomeNotificationEffect.OpenCertOrderInfo -> navigate(
                HomeScreenFragmentDirections.toDestination(
                    Destination.Documents(
                        DocumentDestination.CertOrderInfo(
                            effect.type,
                            effect.guid
                        )
                    )
                )
            )

            is HomeNotificationEffect.OpenPrivilegeOrderInfo -> navigate(
                HomeNotificationsFragmentDirections.toDestination(
                    Destination.PrivilegeOrderInfo(
                        effect.guid
                    )
                )
            )

            is HomeNotificationEffect.OpenHotlineResponse -> navigate(
                HomeScreenFragmentDirections.toDestination(
                    Destination.HotlineResponse(effect.id)
                )
            )

            is HomeNotificationEffect.OpenHotlineRating -> navigate(
                HomeScreenFragmentDirections.toDestination(
                    Destination.HotlineRating(effect.id)
                )
            )

            // Data-less variants are matched by equality instead of by type.
            HomeNotificationEffect.OpenRestrictedAccessScreen -> navigate(
                HomeScreenFragmentDirections.toRestrictedAccessFragment()
            )

            // Caller ID is enabled directly only when every listed permission is granted. A single
            // missing one shows the request dialog instead.
            HomeNotificationEffect.TryEnableCallerId -> {
                // all returns true for an empty list, so an empty permission set counts as
                // allowed.
                val isAllowed = PermissionType.callerIdPermissionTypes
                    .all { it.isGranted(requireContext(), roleManager) }

                if (isAllowed) viewModel.enableCallerId() else showCallerIdRequestDialog()
            }

            // Unlike caller ID, no grant check happens here; the request is issued straight away.
            HomeNotificationEffect.TryEnableBiometricAuth -> {
                requestPermissionType(PermissionType.BIOMETRIC_AUTH)
            }

            HomeNotificationEffect.GoToAppUpdate -> {
                goToAppUpdate()
            }

            else -> Unit
        }
    }
}
