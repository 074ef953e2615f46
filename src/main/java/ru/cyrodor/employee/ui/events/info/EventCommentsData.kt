/*
 * Holds a fixed in-memory list of sample event comments, built once as a top-level value and used
 * as static data for the event comment list.
 */
package ru.cyrodor.employee.ui.events.info

import java.time.LocalDateTime

import ru.cyrodor.employee.ui.events.info.model.EventComment

/**
 * Timestamps come from LocalDateTime.now() when this top-level value is first initialized, so
 * "now" and the one- and three-day offsets are fixed at that moment. The last entry passes an
 * extra trailing argument, 3, which equals the id of the third entry.
 */
val commentsList = listOf(
    EventComment(1, "Ольга Белова", LocalDateTime.now(), "Я очень рада, что Олег Митяев приедет в Елабугу! Это будет замечательное музыкальное шоу!"),
    EventComment(2, "Игорь Соколов", LocalDateTime.now().minusDays(1), "Олег Митяев - лучший российский бард! Я думаю, что в Елабуге будет настоящее праздник! "),
    EventComment(3, "Елена Кузнецова", LocalDateTime.now().minusDays(3), "Я надеюсь, что Олег Митяев сыграет в Елабуге все свои лучшие хиты! "),
    EventComment(4, "Ирина Волкова", LocalDateTime.now(), "Я очень рада, что Олег Митяев приедет в Елабугу! Это будет великолепное шоу!"),
    EventComment(5, "Павел Орлов", LocalDateTime.now(), "Я не могу дождаться концерта Олега Митяева в Елабуге! Это будет замечательное мероприятие!"),
    EventComment(6, "Гульнара Сафина", LocalDateTime.now(), "Да, кстати! Особенно главные!", 3),
)
