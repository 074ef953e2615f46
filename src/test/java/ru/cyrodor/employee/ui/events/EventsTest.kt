package ru.cyrodor.employee.ui.events

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.ui.events.list.fragment.EventsListFragment
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.main.MainActivity

/** The events jobs from the app's start, against the stand-in server's seeded events. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val app = AppRule()

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: FragmentActivity

    /** Starts the app signed in and taps the home screen's events tile. */
    private fun openEvents() {
        controller = app.launchSignedIn()
        activity = controller.get()
        app.click(id = "events")
        app.waitFor("the events list") { activity.shownFragment<EventsListFragment>() }
    }

    /** The titles of the events the list holds (the rows a scroll shows), in order. */
    private fun listed(): List<String> = activity.shownFragment<EventsListFragment>()!!.eventsAdapter.snapshot().items.map { it.title }

    /** Every shown view with this id, in the activity's window. */
    private fun views(id: String): List<android.view.View> {
        val resId = activity.resources.getIdentifier(id, "id", activity.packageName)
        fun walk(view: android.view.View): List<android.view.View> =
            if (!view.isShown) emptyList()
            else listOfNotNull(view.takeIf { it.id == resId }) +
                ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        return walk(activity.window.decorView)
    }

    /** Lets [ms] of the app's time pass (the code's own delays), then settles. */
    private fun pass(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        app.settle()
    }

    @Test
    fun presetChipsAndSearchFilterTheList() {
        openEvents()
        // Upcoming: today's and the coming events, not the past ones.
        assertEquals(listOf("Open lecture on finance", "Family picnic", "Chess tournament", "Blood donation day"), listed())

        app.click(text = "Tomorrow")
        assertEquals(listOf("Chess tournament"), listed())

        app.click(id = "search_button")
        app.click(text = "Past")
        app.type("search_view", "training")
        assertEquals(listOf("Safety training"), listed())
    }

    @Test
    fun calendarPickRequeriesTheList() {
        openEvents()
        app.click(id = "calendar_button")
        val day = LocalDate.now().plusDays(5)
        // The first day cell of that date in a shown month takes the pick.
        for (cell in views("day_tv").filter { (it as TextView).text == day.dayOfMonth.toString() }) {
            app.tap(cell)
            if (app.findView("choose_button") != null) break
        }
        app.click(id = "choose_button")
        assertTrue(app.screen(), app.hasText("Family picnic"))
        assertFalse(app.hasText("Chess tournament"))
    }

    @Test
    fun eventInfoShowsReportsAndOpensPhotosAndVideo() {
        openEvents()
        app.click(id = "search_button")
        app.click(text = "Past")
        app.type("search_view", "sports")
        app.settle()
        app.click(text = "Spring sports day")
        assertTrue(app.screen(), app.hasText("North Plant stadium"))
        assertTrue(app.screen(), app.hasText("Photos: 3") && app.hasText("Videos: 1"))

        app.click(text = "Photos: 3")
        assertEquals(3, views("image").size)
        app.click(id = "back_button")

        app.click(text = "Videos: 1")
        app.tap((app.view("recycler") as androidx.recyclerview.widget.RecyclerView).getChildAt(0))
        val player = (app.view("player") as PlayerView).player!!
        assertEquals("https://api-employee.corp.example/media/events/ev-1/video-1.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun commentsRepliesAndWantToGoWorkLocally() {
        openEvents()
        app.click(text = "Family picnic")
        // The sample comments come after a pause.
        pass(3_500)
        assertTrue(app.screen(), app.hasText("Comments (6)"))

        app.type("comment_edit_text", "I will bring a ball")
        app.click(id = "send_comment_btn")
        assertTrue(app.screen(), app.hasText("Comments (7)") && app.hasText("I will bring a ball"))

        // A comment's "Reply" link sets the reply target above the input; the reply follows its comment.
        val reply = app.view("reply") as TextView
        (reply.text as Spanned).getSpans(0, reply.text.length, ClickableSpan::class.java).single().onClick(reply)
        app.settle()
        assertTrue(app.screen(), app.texts().any { it.startsWith("Reply to ") })
        app.type("comment_edit_text", "Me too")
        app.click(id = "send_comment_btn")
        assertTrue(app.screen(), app.hasText("Comments (8)") && app.hasText("Me too"))

        assertTrue(app.screen(), app.hasText("Let the organisers know you are coming"))
        // Back from a short stay in the background, the invitation is shown once, not twice.
        controller.pause().stop()
        controller.restart().resume()
        app.settle()
        assertEquals(app.screen(), 1, app.texts().count { it == "Let the organisers know you are coming" })
        app.click(text = "I want to go")
        pass(3_500)
        assertFalse(app.screen(), app.hasText("Let the organisers know you are coming"))
    }

    @Test
    fun pastEventTakesTheRatingQuestionnaireAndShowsResults() {
        openEvents()
        app.click(id = "search_button")
        app.click(text = "Past")
        app.type("search_view", "sports")
        app.settle()
        app.click(text = "Spring sports day")
        pass(1_000)
        app.click(id = "confirm_btn")
        assertTrue(app.screen(), app.hasText("How was the event organized?"))
        app.click(id = "send_rating_btn")
        pass(7_000)
        assertTrue(app.screen(), app.texts().containsAll(listOf("Organization", "Content")))
    }
}
