/*
 * Keeps the story pages with their seen flags and publishes only the pages whose ids the remote
 * config lists as visible. Pages come from the repository and seen ids persist in the key store.
 * Both config values are read once at construction, so onVisiblePagesChange must be called to
 * apply newer config.
 */
package ru.cyrodor.employee.domain.stories.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.domain.stories.model.StoryPage
import ru.cyrodor.employee.domain.stories.repository.StoriesRepository

/**
 * Отдает список сторис с учетом доступности сторис,
 * сеттинг факта просмотра конкретной сторис.
 * репо отдает полный список сторис
 */
class StoriesManagerImpl(
    private val storiesRepository: StoriesRepository,
    private val remoteConfig: RemoteConfig,
    private val keyStore: KeyStore
) : StoriesManager {

    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    private val visiblePages = MutableStateFlow(remoteConfig.visibleLocalStories)

    private val _pagesState = MutableStateFlow(getStoryPages())

    /**
     * Filtering reruns whenever either flow changes. For example, pages 1, 2 and 3 with visible
     * ids 1 and 3 yield pages 1 and 3. Until the first collector starts it, the value is the empty
     * list.
     */
    override val pagesState: StateFlow<List<StoryPage>> = _pagesState.combine(visiblePages) { s, v ->
        s.filter { v.contains(it.id) }
    }.stateIn(scope, SharingStarted.Lazily, emptyList())

    override fun onVisiblePagesChange() {
        visiblePages.value = remoteConfig.visibleLocalStories
        _pagesState.update { getStoryPages() }
    }

    override fun setPageSeen(id: Int) {
        // Returns early only for a listed page already seen. An unknown id still continues and is
        // written to the key store.
        if (_pagesState.value.find { it.id == id }?.isSeen == true) return
        _pagesState.update {
            // Because update may rerun its lambda on contention, the contains check in
            // setKeyStoreSeen prevents duplicate stored ids.
            setKeyStoreSeen(id)
            it.map { page ->
                if (page.id == id) page.copy(isSeen = true) else page
            }
        }
    }

    private fun setKeyStoreSeen(id: Int) {
        if (keyStore.seenStories.contains(id)) return
        keyStore.seenStories += id
    }

    private fun getStoryPages(): List<StoryPage> {
        // When local stories are disabled the state is empty, so pagesState is empty whatever the
        // visible ids.
        return if (!remoteConfig.isLocalStoriesEnabled) listOf() else {
            val seenStoriesList = keyStore.seenStories
            return storiesRepository.getAll().map {
                it.copy(isSeen = seenStoriesList.contains(it.id))
            }
        }
    }
}
