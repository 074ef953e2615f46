/*
 * Shortcuts over a FastAdapter ModelAdapter's item list and over view holders built from view
 * bindings.
 */
package ru.cyrodor.employee.core.utilities.fastAdapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import android.view.View

operator fun <Model, Item : IItem<out RecyclerView.ViewHolder>> ModelAdapter<Model, Item>?.get(index: Int): Item? {
    // A null adapter gives null, but an out-of-range index still throws from the list get.
    return this?.itemList?.items?.get(index)
}

fun <Model, Item : GenericItem> ModelAdapter<Model, Item>.forEachIndexed(action: (index: Int, item: Item) -> Unit) =
    this.itemList.items.forEachIndexed(action)

inline fun <reified T : ViewBinding> RecyclerView.ViewHolder.asBinding(block: (T) -> View): View? {
    // Reified T lets the binding type be checked at runtime; other holders or bindings yield null.
    return if (this is BindingViewHolder<*> && binding is T) {
        block(binding as T)
    } else {
        null
    }
}
