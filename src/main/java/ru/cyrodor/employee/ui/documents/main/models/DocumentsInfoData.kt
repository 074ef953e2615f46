/*
 * Converts an OrderType into ready-to-show title and description strings by mapping the type to
 * string resource ids and resolving them with a Context.
 */
package ru.cyrodor.employee.ui.documents.main.models

import android.content.Context
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderType

data class DocumentsInfoData(val title: String, val about: String) {

  companion object {
    fun from(type: OrderType, context: Context): DocumentsInfoData {
      val titleRes = getTitleResId(type)
      val aboutRes = getAboutResId(type)
      // A type with no mapping yields null resource ids, which become empty strings rather than
      // nulls.
      return DocumentsInfoData(
        title = titleRes?.let { context.getString(it) }.orEmpty(),
        about = aboutRes?.let { context.getString(it) }.orEmpty()
      )
    }

    /**
     * Every type not listed here falls to null, and so gets an empty title.
     */
    private fun getTitleResId(type: OrderType): Int? = when (type) {
      OrderType.TwoPitStandard -> R.string.documents_2pit_standard_title
      OrderType.TwoPitTax -> R.string.documents_2pit_tax_title
      OrderType.TKCopy -> R.string.documents_tk_copy_title
      OrderType.Stdr -> R.string.documents_stdr_title
      OrderType.AvgZpSan -> R.string.documents_avg_zp_san_title
      OrderType.AvgZpVac -> R.string.documents_avg_zp_vac_title
      else -> null
    }

    /**
     * Some types share a description. TwoPitTax reuses the TwoPitStandard text, and AvgZpSan and
     * AvgZpVac share one.
     */
    private fun getAboutResId(type: OrderType): Int? = when (type) {
      OrderType.TwoPitStandard -> R.string.documents_2pit_standard_service_description
      OrderType.TwoPitTax -> R.string.documents_2pit_standard_service_description
      OrderType.TKCopy -> R.string.documents_tk_copy_service_description
      OrderType.Stdr -> R.string.documents_stdr_service_description
      OrderType.AvgZpSan -> R.string.documents_avg_zp_service_description
      OrderType.AvgZpVac -> R.string.documents_avg_zp_service_description
      else -> null
    }
  }

}
