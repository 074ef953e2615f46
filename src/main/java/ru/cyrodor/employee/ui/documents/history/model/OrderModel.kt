/*
 * Maps user order DTOs into parcelable list items for the documents history and formats each
 * creation date for display. The formatted date is lazy and ignored when parceling, so it is
 * recomputed on first access after unparceling rather than stored.
 */
package ru.cyrodor.employee.ui.documents.history.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.time.LocalDateTime

import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.UserOrderDto

@Parcelize
data class OrderModel(
    val guid: String,
    val name: String,
    val solution: String,
    val createdDate: LocalDateTime,
    val isSelected: Boolean = false,
    val type: OrderType
) : Parcelable {
    
    @IgnoredOnParcel
    val createdDateFormatted: String by lazy {
        DateConverter.formatDate(createdDate, PRINT_DATE_PATTERN)
    }
    
    companion object {
        
        private const val PRINT_DATE_PATTERN = "dd MMMM yyyy"
        
        fun from(entities: List<UserOrderDto>): List<OrderModel> {
            // Keeps input order and size; isSelected comes from isReady instead of its false
            // default, and solution holds the status's history title rather than a raw status.
            return entities.map {
                OrderModel(
                    guid = it.id,
                    name = it.subject,
                    solution = it.status.historyTitle,
                    createdDate = it.createdOn,
                    isSelected = it.isReady,
                    type = it.orderType
                )
            }
        }
    }
}
