/*
 * Reads the bundled payslip JSON files and parses each into a list, using the Moshi instance
 * resolved from Koin at call time. Both methods fall back to an empty list when readFromAssets
 * gives null, when parsing yields null or when parsing throws.
 */
package ru.cyrodor.employee.data.payslip.fakeRepository

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.utilities.helpers.readFromAssets
import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem

class PayslipAssets(private val context: Context) {

    fun getPayslipList(): List<PayslipListItem> {
        return context.readFromAssets("payslipList.json")
            ?.let { json ->
                val adapter: JsonAdapter<List<PayslipListItem>> = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    .adapter(Types.newParameterizedType(List::class.java, PayslipListItem::class.java))
                // Malformed JSON yields an empty list
                try {
                    adapter.fromJson(json)
                } catch (e: Throwable) {
                    null
                }
            }
            .orEmpty()
    }

    fun getPayslipDocuments(): List<PayslipDocument> {
        return context.readFromAssets("payslipDocument.json")
            ?.let { json ->
                val adapter: JsonAdapter<List<PayslipDocument>> = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    .adapter(Types.newParameterizedType(List::class.java, PayslipDocument::class.java))
                // Same fallback as getPayslipList: a parse failure gives an empty document list.
                try {
                    adapter.fromJson(json)
                } catch (e: Throwable) {
                    null
                }
            }
            .orEmpty()
    }
}
