package ru.cyrodor.employee.ui.payslip.views

/** Стиль карточки расчётного листка.
 * При добавлении нового значения необходимо обновить функцию [fromInt]
 */
enum class PayslipCardType(val value: Int) {
    GREEN_CARD(0),
    DARK_GREEN_CARD(1),
    GOLD_CARD(2);
    /**
     * fromInt returns GREEN_CARD for any unmatched number, e.g. fromInt(5); values must stay
     * unique because findLast picks the last match.
     */
    companion object {
        /**
         * Получение стиля карточки по числовому значению
         * @param value Целое числовое значение стиля карточки
         * @return Стиль карточки; [GREEN_CARD] в случае не определённого значения
         */
        fun fromInt(value: Int) = entries.findLast { it.value == value } ?: GREEN_CARD
    }
}
