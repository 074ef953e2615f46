package ru.cyrodor.employee.data.stories

import ru.cyrodor.employee.R
import ru.cyrodor.employee.domain.stories.model.StoryPage
import ru.cyrodor.employee.domain.stories.repository.StoriesRepository

internal class StoriesRepositoryImpl(): StoriesRepository{

    /**
     * Fixed pages built only from app resources. Only the canteen page carries an extra.
     */
    private val storiesPages = listOf(
        StoryPage(
            id = 1,
            order = 1,
            title = R.string.home_stories_gym_title,
            description = R.string.home_stories_gym_desription,
            image = R.drawable.home_stories_gym
        ),
        StoryPage(
            id = 2,
            order = 2,
            title = R.string.home_stories_sanatorium_title,
            description = R.string.home_stories_sanatorium_desription,
            image = R.drawable.home_stories_sanatorium
        ),
        StoryPage(
            id = 3,
            order = 3,
            title = R.string.home_stories_canteen_title,
            description = R.string.home_stories_canteen_desription,
            image = R.drawable.home_stories_canteen,
            pageExtras = listOf(ShowCanteenExpandableInfo)
        )
    )

    /**
     * Sorted by order, not by list position or id, so reordering pages means changing the order
     * values.
     */
    override fun getAll() = storiesPages.sortedBy { it.order }
}
