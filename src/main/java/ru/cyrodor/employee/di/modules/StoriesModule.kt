/*
 * Koin wiring for stories: the view model is built from its constructor, while repository and
 * manager are single shared instances bound to their interfaces.
 */
package ru.cyrodor.employee.di.modules

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import ru.cyrodor.employee.data.stories.StoriesRepositoryImpl
import ru.cyrodor.employee.domain.stories.manager.StoriesManager
import ru.cyrodor.employee.domain.stories.manager.StoriesManagerImpl
import ru.cyrodor.employee.domain.stories.repository.StoriesRepository
import ru.cyrodor.employee.ui.homeScreen.viewModels.StoriesViewModel

val storiesModule = module {

    viewModelOf(::StoriesViewModel)

    single<StoriesRepository> {
        StoriesRepositoryImpl()
    }

    single<StoriesManager> {
        // Each get() resolves one constructor argument by type when the manager is first
        // requested.
        StoriesManagerImpl(get(), get(), get())
    }

}
