/*
 * Declares a story-page state holder with seen marking and a trigger to re-read visibility.
 */
package ru.cyrodor.employee.domain.stories.manager

import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.domain.stories.model.StoryPage

interface StoriesManager {
    val pagesState: StateFlow<List<StoryPage>>
    fun onVisiblePagesChange()
    fun setPageSeen(id: Int)
}
