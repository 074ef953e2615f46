/*
 * Fetches RemoteConfig from the Koin scope of the given component, passing along the optional
 * qualifier and parameters. Every invoke repeats the lookup rather than caching a result.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.core.config.RemoteConfig

private class RemoteConfigInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : kotlin.Function0<RemoteConfig> {
    override fun invoke(): RemoteConfig {
        return callbacks.getKoinScope().get(RemoteConfig::class, qualifier, parameters)
    }
}
