/*
 * Takes the Moshi that networkModule provides from a standalone Koin application and checks it
 * against the server's field names. Both sign-in request bodies must serialize to exact JSON
 * strings. User info with extended companies, and a list of organization cabinets, must decode
 * with nested hire types, nullable dates and nullable names.
 */
package ru.cyrodor.employee.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.koinApplication
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.body.SendAuthBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthCodeBody
import ru.cyrodor.employee.data.profile.dto.HireType
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.di.modules.networkModule

/**
 * Bodies and answers through the app's own Moshi, which has no reflection or codegen fallback.
 */
class JsonBodiesTest {
    /**
     * koinApplication builds an isolated container, so no global Koin has to be started or stopped
     * around these tests.
     */
    private val moshi = koinApplication { modules(networkModule) }.koin.get<Moshi>()

    private val user = AuthUser("123-456-789 01", "79001234567", "Petrov", "Ivan", "")

    @Test
    fun loginBodiesUseTheServersNames() {
        // Whole strings are compared, so key order matters. The code request body carries only
        // confirm_type, while the login body puts confirm_code before it.
        assertEquals(
            """{"snils":"123-456-789 01","phone":"79001234567","surname":"Petrov","name":"Ivan",""" +
                """"patronymic":"","confirm_type":"CALL"}""",
            moshi.adapter(SendAuthCodeBody::class.java).toJson(SendAuthCodeBody(user, "CALL"))
        )
        assertEquals(
            """{"snils":"123-456-789 01","phone":"79001234567","surname":"Petrov","name":"Ivan",""" +
                """"patronymic":"","confirm_code":"123456","confirm_type":"SMS"}""",
            moshi.adapter(SendAuthBody::class.java).toJson(SendAuthBody(user, "123456", "SMS"))
        )
    }

    @Test
    fun userInfoWithCompaniesAndCabinetsAreRead() {
        val info = moshi.adapter(User::class.java).fromJson(
            """{"name":"Ivan","surname":"Petrov","patronymic":null,"phone":"79001234567",
              "is_phone_matched":true,"extended_companies":[{"code":"0009","name":"Oil",
              "hire_date":"2021-06-01T00:00:00Z","fire_date":null,"hire_type":{"id":2,"name":"External"}}]}"""
        )!!
        val company = info.organizationsData.single()
        assertEquals(HireType(2, "External"), company.hireType)
        assertEquals(null, company.fireDate)
        // The hire date is read from a UTC timestamp; the assertion only bounds it by the next day
        // rather than fixing an exact time.
        assertEquals(true, company.hireDate.isBefore(LocalDateTime.of(2021, 6, 2, 0, 0)))

        val cabinets = moshi.adapter<List<OrganizationCabinet>>(
            Types.newParameterizedType(List::class.java, OrganizationCabinet::class.java)
        ).fromJson("""[{"id":12,"code":"0009","name":"Oil"},{"id":13,"code":"0023","name":null}]""")
        assertEquals(listOf(OrganizationCabinet(12, "0009", "Oil"), OrganizationCabinet(13, "0023", null)), cabinets)
    }
}
