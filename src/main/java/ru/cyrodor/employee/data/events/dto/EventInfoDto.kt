/*
 * Carries one event as Moshi reads it from JSON, with the date field parsed through a
 * DateString-qualified adapter, and makes it Parcelable so it can pass between Android components.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: id, date, title,
 * description, place, a presence flag and the optional media object, then the preview count
 * followed by key and value pairs. Nested EventMediaDto and EventPhotoVersions values are written
 * by their own writeToParcel and read back by their own CREATOR, so a layout change in either
 * class shifts this one too.
 */
package ru.cyrodor.employee.data.events.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.LinkedHashMap
import ru.cyrodor.employee.core.network.adapters.date.DateString

/**
 * Реализация DTO информации о событии.
 */
@JsonClass(generateAdapter = true)
data class EventInfoDto(
    /**
     * Ид. события.
     */
    @Json(name = "mediaevent_id")
    val id: String,

    /**
     * Дата события.
     */
    @DateString
    @Json(name = "date")
    val date: LocalDate,

    /**
     * Заголовок события.
     */
    @Json(name = "title")
    val title: String,

    /**
     * Описание события.
     */
    @Json(name = "description")
    val description: String,

    /**
     * Место проведения события.
     */
    @Json(name = "place")
    val place: String,

    /**
     * Данные медиа (отчеты)
     */
    @Json(name = "media")
    val mediaData: EventMediaDto?,

    /**
     * Данные фотографии события.
     */
    @Json(name = "preview")
    val preview: Map<String, EventPhotoVersions>
) : Parcelable {

    /**
     * Дата события, готовая для отображения.
     */
    val displayDate get() = date.format(DateTimeFormatter.ofPattern(EVENT_DATE_PATTERN)).orEmpty()

    /**
     * Ссылка на фотографию события, готовая для отображения.
     */
    val displayImageUrl get() = preview.entries.firstOrNull()?.value?.originImageUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // LocalDate is Serializable, so it travels as a serialized object and is cast back to
        // LocalDate on read.
        parcel.writeSerializable(date)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(place)
        // Writes 1 or 0 before the optional media so the reader knows whether a nested object
        // follows; the reader only checks for 0, so any other value means present.
        if (mediaData != null ) {
            parcel.writeInt(1)
            mediaData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many key and value pairs to consume; an
        // empty map writes just 0.
        parcel.writeInt(preview.size)
        preview.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventInfoDto> = object : Parcelable.Creator<EventInfoDto> {
            override fun createFromParcel(parcel: Parcel): EventInfoDto {
                return EventInfoDto(
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDate,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else EventMediaDto.CREATOR.createFromParcel(parcel),
                    run {
                        val previewSize = parcel.readInt()
                        // LinkedHashMap keeps the written order, so the first entry, which
                        // displayImageUrl picks, is the same after a round trip; it is presized
                        // with the count.
                        val tmpPreview = LinkedHashMap<String?, EventPhotoVersions>(previewSize)
                        repeat (previewSize) {
                            tmpPreview[parcel.readString()] = EventPhotoVersions.CREATOR.createFromParcel(parcel)
                        }
                        // readString returns a nullable String, hence the nullable key type above;
                        // the cast only changes the compile-time type.
                        @Suppress("UNCHECKED_CAST")
                        (tmpPreview as Map<String, EventPhotoVersions>)
                    }
                )
            }

            override fun newArray(size: Int): Array<EventInfoDto?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Формат отображения даты события.
         */
        const val EVENT_DATE_PATTERN = "d MMMM"
    }
}
