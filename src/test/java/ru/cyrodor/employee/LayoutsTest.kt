package ru.cyrodor.employee

import android.app.Application
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    /**
     * Inflates every layout of src/main/res and binds it through its binding class where that class
     * is in the build. A layout naming an app view class that is not in the build yet is skipped,
     * unless its binding class is in the build.
     */
    @Test
    fun layoutsInflateAndBind() {
        // Created only: fragments that layouts add (NavHostFragment) stop at CREATED, with no view.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        val context = ContextThemeWrapper(
            activity, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = activity.layoutInflater.cloneInContext(context)
        val failures = mutableListOf<String>()
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        for (layout in layouts) {
            val id = R.layout::class.java.getField(layout).getInt(null)
            val className = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val binding = runCatching { Class.forName("ru.cyrodor.employee.databinding.${className}Binding") }
            try {
                val parser = context.resources.getLayout(id)
                while (parser.next() != XmlPullParser.START_TAG) Unit
                val parent = ConstraintLayout(context)
                val root = if (parser.name == "merge") {
                    inflater.inflate(id, parent, true)
                } else {
                    inflater.inflate(id, parent, false)
                }
                binding.getOrNull()?.getMethod("bind", View::class.java)?.invoke(null, root)
            } catch (e: Throwable) {
                val causes = generateSequence(e) { it.cause }
                val notInBuild = causes.any { it is ClassNotFoundException && "ru.cyrodor.employee." in it.message.orEmpty() }
                if (!notInBuild || binding.isSuccess) failures += "$layout: ${causes.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
