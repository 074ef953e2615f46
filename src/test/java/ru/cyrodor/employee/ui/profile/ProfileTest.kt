/*
 * Drives the profile and the document menu of the seeded employee after a signed-in launch.
 * Profile cases cover personal data with its mail and dial intents, the terms links, a missing
 * cabinet, logout with its confirmation, and the notification, caller ID and biometric switches.
 * The menu case checks each document section's nav graph and the way back out. Most tests go
 * through openProfile, which waits until the profile fragment shows the employee's name. Server
 * data is changed on the fake server's state, under its lock, before the app launches.
 */
package ru.cyrodor.employee.ui.profile

import android.Manifest
import android.app.role.RoleManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowRoleManager
import org.robolectric.shadows.ShadowSettings
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentMenuFragment
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentsNavFragment
import ru.cyrodor.employee.ui.homeScreen.profileRow
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.homeScreen.textViews
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.login.clickLink
import ru.cyrodor.employee.ui.login.fragments.LoginMainFragment
import ru.cyrodor.employee.ui.login.strongBiometrics
import ru.cyrodor.employee.ui.main.MainActivity
import ru.cyrodor.employee.ui.profile.main.fragments.ProfileFragment
import ru.cyrodor.employee.ui.profile.main.fragments.ProfileLogoutConfirmDialogFragment
import ru.cyrodor.employee.ui.profile.personalData.fragment.PersonalDataFragment

/** The profile and the document menu, opened from the home screen of the seeded employee. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val app = AppRule()

    private fun openProfile(): MainActivity {
        val activity = app.launchSignedIn().get()
        app.click(id = "profile")
        // takeIf keeps waiting until the fragment is shown and the name has loaded into it.
        app.waitFor("the profile") { activity.shownFragment<ProfileFragment>()?.takeIf { app.hasText("Petrov Ivan Sergeevich") } }
        return activity
    }

    @Test
    fun profileShowsTheEmployeeAndTheirOrganisations() {
        openProfile()
        // The version line is matched by its prefix, as the number itself varies.
        assertTrue(app.screen(), app.texts().any { it.startsWith("Version ") })
        app.click(text = app.string(R.string.profile_my_organizations))
        // takeIf on the rule returns the rule itself, which counts as done once both organisations
        // show.
        app.waitFor("both organisations") { app.takeIf { it.hasText("North Plant") && it.hasText("Central Office") } }
    }

    @Test
    fun personalDataShowsEachSection() {
        val activity = openProfile()
        app.click(text = app.string(R.string.profile_personal_data))
        app.waitFor("the personal data") { activity.shownFragment<PersonalDataFragment>()?.takeIf { app.hasText("ivan.petrov@corp.example") } }
        for (part in listOf("+7 900 123-45-67", "Northtown", "Petrova")) {
            // Each part is matched as a substring, because the shown lines carry more text around
            // it.
            app.waitFor(part) { app.texts().firstOrNull { part in it } }
        }
        // A tap on the e-mail writes a letter, one on the phone dials it.
        app.click(text = "ivan.petrov@corp.example")
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The address travels in EXTRA_EMAIL as an array with one entry.
        assertEquals(listOf("ivan.petrov@corp.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        app.click(text = app.texts().first { "+7 900 123-45-67" in it })
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Only the digits are compared, so the formatting of the dial Uri does not matter.
        assertTrue(dial.dataString, dial.dataString!!.filter { it.isDigit() }.endsWith("9001234567"))
    }

    @Test
    fun termsLinksOpenTheServersPages() {
        val activity = openProfile()
        app.clickLink("licence")
        app.waitFor("the terms list") { app.texts().firstOrNull { it == app.string(R.string.profile_terms_licence) } }
        app.click(text = app.string(R.string.profile_terms_licence))
        // The licence entry opens the server's agreement page in a view intent.
        assertEquals("https://api-employee.corp.example/static/agreement.html", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun personalDataSaysTheCabinetIsMissing() {
        // The server's threads read this state, so it is changed under its lock; doing it before
        // launch makes the first load see no cabinets.
        synchronized(app.server.state) { app.server.state.employees.first { it["id"] == "1001" }["cabinets"] = emptyList<Any>() }
        val activity = openProfile()
        app.click(text = app.string(R.string.profile_personal_data))
        // let returns the message view, so the wait ends only once it exists on the personal data
        // screen.
        app.waitFor("the cabinet message") { activity.shownFragment<PersonalDataFragment>()?.let { app.findView("cabinet_not_found") } }
    }

    @Test
    fun logoutAsksFirstThenSignsOut() {
        val activity = openProfile()
        (app.view("recycler") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        app.settle()
        app.click(text = app.string(R.string.profile_logout))
        app.waitFor("the confirmation") { activity.shownFragment<ProfileLogoutConfirmDialogFragment>() }
        app.click(id = "stay_btn")
        // Staying closes only the dialog and leaves the profile shown.
        assertTrue(activity.shownFragment<ProfileLogoutConfirmDialogFragment>() == null && activity.shownFragment<ProfileFragment>() != null)

        app.click(text = app.string(R.string.profile_logout))
        app.click(id = "logout_btn")
        app.waitFor("the login screen") { activity.shownFragment<LoginMainFragment>() }
        // Signing out ends the employee's session on the server too.
        assertFalse(synchronized(app.server.state) { app.server.state.sessions.any { it.user["id"] == "1001" } })
    }

    /**
     * The switch is looked up afresh on each call, as the row may be rebound after a tap.
     */
    private fun switchOf(title: Int): CompoundButton = app.profileRow(title).findViewById(R.id.toggle_switch)

    @Test
    fun pushRowOpensTheAppsNotificationSettings() {
        val activity = openProfile()
        // Notifications are not permitted yet: the row offers to turn them on.
        app.tap(app.profileRow(R.string.profile_push_enable))
        // The row starts the system notification settings for this package.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun callerIdSwitchTurnsCallerIdOnAndOff() {
        // Every caller-ID permission is granted already: the switch needs no explanation.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        // The role must be both available and held for the switch to count it as granted.
        Shadow.extract<ShadowRoleManager>(app.app.getSystemService(RoleManager::class.java)).apply {
            addAvailableRole(RoleManager.ROLE_CALL_SCREENING)
            addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        }
        openProfile()
        val keyStore = GlobalContext.get().get<KeyStore>()
        app.tap(switchOf(R.string.phonebook_caller_id))
        // The first tap turns caller ID on, both in the stored setting and on the switch.
        assertTrue(keyStore.isCallerIdUserEnabled && switchOf(R.string.phonebook_caller_id).isChecked)
        app.tap(switchOf(R.string.phonebook_caller_id))
        // The second tap turns both off again.
        assertFalse(keyStore.isCallerIdUserEnabled || switchOf(R.string.phonebook_caller_id).isChecked)
    }

    @Test
    fun biometricSwitchTurnsBiometricSignInOnAfterThePrompt() {
        // A strong biometric setup is prepared before launch, so the profile offers the switch.
        app.strongBiometrics()
        val activity = openProfile()
        app.tap(switchOf(R.string.profile_biometric_auth))
        // enable_btn confirms the explanation, which then shows the system prompt.
        app.click(id = "enable_btn")
        // The shadow prompt ends the current session with success, as a matched fingerprint would.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle()
        // The setting is read from the access manager's flow value, not from the switch.
        assertTrue(GlobalContext.get().get<AppAccessManager>().isBiometricAuthEnabled.value)
        assertTrue(activity.shownFragment<ProfileFragment>() != null && switchOf(R.string.profile_biometric_auth).isChecked)
    }

    @Test
    fun documentMenuOpensItsSections() {
        val activity = app.launchSignedIn().get()
        app.click(id = "documents")
        app.waitFor("the document menu") { activity.shownFragment<DocumentMenuFragment>()?.takeIf { app.hasText(app.string(R.string.document_menu_payslips)) } }
        // The unread certificate order marks the certificates button with its dot.
        val recycler = app.view("recycler") as RecyclerView
        // childCount covers only laid-out rows, which holds here as the certificates row is near
        // the top.
        val certs = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { row -> textViews(row).any { it.text == app.string(R.string.document_menu_references_and_extracts) } }
        // The notify dot is visible because the seeded certificate order is unread.
        assertEquals(View.VISIBLE, certs.findViewById<View>(R.id.notify).visibility)

        // Each menu button must open a section whose inner nav host runs the paired graph.
        mapOf(
            R.string.document_menu_references_and_extracts to R.id.documents_flow_nav_graph,
            R.string.document_menu_document_review to R.id.signing_document_nav_graph,
            R.string.document_menu_payslips to R.id.payslip_flow_nav_graph,
            R.string.document_menu_vacation to R.id.vacation_nav_graph,
        ).forEach { (button, graph) ->
            app.click(text = app.string(button))
            // waitFor returns the section fragment once shown, so its child fragments can be read.
            val section = app.waitFor("the section of ${app.string(button)}") { activity.shownFragment<DocumentsNavFragment>() }
            // single() fails unless the section holds exactly one nav host.
            val inner = section.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            assertEquals(graph, inner.navController.graph.id)
            // The screens' own back (or close) buttons lead out of the section to the menu.
            app.waitFor<DocumentMenuFragment>("the document menu again") {
                // Each try either finds the menu or taps whichever close or back button is present
                // and returns null to keep waiting, so several screens can be left.
                activity.shownFragment<DocumentMenuFragment>() ?: run {
                    app.click(id = listOf("close_button", "back_button").first { app.findView(it) != null })
                    null
                }
            }
        }
    }
}
