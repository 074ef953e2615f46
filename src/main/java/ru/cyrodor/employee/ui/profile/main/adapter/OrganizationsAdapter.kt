/*
 * Shows organizations as GenericListItem rows in a RecyclerView and, when a click callback is
 * given, passes the tapped row's organization to it. setList replaces the whole list. A click
 * resolves its position against whatever list is current when the tap happens.
 */
package ru.cyrodor.employee.ui.profile.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.data.profile.dto.OrganizationData
import ru.cyrodor.employee.ui.core.views.GenericListItem

class OrganizationsAdapter(
    private val onClickAction: ((organization: OrganizationData) -> Unit)? = null
) : RecyclerView.Adapter<OrganizationsAdapter.OrganizationViewHolder>() {
    private var organizationList: List<OrganizationData> = emptyList()


    /**
     * The lookup happens at click time, so a click after setList returns the entry from the new
     * list.
     */
    private val onItemClick: (position: Int) -> Unit = { position ->
        onClickAction?.invoke(organizationList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        return OrganizationViewHolder(GenericListItem(context = parent.context))
    }

    override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        holder.onBind(organizationList[position])
    }

    override fun getItemCount(): Int = organizationList.size

    fun setList(list: List<OrganizationData>) {
        organizationList = list
        // Refreshes the whole list with no diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

    inner class OrganizationViewHolder(private val view: GenericListItem) : RecyclerView.ViewHolder(view) {

        init {
            // With no callback the row is made non-clickable and loses its end drawable, so it
            // does not look tappable.
            if (onClickAction == null) {
                with(view) {
                    setClickable(false)
                    setEndDrawable(null)
                }
            } else {
                view.setOnClickAction {
                    val position = absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) onItemClick(position)
                }
            }

            view.setPaddingHorizontal(getDp(20).toInt())
        }

        fun onBind(item: OrganizationData) {
            view.setTitle(item.fullTitle)
        }
    }
}
