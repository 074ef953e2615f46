/*
 * Holds the pages shown by a story viewer and the id of the page to open. init must run first: it
 * sets the starting id and copies the manager's current pages once, and pages is not refreshed
 * afterwards. setPageSeen moves the stored id to that page and reports it as seen to the manager.
 */
package ru.cyrodor.employee.ui.homeScreen.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.employee.domain.stories.manager.StoriesManager
import ru.cyrodor.employee.domain.stories.model.StoryPage

class StoriesViewModel(
    private val storiesManager: StoriesManager,
) : ViewModel() {

    private val _startingPageIdState = MutableStateFlow<Int?>(null)
    val startingPageIdState: StateFlow<Int?> = _startingPageIdState.asStateFlow()

    var pages = emptyList<StoryPage>()
        private set

    fun init(startingId: Int) {
        _startingPageIdState.value = startingId
        pages = storiesManager.pagesState.value
    }

    fun setPageSeen(page: StoryPage) {
        _startingPageIdState.value = page.id
        storiesManager.setPageSeen(page.id)
    }
}
