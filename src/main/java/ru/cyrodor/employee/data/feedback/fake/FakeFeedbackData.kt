/*
 * Builds fixed, in-memory sample data for hotline feedback: a short list of requests, a detailed
 * view of the same requests, a creation result and a set of rating questions. Each property is a
 * read-only val filled once when an instance is constructed, with no shared state between
 * instances and no required call order. The summary and detailed lists share ids 1 to 4, and
 * matching ids carry the same request text, so lookups by id line up across both lists. All
 * timestamps come from LocalDateTime.now() at construction time, so two instances hold different
 * dates.
 */
package ru.cyrodor.employee.data.feedback.fake

import java.time.LocalDateTime

import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRatingCriteria
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestCreatedInfo
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestStatus
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineStatusInfo

/**
 * Has no constructor parameters or methods, so every instance holds the same texts, statuses and
 * flags, and only the timestamps differ.
 */
class FakeFeedbackData {

    /**
     * Holds one request per status, in the order CREATED, ACCEPTED, COMPLETED, NOT_ACCEPTED for
     * ids 1 to 4. Only id 1 has isViewed and isRead set to false, and only ids 3 and 4 (the two
     * finished outcomes) have isNeedViewResult set to true. Because each createdAt is read from
     * the clock in list order while the list is built, later ids get the same or later times than
     * earlier ones.
     */
    val hotlineList: List<HotlineRequest> = listOf(
        HotlineRequest(
            id = 1,
            createdAt = LocalDateTime.now(),
            text = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            status = HotlineRequestStatus.CREATED,
            isNeedViewResult = false,
            isViewed = false,
            isRead = false
        ),
        HotlineRequest(
            id = 2,
            createdAt = LocalDateTime.now(),
            text = "Уважаемые представители компании! Я с нетерпением ожидаю решения ",
            status = HotlineRequestStatus.ACCEPTED,
            isNeedViewResult = false,
            isViewed = true,
            isRead = true
        ),
        HotlineRequest(
            id = 3,
            createdAt = LocalDateTime.now(),
            text = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            status = HotlineRequestStatus.COMPLETED,
            isNeedViewResult = true,
            isViewed = true,
            isRead = true
        ),
        HotlineRequest(
            id = 4,
            createdAt = LocalDateTime.now(),
            text = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            status = HotlineRequestStatus.NOT_ACCEPTED,
            isNeedViewResult = true,
            isViewed = true,
            isRead = true
        ),
    )

    /**
     * Mirrors the summary list by id, and statusList records the path each request took: id 1 has
     * [CREATED], id 2 has [CREATED, ACCEPTED], id 3 has [CREATED, ACCEPTED, COMPLETED], and id 4
     * has only [NOT_ACCEPTED]. answerText is null for ids 1 and 4 and filled for ids 2 and 3. Each
     * entry also passes two nulls by position right after the named statusList argument. Kotlin
     * only accepts positional arguments after named ones when the named arguments sit at their
     * declared positions, so reordering the HotlineRequestDetailed parameters would either break
     * compilation or move the nulls into other fields. isRead is false for all four entries.
     */
    val detailedHotlineList :List<HotlineRequestDetailed> = listOf(
        HotlineRequestDetailed(
            id = 1,
            createdAt = LocalDateTime.now(),
            createdText = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            answerText = null,
            isNeedViewResult = false,
            statusList = listOf(
                HotlineStatusInfo(
                status = HotlineRequestStatus.CREATED,
                date = LocalDateTime.now())
            ),
            null,
            null,
            isRead = false
        ),
        HotlineRequestDetailed(
            id = 2,
            createdAt = LocalDateTime.now(),
            createdText = "Уважаемые представители компании! Я с нетерпением ожидаю решения ",
            answerText = "Уважаемый сотрудник!\n\nБлагодарим Вас за инициативу по решению проблемы с поставками воды в компании. Мы понимаем, что это важно, и мы прилагаем все усилия для устранения данной проблемы.\n\nМы провели анализ рынка и выяснили, что одним из наилучших решений будет приобретение собственного бутилированного оборудования. Это позволит нам обеспечить непрерывное предоставление воды в кулерах.\n\nСпасибо за Вашу поддержку и интерес к данной проблеме. Обязательно свяжемся с Вами после того, как мы примем решение.\n\nС уважением,\nИван Сидоров",
            isNeedViewResult = false,
            statusList = listOf(
                HotlineStatusInfo(
                    status = HotlineRequestStatus.CREATED,
                    date = LocalDateTime.now()),
                HotlineStatusInfo(
                    status = HotlineRequestStatus.ACCEPTED,
                    date = LocalDateTime.now())
            ),
            null,
            null,
            isRead = false
        ),
        HotlineRequestDetailed(
            id = 3,
            createdAt = LocalDateTime.now(),
            createdText = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            answerText = "Уважаемый сотрудник!\n\nБлагодарим Вас за инициативу по решению проблемы с поставками воды в компании. Мы понимаем, что это важно, и мы прилагаем все усилия для устранения данной проблемы.\n\nМы провели анализ рынка и выяснили, что одним из наилучших решений будет приобретение собственного бутилированного оборудования. Это позволит нам обеспечить непрерывное предоставление воды в кулерах.\n\nСпасибо за Вашу поддержку и интерес к данной проблеме. Обязательно свяжемся с Вами после того, как мы примем решение.\n\nС уважением,\nИван Сидоров",
            isNeedViewResult = true,
            statusList = listOf(
                HotlineStatusInfo(
                    status = HotlineRequestStatus.CREATED,
                    date = LocalDateTime.now()),
                HotlineStatusInfo(
                    status = HotlineRequestStatus.ACCEPTED,
                    date = LocalDateTime.now()),
                HotlineStatusInfo(
                    status = HotlineRequestStatus.COMPLETED,
                    date = LocalDateTime.now())
            ),
            null,
            null,
            isRead = false
        ),
        HotlineRequestDetailed(
            id = 4,
            createdAt = LocalDateTime.now(),
            createdText = "Уважаемые представители компании!\n\nЯ с нетерпением ожидаю решения проблемы, связанной с бесперебойным предоставлением воды в компании. Как я понимаю, ранее были проблемы с поставками воды в кулерах, поэтому я хотел бы предложить обсудить возможные варианты решения этой проблемы.\n\nС уважением, сотрудник",
            answerText = null,
            isNeedViewResult = true,
            statusList = listOf(
                HotlineStatusInfo(
                    status = HotlineRequestStatus.NOT_ACCEPTED,
                    date = LocalDateTime.now())
            ),
            null,
            null,
            isRead = false
        ),
    )
    /**
     * Builds the creation result with the literal 1 as its only argument. It is fixed and does not
     * depend on either list above.
     */
    val requestCreatedInfo = HotlineRequestCreatedInfo(1)

    /**
     * Lists four rating questions numbered 1 to 4, with the number passed as the first positional
     * argument. In order, they ask whether the answer came on time, whether the situation was
     * fully looked into, whether enough was done about the problems found, and whether the wish
     * for anonymity was respected. The list is built once per instance and is read-only.
     */
    val ratingCriteria = listOf(
        HotlineRatingCriteria( 1,"Ответ предоставлен в рамках установленного срока?"),
        HotlineRatingCriteria( 2,"Мероприятия по выяснению ситуации были проведены в полном объеме?"),
        HotlineRatingCriteria( 3,"Достаточно ли принято мер по устранению выявленных недостатков/нарушений?"),
        HotlineRatingCriteria( 4,"Учтены ли Ваши пожелания по соблюдению анонимности?")
    )
}
