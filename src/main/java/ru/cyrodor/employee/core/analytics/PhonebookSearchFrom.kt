/*
 * Phonebook search origins, each paired with the raw string logged to analytics.
 */
package ru.cyrodor.employee.core.analytics

enum class PhonebookSearchFrom(val rawValue: String) {
    ROOT("root"), DEPARTMENTS("departments"), CONTACTS("contacts");
}
