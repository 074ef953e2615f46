/*
 * Lets ListAdapter match items between lists by privilege id and decide whether to rebind by
 * comparing the whole search model.
 */
package ru.cyrodor.employee.ui.privileges.list.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeSearchModel

internal class PrivilegeListDiffUtil : DiffUtil.ItemCallback<PrivilegeSearchModel>() {

    override fun areItemsTheSame(oldItem: PrivilegeSearchModel, newItem: PrivilegeSearchModel) =
        oldItem.data.id == newItem.data.id

    /**
     * Comparing the whole wrapper lets a change in the search query alone trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: PrivilegeSearchModel, newItem: PrivilegeSearchModel) =
        oldItem == newItem
}
