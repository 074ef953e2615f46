/*
 * Serves document orders from an in-memory list seeded from a DocumentAssets instance. Each
 * DocumentsRepository call waits on a coroutine delay and then wraps its result in ApiResponse.
 * New orders are appended to the list, while read and cancel replace the list with an updated
 * copy, so later calls see both kinds of change.
 */
package ru.cyrodor.employee.data.documents.fakeRepository

import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderCreatedResult
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.data.documents.dto.SpecificationDto
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.domain.documents.repository.DocumentsRepository
import ru.cyrodor.employee.ui.documents.order.models.DataForFields
import java.util.UUID

/**
 * documents supplies the seed orders, the acceptable order names, the per-type field data and the
 * template copied for each new order.
 */
class FakeDocumentsRepository(
    val documents: DocumentAssets
) : SuperRepository(), DocumentsRepository {

    /**
     * A new list built from documents.orders, so additions here leave the asset list itself
     * unchanged.
     */
    private var orders: MutableList<UserOrderDto> =
        mutableListOf<UserOrderDto>().apply { addAll(documents.orders) }

    override suspend fun receiveAcceptableOrders(): ApiResponse<List<String>> {
        delay(2_000L)
        return ApiResponse.Success(documents.acceptableOrders)
    }

    override suspend fun getProgressOrders(): ApiResponse<List<SmallDocumentOrder>> {
        // DELAY/10 is 5_000 / 10 = 500 ms. Each entry keeps only the id, unread flag and order
        // type.
        delay((DELAY/10))
        return ApiResponse.Success(orders.map { SmallDocumentOrder(it.id, it.isUnread, it.orderType) })
    }

    override suspend fun receiveDataForFields(typeOfOrder: String): ApiResponse<DataForFields?> {
        delay(DELAY)
        // A null result from getDataForFields is still wrapped as Success.
        return ApiResponse.Success(documents.getDataForFields(typeOfOrder))
    }

    override suspend fun receiveUserOrders(): ApiResponse<List<UserOrderDto>> {
        delay(DELAY)

        // Returns the live list itself. readOrder and cancelOrder swap in a new list, so a caller
        // holding this reference misses their edits but sees orders added later.
        return ApiResponse.Success(orders)
    }

    override suspend fun sendRegisterRequest(
        orderType: OrderType,
        comment: String?,
        specifications: List<SpecificationDto>
    ): ApiResponse<OrderCreatedResult> {
        delay(DELAY)
        // Copies the asset template with a fresh random UUID and a full name chosen by
        // orderType.type; a type not listed below gets the fallback text.
        val newOrder =
            documents.newOrder.copy(
                id = UUID.randomUUID().toString(),
                orderType = orderType,
                fullname = when (orderType.type) {
                    "2ndfl" ->
                        "Справка о доходах физического лица (2-НДФЛ) по месту требования (банк, " +
                                "ипотека и т.д., кроме налоговой)"

                    "2ndfl_fns" -> "2-НДФЛ для налоговой"
                    "salary_visa" -> "Справка о средней заработной плате"
                    "salary_sanatorium" ->
                        "Справка о средней заработной плате для оформления путевки в санаторий"
                    "stdr" -> "Получить сведения о трудовой деятельности в электронном виде (форма СТД-Р)"
                    "tk_copy" -> "Получить копию трудовой книжки"
                    else -> "Order type unknown, stub incorrect"
                }
            )
        // Added in place, so the new order shows up in every later lookup.
        orders.add(newOrder)
        return ApiResponse.Success(OrderCreatedResult(newOrder.id))
    }

    override suspend fun receiveUserOrder(orderId: String): ApiResponse<UserOrderDto> {
        delay(DELAY)
        return try{
            // first throws NoSuchElementException when no id matches, and the catch turns it into
            // an Error response.
            ApiResponse.Success(orders.first { it.id == orderId })
        }catch (e: Exception){
            ApiResponse.Error(ErrorManagerError.ThrowableError(e))
        }
    }

    override suspend fun readOrder(orderId: String): ApiResponse<Unit> {
        delay(DELAY)
        // Rebuilds the list, clearing unread only on the matching order; an unknown id changes
        // nothing and still reports Success.
        orders = mutableListOf<UserOrderDto>().apply {
            addAll(orders.map {
                if(it.id == orderId) it.copy(status = it.status.copy(unread = false))
                else it
            })
        }
        return ApiResponse.Success(Unit)
    }

    override suspend fun cancelOrder(id: String): ApiResponse<Unit> {
        delay(DELAY)
        // Same rebuild as readOrder but setting only statusText; the unread flag is left as it
        // was.
        orders = mutableListOf<UserOrderDto>().apply {
            addAll(orders.map {
                if(it.id == id) it.copy(status =
                it.status.copy(statusText = "Отменено")
                )
                else it
            })
        }
        return ApiResponse.Success(Unit)
    }

    override suspend fun getFilesInfo(id: String): ApiResponse<List<DocumentFileInfo>> {
        delay(DELAY)
        // The same four entries for any id, each with size 1000.
        return ApiResponse.Success(listOf(
            DocumentFileInfo(
                "id1", "filename.pdf", 1000
            ),
            DocumentFileInfo(
                "id2", "filename2.xlsx", 1000
            ),
            DocumentFileInfo(
                "id3", "filename3.doc", 1000
            ),
            DocumentFileInfo(
                "id4", "filename4.txt", 1000
            )
        ))
    }

    override suspend fun downloadFile(orderId: String, fileId: String): ApiResponse<ResponseBody> {
        delay(3_000L)
        return ApiResponse.Error(ErrorManagerError.ThrowableError(Exception("error")))
    }


    companion object{
        /**
         * Default wait in milliseconds for most calls.
         */
        const val DELAY = 5_000L
    }
}
