/*
 * Serves orders and form field data from JSON files in the app's assets, parsing each with a Moshi
 * instance fetched from Koin on every call. Each method reads its file, parses it and catches any
 * Throwable from parsing. A null from readFromAssets or unparsable JSON becomes an empty list or a
 * prebuilt blank value. The blank values are built once in init, so their dates reflect when this
 * instance was created, not when a method is called.
 */
package ru.cyrodor.employee.data.documents.fakeRepository

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.time.LocalDate
import java.time.LocalDateTime

import org.koin.java.KoinJavaComponent

import ru.cyrodor.employee.core.utilities.helpers.readFromAssets
import ru.cyrodor.employee.data.documents.dto.DataForFieldsResultDto
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.data.documents.dto.OrderStatusDto
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.Specifications
import ru.cyrodor.employee.data.documents.dto.StatusDescription
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.ui.documents.order.models.DataForFields

class DocumentAssets(val context: Context) {

    private val blankOrder: UserOrderDto
    private val blankDataForFields: DataForFields
    private val blankDataForFieldsJson: DataForFieldsJson
    /**
     * Blank order: created now, responded and closed one day later, solved two days later, with
     * empty strings for text, type AvgZpSan and status NEW.
     */
    init {
        val currentDate = LocalDateTime.now()
        blankOrder = UserOrderDto("", currentDate, LocalDateTime.now().plusDays(1L),
                "", "", LocalDateTime.now().plusDays(1L), LocalDateTime.now().plusDays(2L),
                "", null, OrderType.AvgZpSan, OrderStatusDto(
                "", "", StatusDescription(null, ""),
                false, false, true, null, null, OrderStatus.NEW), null
        )
        blankDataForFields = DataForFields(emptyList(), emptyList(), emptyList(), emptyList(),
                LocalDate.now(), LocalDate.now().plusDays(1L), "", "", emptyList())
        // Used when dataForFields.json has no entry for the requested type; unlike
        // blankDataForFields, its data still goes through DataForFields.from.
        blankDataForFieldsJson = DataForFieldsJson("", DataForFieldsResultDto("",
                "", "",
                Specifications(null, emptyList(), null,
                        null, null, null, emptyList())))
    }

    /**
     * A JSON null in the file and a parse failure both yield null, which becomes an empty list.
     */
    fun getOrders(): List<UserOrderDto> =
            readFromAssets(context, "orders.json")?.let {
                val adapter: JsonAdapter<List<UserOrderDto>> =
                        KoinJavaComponent.get<Moshi>(Moshi::class.java)
                                .adapter(Types.newParameterizedType(List::class.java,
                                        UserOrderDto::class.java))
                try {
                    adapter.fromJson(it)
                } catch (e: Throwable) {
                    null
                }
            } ?: emptyList()

    fun getAcceptableOrders(): List<String> =
            readFromAssets(context, "acceptableOrders.json")?.let {
                val adapter: JsonAdapter<List<String>> =
                        KoinJavaComponent.get<Moshi>(Moshi::class.java)
                                .adapter(Types.newParameterizedType(List::class.java,
                                        String::class.java))
                try {
                    adapter.fromJson(it)
                } catch (e: Throwable) {
                    null
                }
            } ?: emptyList()

    /**
     * Picks the first entry whose type equals typeOfOrder. A missing match or a failed parse
     * converts blankDataForFieldsJson, and only a null from readFromAssets returns
     * blankDataForFields directly. For example, a typeOfOrder absent from the file yields
     * DataForFields.from applied to the blank specifications.
     */
    fun getDataForFields(typeOfOrder: String): DataForFields =
            readFromAssets(context, "dataForFields.json")?.let { json ->
                val adapter: JsonAdapter<List<DataForFieldsJson>> =
                        KoinJavaComponent.get<Moshi>(Moshi::class.java)
                                .adapter(Types.newParameterizedType(List::class.java,
                                        DataForFieldsJson::class.java))
                val jsons = try {
                    adapter.fromJson(json)
                } catch (e: Throwable) {
                    null
                }
                (jsons ?: emptyList()).find { it.type == typeOfOrder } ?: blankDataForFieldsJson
            }?.let { DataForFields.from(it.data) } ?: blankDataForFields

    /**
     * newOrder.json holds a list and only its first element is used. An empty list, a parse
     * failure or a null read all return the same blankOrder instance.
     */
    fun getNewOrder(): UserOrderDto =
            readFromAssets(context, "newOrder.json")?.let {
                val adapter: JsonAdapter<List<UserOrderDto>> =
                        KoinJavaComponent.get<Moshi>(Moshi::class.java)
                                .adapter(Types.newParameterizedType(List::class.java,
                                        UserOrderDto::class.java))
                try {
                    adapter.fromJson(it)
                } catch (e: Throwable) {
                    null
                }
            }?.firstOrNull() ?: blankOrder
}
