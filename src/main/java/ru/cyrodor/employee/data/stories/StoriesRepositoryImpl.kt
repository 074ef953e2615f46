/*
 * Serves a fixed in-memory set of story pages built from app resources, with no network or storage
 * involved. getAll returns them ordered by their order field.
 */
package ru.cyrodor.employee.data.stories

import ru.cyrodor.employee.R
import ru.cyrodor.employee.domain.stories.model.StoryPage
import ru.cyrodor.employee.domain.stories.repository.StoriesRepository

internal class StoriesRepositoryImpl(): StoriesRepository{

    /**
     * Ids and orders here both run from 1 to 3, and only the third page carries an extra, the
     * ShowCanteenExpandableInfo marker.
     */
    private val storiesPages = listOf(
        StoryPage(
            id = 1,
            order = 1,
            titleId = R.string.home_stories_gym_title,
            descriptionId = R.string.home_stories_gym_desription,
            imageId = R.drawable.home_stories_gym
        ),
        StoryPage(
            id = 2,
            order = 2,
            titleId = R.string.home_stories_sanatorium_title,
            descriptionId = R.string.home_stories_sanatorium_desription,
            imageId = R.drawable.home_stories_sanatorium
        ),
        StoryPage(
            id = 3,
            order = 3,
            titleId = R.string.home_stories_canteen_title,
            descriptionId = R.string.home_stories_canteen_desription,
            imageId = R.drawable.home_stories_canteen,
            extras = listOf(ShowCanteenExpandableInfo)
        )
    )

    /**
     * sortedBy builds a new list on each call and is stable, so pages that share an order keep
     * their declaration order.
     */
    override fun getAll() = storiesPages.sortedBy { it.order }
}
