/*
 * Checks, under Robolectric with a plain Application in place of the app's own, that two app
 * resources read as the code expects: a vacation period's subtitle built from a string and a
 * plural, and the ActionButton styleable's button_type value mapped to the Kotlin constants.
 */
package ru.cyrodor.employee

import android.app.Application
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyrodor.employee.data.vacation.dto.VacationPeriod
import ru.cyrodor.employee.ui.core.views.ACTION_BUTTON_TYPE_MAIN
import ru.cyrodor.employee.ui.core.views.ACTION_BUTTON_TYPE_OUTLINE_NEGATIVE

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun vacationPeriodSubtitleFormatsItsStringAndPlural() {
        val period = VacationPeriod(LocalDate.of(2024, 7, 1), LocalDate.of(2024, 7, 14), 14)
        // With index 2 and a 14-day count, the subtitle is expected as two lines, the period line
        // and then the plural line, so both the format argument and the plural quantity are
        // checked.
        assertEquals("Period 2\n14 days", period.getSubtitleString(2, app.resources))
    }

    @Test
    fun actionButtonTypeAttributeGivesTheCodesConstants() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.button_type, "outline_negative")
            .build()
        val typed = app.obtainStyledAttributes(attrs, R.styleable.ActionButton)
        // The fallback ACTION_BUTTON_TYPE_MAIN comes back only when the attribute is absent, so a
        // match shows that outline_negative in XML equals the Kotlin constant.
        assertEquals(ACTION_BUTTON_TYPE_OUTLINE_NEGATIVE, typed.getInt(R.styleable.ActionButton_button_type, ACTION_BUTTON_TYPE_MAIN))
        typed.recycle()
    }
}
