/*
 * Converts between JSON strings and objects with the Moshi instance fetched from Koin on every
 * call. A parse or serialize failure becomes null instead of an exception, and so does a null
 * input to the single-object reader.
 */
package ru.cyrodor.employee.core.utilities.helpers

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.java.KoinJavaComponent

object JsonConverter {
    inline fun <reified T> tryToConvertFromJson(json: String?): T? {
        json ?: return null
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        return try {
            // The adapter is built from the raw class of T, so any type arguments of T are not
            // part of it.
            moshi.adapter(T::class.java).fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }

    inline fun <reified T> tryToConvertToJson(obj: T): String? {
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        return try {
            moshi.adapter(T::class.java).toJson(obj)
        } catch (e: Throwable) {
            null
        }
    }

    inline fun <reified T> tryToConvertListFromJson(json: String): List<T>? {
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        // The List<T> type is built explicitly, and this adapter lookup sits outside the try, so
        // its exceptions propagate.
        val adapter = moshi
            .adapter<List<T>>(Types.newParameterizedType(List::class.java, T::class.java))
        return try {
            adapter.fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }
}
