/*
 * Kinds a chip can take, stored in GenericListItemChipModel.type.
 */
package ru.cyrodor.employee.ui.core.models

enum class ChipType {
    DEFAULT ,
    WARNING,
    CHECKED
}
