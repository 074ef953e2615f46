/*
 * Defines a closed set of screen targets as Parcelable values, so a target can be stored in a
 * Bundle or saved state and restored. Screens that take no input are data objects, and screens
 * that need an id, guid or user carry it as a constructor field.
 */
package ru.cyrodor.employee.ui.generalContainer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination

/**
 * Because the class is sealed, an exhaustive `when` over Destination must handle every subclass
 * declared here.
 */
sealed class Destination: Parcelable {

    @Parcelize
    data object BonusCard : Destination()

    @Parcelize
    data object Privileges : Destination()

    @Parcelize
    data class PrivilegeOrderInfo(val guid: String): Destination()

    @Parcelize
    data object Beginner : Destination()

    /**
     * startDest defaults to null when no inner document screen is given.
     */
    @Parcelize
    data class Documents(val startDest: DocumentDestination? = null): Destination()

    @Parcelize
    data object EventsSchedule : Destination()

    @Parcelize
    data object Hotline : Destination()

    @Parcelize
    data object Phonebook : Destination()

    @Parcelize
    data class HotlineResponse(val id: Long) : Destination()

    @Parcelize
    data class HotlineRating(val id: Long) : Destination()

    @Parcelize
    data class PhonebookDepartmentInfo(val id: Long) : Destination()

    @Parcelize
    data class PhonebookEmployeeInfo(val id: Long) : Destination()

    /**
     * The code does not check that isUserAuthorized and authUser agree, and authUser may stay
     * null.
     */
    @Parcelize
    data class Support(val isUserAuthorized: Boolean, val authUser: AuthUser? = null): Destination()

    @Parcelize
    data object QRCode : Destination()

    @Parcelize
    data object Profile : Destination()
}
