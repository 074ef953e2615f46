/*
 * Loads a PhonebookSyncDto from one of two bundled JSON assets, one for the initial load and one
 * for an update. Each call reads the file and fetches Moshi from the global Koin container before
 * parsing. A missing file or any parse failure returns null, so Koin must already hold a Moshi
 * binding.
 */
package ru.cyrodor.employee.data.phonebook.fake

import android.content.Context

import com.squareup.moshi.Moshi

import org.koin.java.KoinJavaComponent

import ru.cyrodor.employee.core.utilities.helpers.readFromAssets
import ru.cyrodor.employee.data.phonebook.dto.PhonebookSyncDto

class PhonebookAssets(val context: Context) {
    fun getInitial(): PhonebookSyncDto? {
        val json = context.readFromAssets("initialPhonebook.json") ?: return null
        // Moshi is looked up on every call instead of being passed in.
        val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
        // Malformed asset content yields null
        return try {
            // Can also return null when the asset holds the JSON literal null.
            moshi.adapter(PhonebookSyncDto::class.java).fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }

    fun getUpdated(): PhonebookSyncDto? {
        val json = context.readFromAssets("updatedPhonebook.json") ?: return null
        val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
        // Malformed asset content yields null
        return try {
            moshi.adapter(PhonebookSyncDto::class.java).fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }
}
