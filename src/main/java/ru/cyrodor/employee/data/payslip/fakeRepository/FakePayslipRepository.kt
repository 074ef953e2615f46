/*
 * Serves payslip data from bundled assets while imitating a slow, unreliable network: each request
 * waits a random time and fails at random. Document lookups check PayslipCache first and store
 * only successful responses, so a failed attempt can be retried.
 */
package ru.cyrodor.employee.data.payslip.fakeRepository

import kotlin.random.Random
import kotlinx.coroutines.delay
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.payslip.cache.PayslipCache
import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem
import ru.cyrodor.employee.domain.payslip.repository.PayslipRepository

class FakePayslipRepository(
    assets: PayslipAssets,
    private val payslipCache: PayslipCache
) : PayslipRepository {

    /**
     * Both lists are read once, at construction, and kept for the repository's lifetime.
     */
    private val payslipList: List<PayslipListItem> = assets.getPayslipList()
    private val payslipDocuments: List<PayslipDocument> = assets.getPayslipDocuments()

    override suspend fun getPayslipList(): ApiResponse<List<PayslipListItem>> {
        // The upper bound is exclusive, so the wait is from 500 ms to just under 2000 ms.
        delay(Random.nextLong(500, 2000))
        // About half of the calls return the error instead of the list.
        return if (Random.nextBoolean()) ApiResponse.Success(payslipList)
        else ApiResponse.Error(ErrorManagerError.StringError("Loading error"))
    }

    override suspend fun getPayslipInfo(id: String): ApiResponse<PayslipDocument> {
        // A cache hit returns at once and skips both the delay and the random failure.
        payslipCache.get(id)?.let { return ApiResponse.Success(it) }

        val response = requestPayslipDocument(id)
        if (response is ApiResponse.Success) {
            payslipCache.put(response.data)
        }
        return response
    }

    suspend fun requestPayslipDocument(id: String): ApiResponse<PayslipDocument> {
        delay(Random.nextLong(200, 2000))

        // A false coin flip and an id missing from the assets both end in the same "not found"
        // error.
        val doc = if (Random.nextBoolean()) {
            payslipDocuments.firstOrNull { it.id == id }
        } else {
            null
        }

        return if (doc != null) {
            ApiResponse.Success(doc)
        } else {
            ApiResponse.Error(ErrorManagerError.ThrowableError(Exception("not found")))
        }
    }

    override fun clearCache() {
        payslipCache.clear()
    }
}
