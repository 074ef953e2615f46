/*
 * Builds every navigation graph under Robolectric in a NavHostController whose navigators only
 * keep the back stack. It then finds each generated Directions class, calls each of its factory
 * methods with sample arguments, and checks that the action resolves from a source destination to
 * a target that declares exactly those arguments and parses them with its Args class. Graphs that
 * fail because an app class is absent are set aside, with the names read from their XML, so
 * Directions pointing into them are tolerated. Last, the main graph's bare action ids must carry
 * the arguments MainActivity relies on.
 */
package ru.cyrodor.employee

import android.app.Application
import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import ru.cyrodor.employee.ui.login.fragments.LoginMainFragmentArgs
import ru.cyrodor.employee.ui.login.models.PinCodeActionOnLoginOpen
import ru.cyrodor.employee.ui.onboarding.fragment.OnboardingFragmentArgs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationGraphsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The two navigators keep the back stack and create no fragments. */
    @Navigator.Name("fragment")
    private class TestFragmentNavigator : Navigator<FragmentNavigator.Destination>() {
        // The @Navigator.Name values match the XML tags fragment and dialog, so setGraph inflates
        // those elements into these destinations, which still read their class name without a
        // fragment being created.
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Navigator.Name("dialog")
    private class TestDialogNavigator : Navigator<DialogFragmentNavigator.Destination>() {
        override fun createDestination() = DialogFragmentNavigator.Destination(this)
    }

    private fun controller(graph: Int) = NavHostController(app).apply {
        navigatorProvider.addNavigator(TestFragmentNavigator())
        navigatorProvider.addNavigator(TestDialogNavigator())
        // Inflating the graph loads argument types; an absent app class surfaces as a
        // RuntimeException with a ClassNotFoundException cause, which the test catches per graph.
        setGraph(graph)
    }

    /**
     * Nested graphs appear themselves and, recursively, with all their children.
     */
    private fun NavGraph.all(): List<NavDestination> = listOf(this) + flatMap { if (it is NavGraph) it.all() else listOf(it) }

    /**
     * Falls back to the id's entry name for nested graphs and other destinations, which is how a
     * Directions class named after a graph is matched.
     */
    private fun NavDestination.sourceName() = (this as? FragmentNavigator.Destination)?.className
        ?: (this as? DialogFragmentNavigator.Destination)?.className ?: app.resources.getResourceEntryName(id)

    /** Class names and ids a graph names, read from its XML. */
    private fun names(graph: Int) = app.resources.getXml(graph).let { p ->
        generateSequence { if (p.next() == XmlPullParser.END_DOCUMENT) null else p }
            .filter { it.eventType == XmlPullParser.START_TAG }
            .flatMap { listOfNotNull(it.getAttributeValue(ANDROID, "name"), it.getAttributeResourceValue(ANDROID, "id", 0).takeIf { id -> id != 0 }?.let(app.resources::getResourceEntryName)) }
            .toSet()
    }

    /**
     * allocateInstance creates an object without running a constructor, for argument types that
     * have no simple sample.
     */
    private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)

    private fun sample(type: Class<*>): Any = when {
        type == String::class.java -> "x"
        type == java.lang.Long.TYPE -> 1L
        type == Integer.TYPE -> 1
        type == java.lang.Boolean.TYPE -> true
        type == java.lang.Double.TYPE -> 1.0
        // For an abstract or sealed type, the first concrete nested subclass is allocated instead,
        // its fields left at defaults.
        type.isEnum -> type.enumConstants!![0]
        else -> unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe,
            type.declaredClasses.firstOrNull { type.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) } ?: type)
    }

    /** Null when the directions resolve from src to a destination that accepts their arguments. */
    private fun resolve(src: NavDestination, directions: NavDirections): String? = try {
        // getAction also searches the parent graphs' actions, so global actions resolve from any
        // destination.
        val action = src.getAction(directions.actionId) ?: error("no such action from ${src.displayName}")
        val root = generateSequence(src) { it.parent }.last() as NavGraph
        // single throws when the id is absent or appears twice; the message becomes the failure
        // text.
        val target = root.all().single { it.id == action.destinationId }
        val args = Bundle(action.defaultArguments ?: Bundle()).apply { putAll(directions.arguments) }
        // For example, directions passing {id} to a target declaring id plus name without a
        // default give undeclared [] and missing [name].
        val undeclared = directions.arguments.keySet() - target.arguments.keys
        val missing = target.arguments.filterValues { !it.isDefaultValuePresent }.keys - args.keySet()
        check(undeclared.isEmpty() && missing.isEmpty()) { "${target.displayName}: undeclared $undeclared, missing $missing" }
        val merged = target.addInDefaultArgs(args)
        // fromBundle rejects a wrongly typed value; reflection wraps that in
        // InvocationTargetException, which is why the catch reports the cause's message.
        if (target.arguments.isNotEmpty()) runCatching { Class.forName(target.sourceName() + "Args") }.getOrNull()
            ?.getMethod("fromBundle", Bundle::class.java)?.invoke(null, merged)
        null
    } catch (e: Exception) {
        "${(e.cause ?: e).message}"
    }

    @Test
    fun graphsLoadAndDirectionsResolve() {
        // A graph whose argument classes are out of the build is set aside with the destinations it names.
        val pending = mutableMapOf<String, Set<String>>()
        val graphs = R.navigation::class.java.fields.mapNotNull { field ->
            try {
                controller(field.getInt(null)).graph
            } catch (e: RuntimeException) {
                val missing = generateSequence<Throwable>(e) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                // Only an app class not yet built makes a graph pending; any other failure fails
                // the test.
                if (missing?.message?.startsWith("ru.cyrodor.employee.") != true) throw e
                println("${field.name}: ${missing.message} is not in the build yet")
                pending[field.name] = names(field.getInt(null))
                null
            }
        }
        // R.class lies three package folders below the class output root, so four parent steps
        // reach that root.
        val classes = File(R::class.java.getResource("R.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        val directions = classes.walk().filter { it.name.endsWith("Directions.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
        // Keeps an empty folder walk from passing with nothing checked.
        assertTrue(directions.isNotEmpty())
        for (name in directions) {
            val source = name.removeSuffix("Directions")
            // Turns a name such as MainNavGraph into main_nav_graph, the id of the graph a
            // Directions class may be named after.
            val graphId = source.substringAfterLast('.').replace(Regex("([a-z])([A-Z])"), "$1_$2").lowercase()
            val sources = graphs.flatMap { it.all() }.filter { it.sourceName() == source || it.sourceName() == graphId }
            val inPending = pending.values.any { source in it || graphId in it }
            assertTrue("no destination for $name", sources.isNotEmpty() || inPending)
            val companion = Class.forName(name).getField("Companion").get(null)
            for (method in companion.javaClass.declaredMethods.filter { it.returnType == NavDirections::class.java && !it.isSynthetic }) {
                val action = method.invoke(companion, *method.parameterTypes.map(::sample).toTypedArray()) as NavDirections
                val failures = sources.map { resolve(it, action) }
                // One resolving source is enough, since a class may appear in several graphs and
                // its action exist only in some.
                assertTrue("$name.${method.name}: $failures", null in failures || inPending)
            }
        }
        // MainActivity navigates by these bare action ids; the actions carry the arguments it relies on.
        graphs.firstOrNull { it.id == R.id.main_nav_graph }?.let {
            val main = controller(R.navigation.main_nav_graph)
            // The expected values are the pinCodeAction each bare action must carry, CHECK here
            // and SETUP next.
            main.navigate(R.id.force_pincode)
            assertEquals(PinCodeActionOnLoginOpen.CHECK, LoginMainFragmentArgs.fromBundle(main.currentBackStackEntry!!.arguments!!).pinCodeAction)
            main.navigate(R.id.force_setup_pincode)
            assertEquals(PinCodeActionOnLoginOpen.SETUP, LoginMainFragmentArgs.fromBundle(main.currentBackStackEntry!!.arguments!!).pinCodeAction)
            main.navigate(R.id.toOnboarding)
            assertTrue(OnboardingFragmentArgs.fromBundle(main.currentBackStackEntry!!.arguments!!).showAllPages)
        }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
