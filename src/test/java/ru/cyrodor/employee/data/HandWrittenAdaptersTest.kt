/*
 * Reads server-shaped JSON through a Moshi that holds only the app's LocalDate-as-string and
 * LocalDateTime-as-number adapters. Each DTO must therefore be decoded by its own named adapter
 * class, because Moshi refuses reflective adapters for Kotlin classes. Three payloads are covered:
 * an events page with media and preview images, a list of card transactions with receipts, and
 * privilege specifications whose specification_type selects an enum constant.
 */
package ru.cyrodor.employee.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cyrodor.employee.core.network.adapters.date.localDate.LocalDateAsStringAdapter
import ru.cyrodor.employee.core.network.adapters.date.localDateTime.LocalDateTimeAsNumberAdapter
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.events.dto.EventPagingDto
import ru.cyrodor.employee.data.privileges.dto.SpecificationData
import ru.cyrodor.employee.data.privileges.dto.SpecificationType

/**
 * The hand-written adapters of @JsonClass(generateAdapter = true) classes: Moshi finds them by
 * name, and each must read the keys the server sends (dates through the app's qualified adapters).
 */
class HandWrittenAdaptersTest {

    private val moshi = Moshi.Builder()
        .add(LocalDateAsStringAdapter())
        .add(LocalDateTimeAsNumberAdapter())
        .build()

    @Test
    fun eventsPageWithMediaAndPreviewIsRead() {
        val page = moshi.adapter(EventPagingDto::class.java).fromJson(
            """{"pagination": {"total_records": 1, "total_pages": 1, "current_page": 1},
               "items": [{"mediaevent_id": "ev-1", "date": "2024-05-20", "title": "Sports day",
                 "description": "Football", "place": "Stadium",
                 "media": {"photoreports": ["pr-1"], "videoreports": []},
                 "preview": {"main": {"origin": {"view": "https://h/media/o.jpg"}, "webp": {"view": "https://h/media/w.webp"}}}}]}"""
        )!!
        val event = page.items.single()
        // The date arrives as an ISO string and comes back as a LocalDate through the string date
        // adapter.
        assertEquals(LocalDate.of(2024, 5, 20), event.date)
        assertEquals(listOf("pr-1"), event.mediaData!!.photoReportsIds)
        // displayImageUrl resolves to the origin view of the main preview, not the webp one.
        assertEquals("https://h/media/o.jpg", event.displayImageUrl)
        // With total_pages 1 and current_page 1, the page reports itself as the last one.
        assertEquals(true, page.pagingData!!.isLastPage())
    }

    @Test
    fun cardTransactionReceiptsAreRead() {
        val type = Types.newParameterizedType(List::class.java, CardTransaction::class.java)
        val transactions = moshi.adapter<List<CardTransaction>>(type).fromJson(
            """[{"id": "t1", "type": "offline", "title": "Store", "date": 1700000000, "order_id": null,
                "total_accrued_points": 42.0, "total_redeemed_points": 0.0, "total_sum": 840.0,
                "receipts": [{"title": "Receipt No. 1", "create_date": 1700000000, "link": null}],
                "items": [], "isPromo": false, "status": "SUCCESS", "currency": "RUB"}]"""
        )!!
        val receipt = transactions.single().receipts!!.single()
        assertEquals("Receipt No. 1", receipt.title)
        // create_date is a JSON number of seconds and must equal what DateConverter derives from
        // the same 1700000000 value.
        assertEquals(DateConverter.localDateTimeFromTimeStamp(1700000000.0), receipt.createDate)
    }

    @Test
    fun privilegeTypeChooserIsMarkedBySpecificationType() {
        val type = Types.newParameterizedType(List::class.java, SpecificationData::class.java)
        val specifications = moshi.adapter<List<SpecificationData>>(type).fromJson(
            """[{"id": "benefit_type", "title": "Privilege", "value_type": "string", "specification_type": "benefit_type",
                "values": [{"id": "b-sport", "title": "Sports club"}]},
               {"id": "phone", "title": "Contact phone", "value_type": "string", "specification_type": "phone", "values": null}]"""
        )!!
        // The specification_type strings map to enum constants: benefit_type to BENEFIT_TYPE and
        // phone to PHONE. The second entry's null values field is accepted.
        assertEquals(
            listOf(SpecificationType.BENEFIT_TYPE, SpecificationType.PHONE),
            specifications.map { it.specificationType },
        )
        assertEquals("Sports club", specifications.first().values!!.single().title)
    }
}
