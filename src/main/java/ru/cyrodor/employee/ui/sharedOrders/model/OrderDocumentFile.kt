package ru.cyrodor.employee.ui.sharedOrders.model

import android.content.Context

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.ui.core.models.DocumentFileI

/**
 * Класс, описывающий файл зкаазаря
 *
 * @property index номер файла в заказе, добавляется к имени файла
 * @property fileId идентификатор файла
 * @property extension расширение файла, например pdf
 * */
data class OrderDocumentFile(
    override val fileId: String,
    override val extension: String?,
    val orderType: OrderType
) : DocumentFileI {

    /**
     * Declared in the body, so index is left out of equals, hashCode, copy and toString, and a
     * copy starts with it null.
     */
    var index: Int? = null

    /**
     * Получить id заголовка для файла по типу заказа
     * */
    private fun getOrderTypeStrId() =
        if (orderType == OrderType.Privilege) R.string.privilege_order_info_file_name
        else orderType.strId

    /**
     * Получить имя файла для сохранения файла на устройстве
     * */
    override fun getFilename(context: Context): String {
        // Hyphens are removed from the title and whitespace runs become underscores, so the index
        // suffix is the only hyphen. A title of "Order type A" with index 2 and extension pdf
        // gives "Order_type_A-2.pdf".
        return context
            .getString(getOrderTypeStrId())
            .replace("-", "")
            .replace("\\s+".toRegex(), "_")
            .plus(if (index != null) "-$index" else "")
            .plus(".$extension")
    }

    /**
     * getExtension keeps the text after the last dot. A name with no dot is returned whole.
     * "file.PDF " becomes "pdf".
     */
    companion object {
        /**
         * Получить из входящих данных о файле файл заказа
         *
         * @param dto информация о файле из сети
         * @param orderType тип заказа, нужно, чтоб файл мог правельно сохранить свое имя
         * */
        fun from(dto: DocumentFileInfo, orderType: OrderType) = OrderDocumentFile(
            fileId = dto.fileId,
            extension = getExtension(dto.filename),
            orderType = orderType
        )

        /**
         * Получить расширение из имени файла: часть после последней точки,
         *  в нижнем регистре и без пробелов по краям
         *
         * @param filename имя файла содержащее расширение, например 'file.pdf'
         * */
        private fun getExtension(filename: String) = filename
            .split('.')
            .last()
            .lowercase()
            .trim()
    }
}
