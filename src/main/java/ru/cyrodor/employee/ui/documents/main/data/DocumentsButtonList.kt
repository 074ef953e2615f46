/*
 * Defines a fixed catalog of six document buttons, each binding a drawable, a title string, a
 * description string and the OrderType that button requests. Every screen that reads
 * documentsButtons gets the same entries in the same order.
 */
package ru.cyrodor.employee.ui.documents.main.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.main.models.DocumentsButton

/**
 * As a Kotlin object, this list is built once, on first access to the object, and then shared.
 * listOf returns a read-only List, so callers cannot add, remove or reorder entries through this
 * reference; changing the catalog means editing this declaration.
 */
object DocumentsButtonList {
    /**
     * Each entry pairs an icon and two text resources with the OrderType it requests. Both 2-PIT
     * entries share title, and so do both average-salary entries; only the icon, description and
     * documentType tell them apart.
     */
    val documentsButtons = listOf(
        DocumentsButton(
            imageResourceId = R.drawable.ic_two_pit_standard,
            title = R.string.documents_2pit,
            description = R.string.documents_2pit_standard,
            documentType = OrderType.TwoPitStandard
        ),
        DocumentsButton(
            imageResourceId = R.drawable.ic_two_pit_tax,
            title = R.string.documents_2pit,
            description = R.string.documents_2pit_tax,
            documentType = OrderType.TwoPitTax
        ),
        DocumentsButton(
            imageResourceId = R.drawable.ic_tk_copy,
            title = R.string.documents_tk_copy,
            description = R.string.documents_tk_copy_empty,
            documentType = OrderType.TKCopy
        ),
        DocumentsButton(
            imageResourceId = R.drawable.ic_stdr,
            title = R.string.documents_stdr,
            description = R.string.documents_stdr_second_line,
            documentType = OrderType.Stdr
        ),
        DocumentsButton(
            imageResourceId = R.drawable.ic_avg_zp_san,
            title = R.string.documents_avg_zp,
            description = R.string.documents_avg_zp_san_second_line,
            documentType = OrderType.AvgZpSan
        ),
        DocumentsButton(
            imageResourceId = R.drawable.ic_avg_zp_vac,
            title = R.string.documents_avg_zp,
            description = R.string.documents_avg_zp_vac_second_line,
            documentType = OrderType.AvgZpVac
        )
    )
}
