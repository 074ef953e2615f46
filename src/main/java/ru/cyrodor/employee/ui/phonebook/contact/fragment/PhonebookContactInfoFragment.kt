/*
 * Shows one phonebook contact: the navigation id goes to the view model, its contactInfo flow is
 * collected while the view is started, and each non-null value is rendered into header views and a
 * recycler list of detail rows. Detail rows come from getDetails with callbacks that open the
 * dialer, the mail app or a department screen, and each tap reports an analytics event. The
 * favorite toggle writes to the view model, and the add button turns the current contact into a
 * system contact-insert intent.
 */
package ru.cyrodor.employee.ui.phonebook.contact.fragment

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.image.ImageLoader
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeStartActivity
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenEmailIntent
import ru.cyrodor.employee.core.utilities.fragmentExtensions.startOpenPhoneIntent
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentPhonebookContactInfoBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.phonebook.contact.getDetails
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfo
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfoListItem
import ru.cyrodor.employee.ui.phonebook.contact.recycler.ContactDetailAbstractItem
import ru.cyrodor.employee.ui.phonebook.contact.recycler.ContactHeaderBindingItem
import ru.cyrodor.employee.ui.phonebook.contact.recycler.ContactListDetailBindingItem
import ru.cyrodor.employee.ui.phonebook.contact.recycler.PhonebookContactItemDecoration
import ru.cyrodor.employee.ui.phonebook.contact.viewModel.PhonebookContactViewModel
import ru.cyrodor.employee.ui.phonebook.utils.ContactAvatarDrawable

class PhonebookContactInfoFragment : SuperFragment(R.layout.fragment_phonebook_contact_info) {

    internal val binding by viewBinding(FragmentPhonebookContactInfoBinding::bind)
    private val args by navArgs<PhonebookContactInfoFragmentArgs>()
    private val viewModel by viewModel<PhonebookContactViewModel>()
    private val remoteConfig by inject<RemoteConfig>()

    /**
     * Turns each ContactInfoListItem into its recycler item; the when has no else branch, so a new
     * ContactInfoListItem subtype needs a branch here.
     */
    private val adapter = ModelAdapter<ContactInfoListItem, IItem<out RecyclerView.ViewHolder>> {
        when (it) {
            is ContactInfoListItem.Header -> ContactHeaderBindingItem(it.titleId)
            is ContactInfoListItem.Detail -> ContactDetailAbstractItem(it)
            is ContactInfoListItem.ListDetail<*, *> -> ContactListDetailBindingItem(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id from the navigation arguments is handed over before the click listeners and the
        // flow collection are set up.
        viewModel.init(args.id)
        initViews()
        initObservables()
        handleSystemInsets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ModelAdapter field lives as long as the fragment, not the view, so the adapter is
        // detached here to stop it holding the old view hierarchy while the fragment sits on the
        // back stack.
        binding.recycler.adapter = null
    }

    /**
     * Root and notification get padding on the three flagged sides; the recycler gets only bottom
     * padding, so its last rows clear the navigation bar.
     */
    private fun handleSystemInsets() {
        binding.root.handleSystemUiInsetsWithPadding(true, true, true)
        binding.notification.handleSystemUiInsetsWithPadding(true, true, true)
        binding.recycler.handleSystemUiInsetsWithPadding(bottom = true)
    }

    private fun initViews() {
        binding.backButton.setOnClickListener {
            navigateBack()
        }
        binding.addToContacts.setOnClickListener {
            // If no contact has been emitted yet, the value is null and no intent starts, but the
            // analytics event is still reported.
            viewModel.contactInfo.value?.let(::startAddToContactsIntent)
            aReport(Event.PhonebookContactAddClick)
        }
        // The notification text is set once here; showFavoriteNotification only shows and hides
        // the view.
        binding.notification.setData(resources.getString(R.string.phonebook_added_to_favorites))
        binding.favorite.setOnClickListener {
            // The click has already toggled the button, so this is the new state; the notification
            // shows only when a contact is marked, not when it is unmarked.
            val isChecked = binding.favorite.isChecked
            viewModel.setFavorite(isChecked)
            if (isChecked) {
                showFavoriteNotification()
            }
            aReport(Event.PhonebookContactFavouriteClick(isChecked))
        }
        binding.recycler.adapter = FastAdapter.with(adapter)
        binding.recycler.addItemDecoration(PhonebookContactItemDecoration(requireContext()))
    }

    private fun initObservables() {
        // Collection restarts on every return to STARTED and stops on stop; null emissions are
        // skipped, so the views keep their last content.
        val contactInfo = viewModel.contactInfo
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactInfo.collect {
                    it?.let(::fillData)
                }
            }
        }
    }

    private fun showFavoriteNotification() {
        // Cancelling the previous hide job restarts the timer on repeated taps: taps at 0 s and 2
        // s hide the banner at about 5 s, not 3 s.
        binding.notification.delayJob?.cancel()
        binding.notification.showWithSlideDown()
        binding.notification.delayJob = viewLifecycleOwner.lifecycleScope.launch {
            // If the view stops before the delay ends, the block is cancelled and runs again on
            // the next start with a full 3000 ms delay; each later return to STARTED also reruns
            // it.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                delay(3_000L)
                binding.notification.hideWithAnimation()
            }
        }
    }

    /**
     * Runs for every non-null emission, so it must fully overwrite the previous contact's state in
     * every view it touches.
     */
    internal fun fillData(contact: ContactInfo) {
        binding.name.text = contact.name
        binding.position.text = contact.jobPosition
        val context = requireContext()
        // The generated avatar for the name serves as placeholder and error image for a remote
        // photo, or as the image itself when there is no URL.
        val avatarDrawable =
            ContactAvatarDrawable(context).apply {
                setName(contact.name)
                setAvatarType(ContactAvatarDrawable.Type.Big)
            }.getAvatarDrawable()

        val imageUrl = contact.imageUrl
        if (imageUrl != null) {
            // DiskCacheStrategy.DATA caches the downloaded source data, and the circle crop is
            // applied on top of it.
            ImageLoader.instance().load(
                binding.profileImg,
                imageUrl,
                RequestOptions()
                    .optionalCircleCrop()
                    .placeholder(avatarDrawable)
                    .error(avatarDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            )
        } else {
            binding.profileImg.setImageDrawable(avatarDrawable)
        }

        // Setting isChecked in code does not fire the click listener, so refreshed data does not
        // call setFavorite again.
        binding.favorite.isChecked = contact.isFavorite
        // The same remote-config flag is used in startAddToContactsIntent, so the shown numbers
        // and the exported numbers use the same format.
        val details = contact.getDetails(
            addCountryCodeToPhone = remoteConfig.addCountryCodeInPhonebook,
            onPhoneClick = { phoneNum ->
                startOpenPhoneIntent(phoneNum)
                aReport(Event.PhonebookContactPhoneClick)
            },
            onEmailClick = { email ->
                startOpenEmailIntent(email)
                aReport(Event.PhonebookContactEmailClick)
            },
            onSectionClick = { id ->
                navigateForward(PhonebookContactInfoFragmentDirections.toPhonebookSectionFragment(id))
                aReport(Event.PhonebookAllContactsInDepartmentListClick(id))
            }
        )
        // intercept maps the models through the adapter's lambda, and the diff assignment updates
        // only the rows that changed when the contact is emitted again.
        FastAdapterDiffUtil[adapter] = adapter.intercept(details)
    }

    /**
     * ACTION_INSERT with the contacts content type opens the system contact editor prefilled with
     * these fields, and the user confirms the save there.
     */
    private fun startAddToContactsIntent(contact: ContactInfo) {
        val intent =
            Intent(Intent.ACTION_INSERT).apply {
                type = ContactsContract.Contacts.CONTENT_TYPE
                putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
                // Each phone becomes one ContentValues data row tagged as a work number and passed
                // through Insert.DATA; a contact with no phones gives an empty list.
                val phones =
                    ArrayList<ContentValues>(
                        contact.phones.map {
                            ContentValues().apply {
                                put(
                                    ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                )
                                put(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    it.getFullFormattedPhone(remoteConfig.addCountryCodeInPhonebook)
                                )
                                put(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                                )
                            }
                        }
                    )
                putParcelableArrayListExtra(
                    ContactsContract.Intents.Insert.DATA,
                    phones
                )
                // Insert.EMAIL takes a single address, and its type is fixed to work, like the
                // phones.
                putExtra(
                    ContactsContract.Intents.Insert.EMAIL_TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK
                )
                putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email)
                putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.jobPosition)
                // All of the contact's departments go into the single company field, joined with
                // ", ".
                putExtra(
                    ContactsContract.Intents.Insert.COMPANY,
                    contact.getDepartmentsDisplay(", ")
                )
            }
        safeStartActivity(intent)
    }

    /**
     * Returns false; this screen applies its insets itself in handleSystemInsets.
     */
    override val defaultHandleInsets: Boolean
        get() = false
}
