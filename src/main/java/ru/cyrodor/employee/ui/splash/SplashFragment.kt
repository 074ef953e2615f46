/*
 * Splash screen fragment that lazily resolves an AuthUseCase and an AppAccessManager from its Koin
 * scope.
 */
package ru.cyrodor.employee.ui.splash

import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager

class SplashFragment : Fragment(R.layout.fragment_splash) {

    /**
     * SYNCHRONIZED lazy resolves each dependency at most once, on first access, even when several
     * threads read it.
     */
    private val authUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AuthUseCase>()
    }

    private val appAccessManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AppAccessManager>()
    }
}
