/*
 * Models one home-screen notification card and builds its title from either custom text or string
 * resources. Its ordering puts MAX_PRIORITY types after all others and dated entries after undated
 * ones. Dated entries sort by ascending date, and undated ones sort by type priority.
 */
package ru.cyrodor.employee.ui.homeScreen.model

import android.content.Context
import java.time.LocalDateTime
import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.firstCharDecapitalize
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType.Companion.MAX_PRIORITY
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard

data class HomeScreenNotification(
    val type: HomeScreenNotificationType,
    val customText: String? = null,
    val userCallName: String? = null,
    val addUserName: Boolean = true,
    val priorityDate: LocalDateTime? = null,
    var titleArgs: List<Any> = emptyList(),
    var actions: List<BubbleCard.Button> = emptyList()
) : Comparable<HomeScreenNotification> {

    /**
     * Custom text wins over resources. With a name and addUserName set, it becomes the name, a
     * comma, then the text with a lowercased first letter, e.g. "Your leave" with name X gives "X,
     * your leave"; otherwise its first letter is capitalized. Without custom text, the named
     * resource is used only when a name, titleResId and addUserName are all present, with the name
     * as the first format argument ahead of titleArgs.
     */
    fun getTitle(context: Context): String =
            customText?.let {
                if (userCallName != null && addUserName) {
                    userCallName + ", " + it.firstCharDecapitalize()
                } else {
                    it.firstCharCapitalize()
                }
            } ?: if (userCallName != null && type.titleResId != null && addUserName) {
                val args = listOf(userCallName) + titleArgs
                context.getString(type.titleResId, *args.toTypedArray())
            } else {
                val args = titleArgs
                context.getString(type.titleNoNameResId, *args.toTypedArray())
            }

    override fun compareTo(other: HomeScreenNotification): Int {
        return when {
            // A priority of MAX_PRIORITY forces a sort after everything else. When both sides
            // have it, the rules below decide their order.
            type.priority == MAX_PRIORITY && other.type.priority != MAX_PRIORITY -> Int.MAX_VALUE
            other.type.priority == MAX_PRIORITY && type.priority != MAX_PRIORITY -> -Int.MAX_VALUE
            priorityDate != null && other.priorityDate != null ->
                priorityDate.compareTo(other.priorityDate)
            priorityDate != null && other.priorityDate == null -> {
                1
            }
            priorityDate == null && other.priorityDate != null -> {
                -1
            }
            else -> type.priority.compareTo(other.type.priority)
        }
    }
}
