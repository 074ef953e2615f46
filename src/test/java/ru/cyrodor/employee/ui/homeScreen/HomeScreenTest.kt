package ru.cyrodor.employee.ui.homeScreen

import android.os.Looper
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentsNavFragment
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragment
import ru.cyrodor.employee.ui.homeScreen.fragments.HomeNotificationsFragment
import ru.cyrodor.employee.ui.homeScreen.fragments.StoriesFragment
import ru.cyrodor.employee.ui.profile.main.fragments.RequestPermissionsDialogFragment
import java.time.Duration

/** The home screen of the seeded employee (one unread finished certificate order on the server). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val app = AppRule()

    private val orderSubject = "Income statement (2-NDFL)"

    @Test
    fun homeShowsItsMenuTiles() {
        app.launchSignedIn()
        listOf(
            R.string.menu_qr_code, R.string.menu_bonuses, R.string.menu_documents, R.string.menu_privileges,
            R.string.menu_events, R.string.menu_phonebook, R.string.menu_support_title, R.string.menu_hotline_title,
            R.string.menu_profile_title,
        ).forEach { assertTrue(app.screen(), app.hasText(app.string(it))) }
        // Every tile the stand-in's settings switch on is active: none says "soon".
        assertFalse(app.screen(), app.hasText(app.string(R.string.soon)))
    }

    @Test
    fun homeShowsTheFirstNotificationTheRestAndTheMenu() {
        val activity = app.launchSignedIn().get()
        val bubble = app.waitFor("the order notification") { app.texts().firstOrNull { orderSubject in it } }
        assertEquals(app.string(R.string.home_document_ready, "Ivan Sergeevich", orderSubject, app.string(R.string.home_document_order_done)), bubble)
        // The biometric and caller-ID suggestions follow: the label counts them, the bell shows its dot.
        assertTrue(app.hasText(activity.resources.getQuantityString(R.plurals.home_notification_more, 2, 2)))
        app.view("notify_dot")
        assertEquals(3, (app.view("stories_list") as RecyclerView).adapter!!.itemCount)
        listOf(
            R.string.menu_qr_code, R.string.menu_bonuses, R.string.menu_documents, R.string.menu_privileges,
            R.string.menu_events, R.string.menu_phonebook, R.string.menu_beginner, R.string.menu_support_title,
            R.string.menu_hotline_title, R.string.menu_profile_title,
        ).forEach { assertTrue(app.screen(), app.hasText(app.string(it))) }
        // Every tile the stand-in's settings switch on is active: none says "soon".
        assertFalse(app.hasText(app.string(R.string.soon)))
        // The certificate order lights the documents tile's dot.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.documents).findViewById<View>(R.id.notify).visibility)

        app.click(id = "events")
        val container = app.waitFor("the general container") { activity.shownFragment<GeneralNavContainerFragment>() }
        val inner = container.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        assertEquals(R.id.events_nav_graph, inner.navController.graph.id)
    }

    @Test
    fun readOpensTheOrderAndRemovesItsCard() {
        val controller = app.launchSignedIn()
        val activity = controller.get()
        app.waitFor("the order notification") { app.texts().firstOrNull { orderSubject in it } }
        app.click(text = app.string(R.string.home_notification_button_read))
        val section = app.waitFor("the order in the document section") { activity.shownFragment<DocumentsNavFragment>() }
        val inner = section.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        assertEquals(R.id.certificateInfoFragment, inner.navController.currentDestination?.id)
        assertNull(activity.shownFragment<RequestPermissionsDialogFragment>())

        // Back leaves the order for the certificates list, then the section for home.
        app.pressBack(controller)
        app.pressBack(controller)
        app.waitFor("home again") { app.findView("home_screen_menu") }
        assertFalse(app.texts().any { orderSubject in it })
    }

    @Test
    fun notificationsListSearchesAndHighlights() {
        val activity = app.launchSignedIn().get()
        app.waitFor("the order notification") { app.texts().firstOrNull { orderSubject in it } }
        // The bell takes the tap on its image, as a finger on it would.
        app.tap(app.view("notifications_button").findViewById<View>(R.id.image))
        app.waitFor("the notifications list") { activity.shownFragment<HomeNotificationsFragment>() }
        val list = app.waitFor("all three notifications listed") {
            (app.findView("notifications_recycler") as RecyclerView?)?.takeIf { it.adapter?.itemCount == 3 }
        }

        app.click(id = "search_btn")
        val search = app.waitFor("the search field") { app.findView("search") as SearchView? }
        search.setQuery("income", false)
        app.settle()
        assertEquals(1, list.adapter!!.itemCount)
        val text = textViews(list).first { orderSubject in it.text }.text
        assertTrue(text.toString(), text is Spanned && text.getSpans(0, text.length, Any::class.java).isNotEmpty())

        search.setQuery("nothing like this", false)
        app.settle()
        assertTrue(app.screen(), app.hasText(app.string(R.string.home_notification_not_found)))
    }

    @Test
    fun storyPagesTurnAndAreRemembered() {
        // Frames come only as the test clock moves: an unpaused choreographer runs a started
        // animator's frames back to back in one idle, so the 10 s page timers would end at once.
        ShadowChoreographer.setPaused(true)
        val activity = app.launchSignedIn().get()
        app.tap(app.waitFor("the stories row") { (app.findView("stories_list") as RecyclerView?)?.findViewHolderForAdapterPosition(0) }.itemView)
        app.waitFor("the first story") { activity.shownFragment<StoriesFragment>()?.takeIf { app.hasText(app.string(R.string.home_stories_gym_title)) } }
        // Ten seconds on the clock turn the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        app.waitFor("the second story") { app.hasText(app.string(R.string.home_stories_sanatorium_title)).takeIf { it } }
        // A tap on the left half goes back, one on the right half forward.
        val overlay = app.view("overlay") as ViewGroup
        app.tap(overlay.getChildAt(0))
        app.waitFor("the first story again") { app.hasText(app.string(R.string.home_stories_gym_title)).takeIf { it } }
        app.tap(overlay.getChildAt(1))
        app.waitFor("the second story again") { app.hasText(app.string(R.string.home_stories_sanatorium_title)).takeIf { it } }
        assertEquals(listOf(1, 2), GlobalContext.get().get<KeyStore>().seenStories.sorted())
        // Holding the page stops its timer until the finger lifts.
        overlay.getChildAt(1).performLongClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(app.screen(), app.hasText(app.string(R.string.home_stories_sanatorium_title)))
        overlay.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

        app.click(id = "action_button")
        val container = app.waitFor("the QR code screen") { activity.shownFragment<GeneralNavContainerFragment>() }
        val inner = container.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        assertEquals(R.id.cardQRCodeFragment, inner.navController.currentDestination?.id)
    }
}
