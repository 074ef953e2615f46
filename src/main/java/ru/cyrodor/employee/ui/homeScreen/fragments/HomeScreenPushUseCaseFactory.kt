/*
 * Resolves a PushUseCase from the Koin scope of the given component on every invoke, passing the
 * optional qualifier and parameters producer; resolution fails if no matching definition exists.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.cyrodor.employee.domain.push.PushUseCase

private class HomeScreenPushUseCaseFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PushUseCase {
    override fun invoke(): PushUseCase {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
