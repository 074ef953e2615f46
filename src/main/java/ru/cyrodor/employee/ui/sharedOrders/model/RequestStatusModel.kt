/*
 * Builds the view model for one order from its network DTO and exposes it as a
 * HistoryProgressRequest. from reads the DTO, picks the benefit type and pickup address out of the
 * specifications, and wraps the raw status in a privilege or certificate progress model chosen by
 * order type. The same choice builds the bar's step list, so every step and the current status
 * share one model class. Dates per step are resolved through UserOrderDto.getDateByStatus, and
 * files is set after construction.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

import android.content.Context

import java.time.LocalDateTime

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.core.ProgressStatus
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.StatusDescription
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.data.privileges.dto.SpecificationType
import ru.cyrodor.employee.ui.core.models.HistoryProgressExtraInfo
import ru.cyrodor.employee.ui.core.models.HistoryProgressRequest
import ru.cyrodor.employee.ui.core.views.ShowFileButtonState
import ru.cyrodor.employee.ui.documents.info.models.CertificateStatusProgressModel
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeStatusProgressModel

/**
 * Класс, содержащий всю необходимую информацию по сформированному обращению
 * */
data class RequestStatusModel(
    val orderType: OrderType,
    val orderNum: String,
    val benefitType: String?,
    val solution: String?,
    val success: Boolean,
    val description: StatusDescription? = null,
    val canCancel: Boolean,
    val status: OrderProgressStatus,
    val createdOn: LocalDateTime,
    val respondedOn: LocalDateTime?,
    val solutionDate: LocalDateTime?,
    val closureDate: LocalDateTime?,
    val address: String,
    val comment: String?,
    val showFilesState: ShowFileButtonState = ShowFileButtonState.LOADING
) : HistoryProgressRequest {

    /**
     * Файлы зкаазаря
     * */
    var files : List<OrderDocumentFile> = listOf()

    /**
     * Maps each of the four bar steps to the model class for this order type, so a privilege order
     * gets four PrivilegeStatusProgressModel steps; a new list is built on each read.
     */
    override val progressStatuses: List<ProgressStatus>
        get() = OrderProgressStatus.progressStatusList.map { orderStatus ->
            getProgressStatusByOrderType(orderType, orderStatus)
        }

    override val currentStatus: ProgressStatus
        get() = status

    /**
     * A canceled order is flagged here rather than placed on the bar, since CANCELED is not among
     * the steps.
     */
    override val isCanceled: Boolean
        get() = status.orderStatus == OrderStatus.CANCELED

    /**
     * Returns null for any status that is not an OrderProgressStatus; otherwise returns the date
     * chosen for that order status from the four stored dates.
     */
    override fun getStatusDate(status: ProgressStatus) =
        (status as? OrderProgressStatus)
            ?.let { UserOrderDto.getDateByStatus(it.orderStatus, createdOn, respondedOn, solutionDate, closureDate) }


    /**
     * Получить дополнительную информацию о завке
     * */
    override fun getExtraInfo(context: Context): HistoryProgressExtraInfo {
        // Privilege orders get their own download-files hint; every other type shares one text.
        val hintFileInfo =
            if (orderType == OrderType.Privilege) R.string.privilege_order_info_download_files
            else R.string.documents_2pit_standard_info_document_file
        return HistoryProgressExtraInfo(
            extraInfoTitle = context.getString(R.string.document_order_comment),
            extraInfoMessage = solution,
            buttonText = context.getString(hintFileInfo),
            showFileButton = showFilesState
        )
    }

    companion object {
        private fun getProgressStatusByOrderType(orderType: OrderType, orderStatus: OrderStatus): OrderProgressStatus =
            if (orderType == OrderType.Privilege) PrivilegeStatusProgressModel(orderStatus)
            else CertificateStatusProgressModel(orderStatus)

        /**
         * Получить заказ из сетевой DTO
         * */
        fun from(dto: UserOrderDto): RequestStatusModel {
            val orderType = dto.orderType
            val number = dto.number
            val specifications = dto.specs
            val benefitType = specifications
                ?.find { it.specificationType == SpecificationType.BENEFIT_TYPE }?.value
            val solution = dto.solution
            val success = dto.status.success
            val description = dto.status.description
            // A missing flag means the order cannot be cancelled.
            val canCancel = dto.status.canCancel ?: false
            // The address is looked up by specification title, not by type, and becomes an empty
            // string when there are no specifications or no matching entry or value.
            val address = specifications
                ?.find { it.title == "place_to_receive" }?.value.orEmpty()
            val comment = dto.comment
            val status = dto.status.status
            val progressStatus = getProgressStatusByOrderType(dto.orderType, status)
            val createdOn = dto.createdOn
            val respondedOn = dto.respondedOn
            val solutionDate = dto.solutionDate
            val closureDate = dto.closureDate

            // Arguments are positional and must follow the constructor order: description sits
            // before canCancel, and showFilesState is left at LOADING.
            return RequestStatusModel(
                orderType,
                number,
                benefitType,
                solution,
                success,
                description,
                canCancel,
                progressStatus,
                createdOn,
                respondedOn,
                solutionDate,
                closureDate,
                address,
                comment
            )
        }
    }
}
