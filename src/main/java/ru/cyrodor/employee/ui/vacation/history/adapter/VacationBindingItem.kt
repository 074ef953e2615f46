/*
 * Shows one VacationListItem as a FastAdapter row in a GenericListItem built in code. FastAdapter
 * calls createView, then getViewHolder, then bindView. bindView fills the title and two chips: the
 * status, then the creation date.
 */
package ru.cyrodor.employee.ui.vacation.history.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import java.time.format.DateTimeFormatter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setPaddingHorizontal
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.vacation.history.model.VacationListItem
import ru.cyrodor.employee.ui.vacation.history.model.VacationStatus

class VacationBindingItem(
    val info: VacationListItem
) : AbstractItem<VacationBindingItem.VacationItemViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.view_generic_list_item

    /**
     * FastAdapter uses this value to tell this item kind apart from others. A resource id keeps it
     * unique.
     */
    override val type: Int
        get() = R.id.vacation_history_list_item

    /**
     * Builds the row in code and pads it horizontally by 20 dp, converted to pixels.
     */
    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return GenericListItem(ctx).apply {
            setPaddingHorizontal(20.dp.toInt())
        }
    }

    override fun getViewHolder(v: View): VacationItemViewHolder {
        // The cast holds because createView always returns a GenericListItem.
        return VacationItemViewHolder(v as GenericListItem)
    }

    class VacationItemViewHolder(
        val view: GenericListItem
    ) : FastAdapter.ViewHolder<VacationBindingItem>(view) {

        override fun bindView(item: VacationBindingItem, payloads: List<Any>) {
            val vacationItem = item.info
            view.setTitle(item.info.title)
            // The date chip uses a two-digit day, the full month name in the default locale and a
            // four-digit year.
            view.setChips(
                listOf(
                    GenericListItemChipModel(
                        name = vacationItem.status.string,
                        type = when (vacationItem.status) {
                            // Approved and rejected get distinct chip styles, and any other status
                            // gets the default.
                            VacationStatus.APPROVED -> ChipType.CHECKED
                            VacationStatus.REJECTED -> ChipType.WARNING
                            else -> ChipType.DEFAULT
                        }
                    ),
                    GenericListItemChipModel(
                        name = vacationItem.createdOn.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")),
                        type = ChipType.DEFAULT
                    )
                )
            )
        }

        /**
         * Nothing is cleared here because the next bindView replaces the title and the chips.
         */
        override fun unbindView(item: VacationBindingItem) {}
    }
}
