/*
 * Describes one user order as read from JSON, with Json annotations mapping snake_case keys to
 * properties. The computed properties read flags from the nested status. dateByStatus picks the
 * timestamp that belongs to the order's current stage through getDateByStatus.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class UserOrderDto(
    @Json(name = "id") val id: String,
    @Json(name = "created_on") val createdOn: LocalDateTime,
    @Json(name = "responded_on") val respondedOn: LocalDateTime?,
    @Json(name = "number") val number: String,
    @Json(name = "subject") val subject: String,
    @Json(name = "closure_date") val closureDate: LocalDateTime?,
    @Json(name = "solution_date") val solutionDate: LocalDateTime?,
    @Json(name = "solution") val solution: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "order_type") val orderType: OrderType,
    @Json(name = "status") val status: OrderStatusDto,
    @Json(name = "specifications") val specs: List<ReceiveSpecificationDto>?,
) {
    val isReady: Boolean
        get() = status.waitingForUser
    val isUnread: Boolean
        get() = status.unread
    val dateByStatus: LocalDateTime?
        get() = getDateByStatus(status.status, createdOn, respondedOn, solutionDate, closureDate)

    companion object {
        // Maps each stage to its date: NEW gives createdOn, PROCESS respondedOn, DONE
        // solutionDate, and ARCHIVE and CANCELED closureDate. Only NEW is sure to be non-null;
        // e.g. DONE with no solutionDate yields null even though createdOn is set.
        fun getDateByStatus(
            orderStatus: OrderStatus,
            createdOn: LocalDateTime,
            respondedOn: LocalDateTime?,
            solutionDate: LocalDateTime?,
            closureDate: LocalDateTime?
        ): LocalDateTime? {
            var date: LocalDateTime? = createdOn
            when (orderStatus) {
                OrderStatus.NEW -> date = createdOn
                OrderStatus.PROCESS -> date = respondedOn
                OrderStatus.DONE -> date = solutionDate
                OrderStatus.ARCHIVE,
                OrderStatus.CANCELED -> date = closureDate
            }
            return date
        }
    }
}
