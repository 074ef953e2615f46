/*
 * Unit-tests the privilege type validator's date rule without Android. A type with a minimum date
 * in the map needs a date on or after that minimum, and otherwise reports the map's message. A
 * type missing from the map is valid with no date. The map is keyed by the type's display value,
 * not by its key.
 */
package ru.cyrodor.employee.ui.privileges.order

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.data.privileges.dto.PrivilegeRequiredDocumentEventDate
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult.SpinnerWithDate
import ru.cyrodor.employee.ui.privileges.order.utils.PrivilegeTypeInputValidator

/** The event date a privilege type asks for: required, and not before the type's minimum date. */
class PrivilegeTypeInputValidatorTest {
    private val minDate = LocalDate.of(2026, 6, 1)
    private val dates = mapOf("Child birth payment" to PrivilegeRequiredDocumentEventDate(minDate, "Too late"))
    private val childBirth = KeyValue("b-child", "Child birth payment")

    /**
     * The cast fails the test if the validator returns anything other than a date-checked result
     * for this type.
     */
    private fun validate(date: LocalDate?) = PrivilegeTypeInputValidator().validate(childBirth, date, dates) as SpinnerWithDate

    @Test
    fun aTypeWithAMinimumDateNeedsADateOnOrAfterIt() {
        // A missing date is invalid even though no minimum is broken.
        assertFalse(validate(null).isValid)
        // One day before the minimum fails with the map's message.
        validate(minDate.minusDays(1)).let {
            assertFalse(it.isValid)
            assertEquals("Too late", it.errorMessage)
        }
        // The minimum itself is accepted, so the bound is inclusive.
        validate(minDate).let {
            assertTrue(it.isValid)
            assertNull(it.errorMessage)
        }
    }

    @Test
    fun aTypeWithoutDateInfoNeedsNoDate() {
        // The sports club is absent from the map, so a null date passes.
        assertTrue(PrivilegeTypeInputValidator().validate(KeyValue("b-sport", "Sports club"), null, dates).isValid)
    }
}
