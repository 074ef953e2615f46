/*
 * Builds the ordered rows for a contact's detail screen from a ContactInfo: phones, then email,
 * then a combined address-and-departments block. Each group gets a header only when it has at
 * least one row. Phone and email rows carry a lambda that takes the row's TextView and returns
 * tappable text from getClickableText, which passes the tapped string to the caller's callback.
 * Department clicks go to onSectionClick and are then reported to analytics.
 */
package ru.cyrodor.employee.ui.phonebook.contact

import android.text.SpannableString
import android.widget.TextView
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.style.touchSpan.LinkTouchMovementMethod
import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfo
import ru.cyrodor.employee.ui.phonebook.contact.model.ContactInfoListItem

/** Перечисляет имеющиеся у контакта детали */
fun ContactInfo.getDetails(
    addCountryCodeToPhone: Boolean,
    onPhoneClick: (String) -> Unit,
    onEmailClick: (String) -> Unit,
    onSectionClick: (Long) -> Unit
): List<ContactInfoListItem> {
    // Rows are appended in screen order, so reordering these blocks reorders the screen.
    val details = mutableListOf<ContactInfoListItem>()

    // phones
    if (phones.isNotEmpty()) {
        details.add(ContactInfoListItem.Header(R.string.phonebook_contact_phones))
        // Each phone gets its own row, and the callback receives the same formatted string that is
        // displayed, not the raw phone value.
        phones.forEach { phone ->
            val formattedPhone = phone.getFullFormattedPhone(addCountryCodeToPhone)

            details.add(
                ContactInfoListItem.Detail(formattedPhone, R.drawable.ic_phone) { textView ->
                    textView.getClickableText(formattedPhone, onPhoneClick)
                }
            )
        }
    }

    // email
    if (!email.isNullOrBlank()) {
        details.add(ContactInfoListItem.Header(R.string.phonebook_contact_email))
        details.add(
            ContactInfoListItem.Detail(email, R.drawable.ic_phonebook_mail) { textView ->
                textView.getClickableText(email, onEmailClick)
            }
        )
    }

    // Address and departments are gathered separately so that their shared header is added only
    // when at least one of them is present.
    val orgAndDepartmentDetails = mutableListOf<ContactInfoListItem>()

    // address
    if (!address.isNullOrBlank()) {
        // No lambda is passed here, so the address is not made tappable.
        orgAndDepartmentDetails.add(
            ContactInfoListItem.Detail(address, R.drawable.ic_phonebook_address)
        )
    }

    // departments
    if (departmentNames.isNotEmpty()) {
        // onItemClick is assigned after construction; the section callback runs first and the
        // analytics event is reported after it.
        orgAndDepartmentDetails.add(
            ContactInfoListItem.ListDetail(
                departmentNames.map { ContactInfoListItem.ListDetail.Item(it.id, it.name) },
                R.drawable.ic_phonebook_departments
            ).also { listItem ->
                listItem.onItemClick = { departmentId ->
                    onSectionClick(departmentId)
                    aReport(Event.PhonebookContactDepartmentClick(departmentId))
                }
            }
        )
    }

    // push organization and dept section header
    if (orgAndDepartmentDetails.isNotEmpty()) {
        // For example, with a blank address and no departments, neither this header nor any row is
        // added; with only an address, the header is followed by one row.
        details += ContactInfoListItem.Header(R.string.phonebook_contact_org_and_dept)
        details += orgAndDepartmentDetails
    }

    // A contact with no phones, email, address or departments yields an empty list.
    return details
}

/** @return кликабельный текст */
private fun TextView.getClickableText(
    title: String,
    onClickAction: (String) -> Unit,
): SpannableString {
    // The span depends on the TextView's movement method to receive touches, so this is set before
    // the text is returned.
    movementMethod = LinkTouchMovementMethod.getInstance()
    val clickableSpan = TextHelper.getTouchableSpan(context, R.color.green_text) {
        onClickAction(title)
    }
    return SpannableString(title).also {
        // The span covers the whole title, from index 0 to its length.
        it.setSpan(clickableSpan, 0, title.length, 0)
    }
}
