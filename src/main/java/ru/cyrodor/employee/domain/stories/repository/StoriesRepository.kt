/*
 * Contract that returns every story page at once, synchronously, as a plain list.
 */
package ru.cyrodor.employee.domain.stories.repository

import ru.cyrodor.employee.domain.stories.model.StoryPage

interface StoriesRepository {

    fun getAll(): List<StoryPage>

}
