/*
 * Resolves a RemoteConfig from the Koin scope of the given component each time it is invoked,
 * passing the optional qualifier and parameters producer; resolution fails without a matching
 * definition.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.core.config.RemoteConfig

private class HomeScreenRemoteConfigFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RemoteConfig {
    override fun invoke(): RemoteConfig {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
