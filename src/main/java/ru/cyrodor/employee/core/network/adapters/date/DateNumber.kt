/*
 * Runtime-retained Moshi qualifier marking the adapters that read and write dates as numbers.
 */
package ru.cyrodor.employee.core.network.adapters.date

import com.squareup.moshi.JsonQualifier

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
internal annotation class DateNumber
