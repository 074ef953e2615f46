/*
 * Drops map entries whose value is null, narrowing the value type to non-null.
 */
package ru.cyrodor.employee.core.utilities

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> = mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
