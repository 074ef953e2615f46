/*
 * RecyclerView adapter that shows employee contacts as rows with name, job position and a round
 * avatar image. setItems swaps in a whole new list, onBindViewHolder fills a holder from the item
 * at its position, and onViewRecycled empties the holder again. A row click goes from the holder's
 * root view to onItemClick, which looks up the current item by position and hands it to the
 * optional listener. Each holder keeps its own ContactAvatarDrawable, built from the contact's
 * name, and shows it when there is no photo or while a photo loads.
 */
package ru.cyrodor.employee.ui.phonebook.main.recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal
import ru.cyrodor.employee.databinding.ListItemPhoneContactBinding
import ru.cyrodor.employee.ui.phonebook.utils.ContactAvatarDrawable

class PhonebookContactAdapter(
    private val onContactClickListener: ((EmployeeMinimal) -> Unit)? = null
) : RecyclerView.Adapter<PhonebookContactAdapter.ContactViewHolder>() {

    /**
     * Replaced only as a whole by setItems; binding and click handling both index into it by
     * adapter position.
     */
    private var items: List<EmployeeMinimal> = emptyList()

    /**
     * The item is looked up when the click happens, not when the row is bound, so a click after
     * setItems resolves against the new list; with no listener a click does nothing.
     */
    private val onItemClick: (Int) -> Unit = { position ->
        onContactClickListener?.invoke(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(
            ListItemPhoneContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun onViewRecycled(holder: ContactViewHolder) {
        holder.onUnbind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each call re-binds every visible row, because no diff is computed between the old and the
     * new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<EmployeeMinimal>) {
        items = list
        notifyDataSetChanged()
    }

    inner class ContactViewHolder(
        private val binding: ListItemPhoneContactBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused for every contact bound to it, with only the name
         * changed.
         */
        private val avatarDrawable = ContactAvatarDrawable(binding.root.context).apply {
            setAvatarType(ContactAvatarDrawable.Type.Small)
        }

        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is NO_POSITION (-1) when the holder has no valid
                // position, for example while it is being removed; the check keeps items from
                // being indexed with -1.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(position)
            }
        }

        fun onBind(item: EmployeeMinimal) {
            binding.name.text = item.name
            binding.position.text = item.jobPosition
            avatarDrawable.setName(item.name)
            // The same avatar serves as the direct image, the load placeholder and the error
            // image.
            val avatar = avatarDrawable.getAvatarDrawable()
            // When imageUrl is null no load starts; any pending load is cleared and the icon
            // shows the avatar.
            if (item.imageUrl == null) {
                Glide.with(binding.icon).clear(binding.icon)
                binding.icon.setImageDrawable(avatar)
            }
            // DiskCacheStrategy.DATA keeps the original downloaded data on disk, and circleCrop
            // shows the photo in a circle like the avatar.
            item.imageUrl?.let {
                ImageLoader.instance().load(
                    binding.icon, it, RequestOptions()
                        .circleCrop()
                        .error(avatar)
                        .placeholder(avatar)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
            }
        }

        /**
         * Resets the row to an avatar with no name, so a recycled row never briefly shows the
         * previous contact.
         */
        fun onUnbind() {
            binding.name.text = null
            binding.position.text = null
            avatarDrawable.setName(null)
            binding.icon.setImageDrawable(avatarDrawable.getAvatarDrawable())
        }
    }

}
