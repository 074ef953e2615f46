package ru.cyrodor.employee.ui.documents.main.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.documents.main.models.DocumentsButton

object DocumentsButtonList {
    /**
     * Each entry pairs an icon and two text resources with the OrderType it requests. Both 2-PIT
     * entries share buttonText, and so do both average-salary entries; only the icon, second line
     * and type tell them apart.
     */
    val documentsButtons = listOf(
        DocumentsButton(
            buttonImageId = R.drawable.ic_two_pit_standard,
            buttonText = R.string.documents_2pit,
            buttonSecondText = R.string.documents_2pit_standard,
            type = OrderType.TwoPitStandard
        ),
        DocumentsButton(
            buttonImageId = R.drawable.ic_two_pit_tax,
            buttonText = R.string.documents_2pit,
            buttonSecondText = R.string.documents_2pit_tax,
            type = OrderType.TwoPitTax
        ),
        DocumentsButton(
            buttonImageId = R.drawable.ic_tk_copy,
            buttonText = R.string.documents_tk_copy,
            buttonSecondText = R.string.documents_tk_copy_empty,
            type = OrderType.TKCopy
        ),
        DocumentsButton(
            buttonImageId = R.drawable.ic_stdr,
            buttonText = R.string.documents_stdr,
            buttonSecondText = R.string.documents_stdr_second_line,
            type = OrderType.Stdr
        ),
        DocumentsButton(
            buttonImageId = R.drawable.ic_avg_zp_san,
            buttonText = R.string.documents_avg_zp,
            buttonSecondText = R.string.documents_avg_zp_san_second_line,
            type = OrderType.AvgZpSan
        ),
        DocumentsButton(
            buttonImageId = R.drawable.ic_avg_zp_vac,
            buttonText = R.string.documents_avg_zp,
            buttonSecondText = R.string.documents_avg_zp_vac_second_line,
            type = OrderType.AvgZpVac
        )
    )
}
