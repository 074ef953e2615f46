/*
 * Pairs each adapter button kind with an integer code.
 */
package ru.cyrodor.employee.ui.documents.main.adapters

enum class AdapterButtonType(val value: Int) {
    DOCUMENT(0),
    HISTORY(1);

    companion object {
        /**
         * Scans the constants in order, so a null or unmatched code such as 2 returns null.
         */
        fun from(value: Int?): AdapterButtonType? {
            AdapterButtonType.values().forEach { typeInfo ->
                if (value == typeInfo.value) return typeInfo
            }
            return null
        }
    }
}
