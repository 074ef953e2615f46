/*
 * Reads bundled JSON files through readFromAssets and parses them with the Moshi instance that
 * Koin supplies on every call. The three list readers fall back to an empty list when
 * readFromAssets returns null, when parsing throws, or when parsing yields null. getOrderPrepare
 * returns null in those cases, so its caller can report an error.
 */
package ru.cyrodor.employee.data.privileges.fakeRepository

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.utilities.helpers.readFromAssets
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegeInfoDto
import ru.cyrodor.employee.data.privileges.dto.PrivilegePrepareOrder

class PrivilegesAssets(private val context: Context) {

    // Unreadable or missing asset files yield an empty list
    fun getAcceptablePrivileges(): List<PrivilegeGroupDto> {
        return context.readFromAssets("acceptablePrivileges.json")?.let { content ->
            val adapter: JsonAdapter<List<PrivilegeGroupDto>> = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                .adapter(Types.newParameterizedType(List::class.java, PrivilegeGroupDto::class.java))
            // Any Throwable from parsing, such as malformed JSON or a type mismatch, becomes null,
            // and the elvis below turns that null into an empty list. An asset that contains JSON
            // null ends up the same way.
            try {
                adapter.fromJson(content)
            } catch (e: Throwable) {
                null
            } ?: emptyList()
        } ?: emptyList()
    }

    fun getPrivilegeList(): List<PrivilegeInfoDto> {
        // Each call reads and parses the file again, and FakePrivilegesRepository keeps the result
        // of its single call.
        return context.readFromAssets("privileges.json")?.let { content ->
            val adapter: JsonAdapter<List<PrivilegeInfoDto>> = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                .adapter(Types.newParameterizedType(List::class.java, PrivilegeInfoDto::class.java))
            try {
                adapter.fromJson(content)
            } catch (e: Throwable) {
                null
            } ?: emptyList()
        } ?: emptyList()
    }

    fun getOrderPrepare(): PrivilegePrepareOrder? {
        // There is no empty default here, so a missing file, a parse failure or JSON null each
        // return null.
        return context.readFromAssets("privilegeOrderSpecifications.json")
            ?.let { content ->
                val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                try {
                    moshi.adapter(PrivilegePrepareOrder::class.java).fromJson(content)
                } catch (e: Throwable) {
                    null
                }
            }
    }

    fun getAllOrders(): List<UserOrderDto> {
        // A read failure, a parse exception or a null result each give an empty list, as in the
        // other list readers.
        return context.readFromAssets("privilegeOrders.json")
            ?.let { content ->
                val adapter: JsonAdapter<List<UserOrderDto>> = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    .adapter(Types.newParameterizedType(List::class.java, UserOrderDto::class.java))
                try {
                    adapter.fromJson(content)
                } catch (e: Throwable) {
                    null
                } ?: emptyList()
            } ?: emptyList()
    }
}
