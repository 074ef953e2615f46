/*
 * Supplies fixed sample profile records as public lists of the organization, contact, document,
 * address and family DTOs, all built when an instance is constructed. Many dates are computed from
 * LocalDateTime.now() at that moment, so they stay the same within one instance, while a new
 * instance moves them to its own creation time. Nothing here changes after construction, and
 * callers only read the lists.
 */
package ru.cyrodor.employee.data.profile.fake

import java.time.LocalDateTime

import ru.cyrodor.employee.data.profile.dto.HireType
import ru.cyrodor.employee.data.profile.dto.OrganizationData
import ru.cyrodor.employee.data.profile.dto.personal.ContactType
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataAddress
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataContact
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataDocument
import ru.cyrodor.employee.data.profile.dto.personal.PersonalDataFamily

class FakeProfileData {
    /**
     * Two organization codes each appear twice, once with HireType id 1 and once with id 2, so one
     * organization is listed under both hire types. End dates range from a fixed past date, to
     * exactly creation time, to a year ahead, which gives records that have ended, that end at
     * creation time and that are still open.
     */
    val companies = listOf(
        OrganizationData(
            "0009",
            "Татнефть-Добыча",
            LocalDateTime.of(2021, 6, 1, 0, 0, 0),
            LocalDateTime.now().plusYears(1),
            HireType(1, "Основное")
        ),
        OrganizationData(
            "0009",
            "Татнефть-Добыча",
            LocalDateTime.of(2021, 6, 1, 0, 0, 0),
            LocalDateTime.now().plusMonths(1),
            HireType(2, "Внешнее")
        ),
        OrganizationData(
            "0023",
            "ТатИТнефть",
            LocalDateTime.now().minusYears(10),
            LocalDateTime.of(2021, 1, 20, 1, 1, 1),
            HireType(1, "Основное")
        ),
        OrganizationData(
            "0023",
            "ТатИТнефть",
            LocalDateTime.now().minusDays(10),
            LocalDateTime.now().plusWeeks(1),
            HireType(2, "Внешнее")
        ),
        OrganizationData(
            "0298",
            "УСО",
            LocalDateTime.of(2021, 1, 1, 0, 0, 0),
            LocalDateTime.now(),
            HireType(1, "Основное")
        ),
    )

    /**
     * For both PHONE and EMAIL there is one entry with a null value, one with a whitespace-only
     * value and one with a filled value. Two more entries have a null type and hold phone-like and
     * email-like text, so every blank and untyped combination is present.
     */
    val contacts = listOf(
        PersonalDataContact(
            type = ContactType.PHONE,
            value = null
        ),
        PersonalDataContact(
            type = null,
            value = "+132131231"
        ),
        PersonalDataContact(
            type = ContactType.PHONE,
            value = "   "
        ),
        PersonalDataContact(
            type = ContactType.PHONE,
            value = "8(000-0) 00-00-00"
        ),
        PersonalDataContact(
            type = ContactType.EMAIL,
            value = "user@mail.example"
        ),
        PersonalDataContact(
            type = null,
            value = "user@mail.example"
        ),
        PersonalDataContact(
            type = ContactType.EMAIL,
            value = "   "
        ),
        PersonalDataContact(
            type = ContactType.EMAIL,
            value = null
        ),
    )

    /**
     * The single document's second date is creation time and its first is one year before that.
     */
    val doc = listOf(
        PersonalDataDocument(
            "302240",
            "123456",
            LocalDateTime.now().minusYears(1),
            LocalDateTime.now(),
            "УВД Мамадышского края, Лаишевского района, село Капиталист, 97",
            "105-30"
        )
    )

    /**
     * Two positional string fields are empty and one later field is null, so the single address
     * has missing parts.
     */
    val address = listOf(
        PersonalDataAddress(
            "Адрес  места регистрации жительства",
            "Россия",
            "Татарстан",
            "420000",
            "Лаишевский",
            "Мамадыш",
            "Ленина",
            "",
            "",
            "12",
            "5",
            LocalDateTime.now().minusMonths(2),
            null,
            true,
        )
    )

    /**
     * The date is set 22 years before the instance is created.
     */
    val family = listOf(
        PersonalDataFamily(
            "Жена",
            "Петрова",
            "Анна",
            "Ивановна",
            LocalDateTime.now().minusYears(22),
            true,
            true,
        )
    )
}
