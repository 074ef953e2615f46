/*
 * Retrofit endpoints for payslips: one GET fetches the list of entries, and the other fetches one
 * document whose id fills the path segment.
 */
package ru.cyrodor.employee.data.payslip.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem

interface PayslipService {
    @GET("alfa/paysheets")
    suspend fun getPayslipList(): Response<List<PayslipListItem>>

    @GET("alfa/paysheets/{paysheet_id}")
    suspend fun getPayslipInfo(@Path("paysheet_id") payslipId: String): Response<PayslipDocument>
}
