/*
 * Row that shows data.list as a set of chips inside a title-less GenericListItem. Its type becomes
 * the _last id when data.isLastItem, which PersonalDataItemDecoration uses to add a divider and a
 * bottom gap. createView fixes the padding. The holder's init zeroes the bottom margin once per
 * view, and bindView and unbindView fill and clear the chips.
 */
package ru.cyrodor.employee.ui.profile.personalData.list.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel
import ru.cyrodor.employee.ui.core.views.GenericListItem
import ru.cyrodor.employee.ui.profile.personalData.model.PersonalDataListItem

class PersonalDataValueListAbstractItem(val data: PersonalDataListItem.ValueList) :
    AbstractItem<PersonalDataValueListAbstractItem.ValueListViewHolder>() {
    override val type: Int =
        if (data.isLastItem) R.id.list_item_personal_data_value_list_last else R.id.list_item_personal_data_value_list
    override val layoutRes: Int = R.layout.view_generic_list_item
    override var identifier: Long = data.hashCode().toLong()

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val view = GenericListItem(ctx).apply {
            setTitle(null)
        }
        // Start padding is 55 units against 20 on the end, with 13 on top and none at the bottom.
        view.setPadding(
            55.getDp().toInt(),
            13.getDp().toInt(),
            20.getDp().toInt(),
            0
        )

        return view
    }

    override fun getViewHolder(v: View) = ValueListViewHolder(v as GenericListItem)

    class ValueListViewHolder(val view: GenericListItem) : FastAdapter.ViewHolder<PersonalDataValueListAbstractItem>(view) {

        init {
            // Requires the view to already carry ConstraintLayout.LayoutParams when the holder is
            // created; any other type, or none, makes the cast throw. Reassigning the params makes
            // the zeroed bottom margin take effect.
            view.layoutParams = view.layoutParams.let {
                it as ConstraintLayout.LayoutParams
                it.bottomMargin = 0
                it
            }
        }

        override fun bindView(item: PersonalDataValueListAbstractItem, payloads: List<Any>) {
            // Reset on every bind, so the row never reacts to taps whatever state the recycled
            // view had.
            view.isClickable = false
            // Each string becomes one DEFAULT chip, so a three-element list gives three chips and
            // an empty list gives none.
            view.setChips(item.data.list.map { GenericListItemChipModel(it, ChipType.DEFAULT) })
        }

        override fun unbindView(item: PersonalDataValueListAbstractItem) {
            // Removing the chips keeps a recycled holder from showing the previous row's values.
            view.clearChips()
        }
    }
}
