/*
 * Row models for a contact's info list, covering section headers, single details and multi-item
 * details. ListDetail turns a clicked row index into that item's key and passes it to onItemClick.
 */
package ru.cyrodor.employee.ui.phonebook.contact.model

import android.text.Spanned
import android.widget.TextView
import androidx.annotation.StringRes

sealed class ContactInfoListItem {

    data class Header(
        @StringRes val titleId: Int
    ) : ContactInfoListItem()

    data class Detail(
        val title: String,
        val iconId: Int
    ) : ContactInfoListItem() {

        /**
         * This is declared in the body rather than the primary constructor, so equals, hashCode
         * and copy ignore it, and a copy has no getter.
         */
        private var formattedTitleGetter: ((TextView) -> Spanned)? = null

        constructor(
            title: String,
            iconId: Int,
            getter: ((TextView) -> Spanned)
        ) : this(title, iconId) {
            this.formattedTitleGetter = getter
        }

        fun getFormattedTitleGetter() = formattedTitleGetter
    }

    data class ListDetail<Key, Value : CharSequence>(
        val items: List<Item<Key, Value>>,
        val iconId: Int
    ) : ContactInfoListItem() {

        /**
         * It does nothing until a caller assigns a handler.
         */
        var onItemClick: (Key) -> Unit = {}

        /**
         * The index must be within items.
         */
        fun onItemClickAction(index: Int) = onItemClick(items[index].key)

        data class Item<Key, Value>(
            val key: Key,
            val value: Value
        )
    }
}
