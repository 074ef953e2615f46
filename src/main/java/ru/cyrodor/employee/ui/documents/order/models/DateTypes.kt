/*
 * Keys that DataForFields.parseDate uses to return the start or end date.
 */
package ru.cyrodor.employee.ui.documents.order.models

enum class DateTypes { START_DATE, END_DATE }
