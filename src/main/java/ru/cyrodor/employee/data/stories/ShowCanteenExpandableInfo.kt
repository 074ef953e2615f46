/*
 * A single stateless marker; StoriesRepositoryImpl attaches it to the canteen story page.
 */
package ru.cyrodor.employee.data.stories

import ru.cyrodor.employee.domain.stories.model.StoryPageExtra

object ShowCanteenExpandableInfo: StoryPageExtra
