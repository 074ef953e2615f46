/*
 * Holds the form descriptions for each orderable document type: the title and description strings,
 * and the ordered list of inputs the order screen shows. getByType maps an OrderType to its
 * description. The descriptions are private values built once, in declaration order, when the
 * object is first accessed. Several entries reuse pieces: the tax 2-PIT form is a copy of the
 * standard one, and both AvgZp forms share one description string.
 */
package ru.cyrodor.employee.ui.documents.order.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.main.models.DocumentsOrderData
import ru.cyrodor.employee.ui.documents.order.models.DataTypes
import ru.cyrodor.employee.ui.documents.order.models.Input

/**
 * twoPitTax is copied from twoPitStandard during object initialization, so it has to stay declared
 * below it.
 */
object DocumentsOrderDataList {
    /**
     * Get document data by [type]
     */
    fun getByType(type: OrderType): DocumentsOrderData? =
        when (type) {
            // Standard 2-PIT asks for a receive place, an organization, a date input offering
            // either a single year or a start/end period, and a comment.
            OrderType.TwoPitStandard -> twoPitStandard
            // Has the same titleInfo and the same inputs list as the standard form, because a data
            // class copy is shallow and shares the list instance; only title and type differ.
            OrderType.TwoPitTax -> twoPitTax
            // Stdr and TKCopy ask for the same three inputs in the same order: where to receive
            // the document, where it will be presented, and a comment; only their strings differ.
            OrderType.Stdr -> stdr
            OrderType.TKCopy -> tkCopy
            // AvgZpSan asks for a receive place, an organization and a comment, with no date
            // input.
            OrderType.AvgZpSan -> avgZpSan
            // AvgZpVac has the same fields plus a single DatePicker for the period before the
            // comment. Any OrderType not listed has no form here and gets null, so callers must
            // handle that case.
            OrderType.AvgZpVac -> avgZpVac
            else -> null
        }

    /**
     * Data for OrderType.TwoPitStandard
     */
    private val twoPitStandard = DocumentsOrderData(
        title = R.string.documents_2pit_standard_title,
        titleInfo = R.string.documents_2pit_standard_service_description,
        inputs = listOf(
            Input.Spinner(
                hint = R.string.documents_2pit_standard_place,
                dataType = DataTypes.RECEIVE_PLACES
            ),
            Input.Spinner(
                hint = R.string.documents_avg_zp_organization,
                dataType = DataTypes.COMPANY
            ),
            Input.Date(
                oneYearButton = R.string.documents_2pit_standard_one_year,
                periodButton = R.string.documents_2pit_standard_period,
                singleDateHint = R.string.documents_2pit_standard_document_year,
                periodStartDateHint = R.string.documents_2pit_standard_period_start,
                periodEndDateHint = R.string.documents_2pit_standard_period_end,
                dataType = DataTypes.DOCUMENT_DATE
            ),
            Input.Comment(
                hint = R.string.documents_comment,
                dataType = DataTypes.COMMENT
            )
        ),
        type = OrderType.TwoPitStandard
    )
    /**
     * Data for OrderType.TwoPitTax
     */
    private val twoPitTax = twoPitStandard.copy(
        title = R.string.documents_2pit_tax_title,
        type = OrderType.TwoPitTax
    )
    /**
     * Data for OrderType.TKCopy
     */
    private val tkCopy = DocumentsOrderData(
        title = R.string.documents_tk_copy_title,
        titleInfo = R.string.documents_tk_copy_service_description,
        inputs = listOf(
            Input.Spinner(
                hint = R.string.documents_tk_copy_get_place,
                dataType = DataTypes.RECEIVE_PLACES
            ),
            Input.Spinner(
                hint = R.string.documents_tk_copy_give_place,
                dataType = DataTypes.PLACE_OF_PRESENTATION
            ),
            Input.Comment(
                hint = R.string.documents_comment,
                dataType = DataTypes.COMMENT
            )
        ),
        type = OrderType.TKCopy
    )
    /**
     * Data for OrderType.Stdr
     */
    private val stdr = DocumentsOrderData(
        title = R.string.documents_stdr_title,
        titleInfo = R.string.documents_stdr_service_description,
        inputs = listOf(
            Input.Spinner(
                hint = R.string.documents_stdr_get_place,
                dataType = DataTypes.RECEIVE_PLACES
            ),
            Input.Spinner(
                hint = R.string.documents_stdr_give_place,
                dataType = DataTypes.PLACE_OF_PRESENTATION
            ),
            Input.Comment(
                hint = R.string.documents_comment,
                dataType = DataTypes.COMMENT
            )
        ),
        type = OrderType.Stdr
    )
    /**
     * Data for OrderType.AvgZpSan
     */
    private val avgZpSan = DocumentsOrderData(
        title = R.string.documents_avg_zp_san_title,
        titleInfo = R.string.documents_avg_zp_service_description,
        inputs = listOf(
            Input.Spinner(
                hint = R.string.documents_avg_zp_get_place,
                dataType = DataTypes.RECEIVE_PLACES
            ),
            Input.Spinner(
                hint = R.string.documents_avg_zp_organization,
                dataType = DataTypes.COMPANY
            ),
            Input.Comment(
                hint = R.string.documents_comment,
                dataType = DataTypes.COMMENT
            )
        ),
        type = OrderType.AvgZpSan
    )
    /**
     * Data for OrderType.AvgZpVac
     */
    private val avgZpVac = DocumentsOrderData(
        title = R.string.documents_avg_zp_vac_title,
        titleInfo = R.string.documents_avg_zp_service_description,
        inputs = listOf(
            Input.Spinner(
                hint = R.string.documents_avg_zp_get_place,
                dataType = DataTypes.RECEIVE_PLACES
            ),
            Input.Spinner(
                hint = R.string.documents_avg_zp_organization,
                dataType = DataTypes.COMPANY
            ),
            Input.DatePicker(
                hint = R.string.documents_avg_zp_period,
                dataType = DataTypes.DOCUMENT_DATE
            ),
            Input.Comment(
                hint = R.string.documents_comment,
                dataType = DataTypes.COMMENT
            )
        ),
        type = OrderType.AvgZpVac
    )
}
