/*
 * Empty marker type; any implementation can be carried in StoryPage.extras.
 */
package ru.cyrodor.employee.domain.stories.model

interface StoryPageExtra
