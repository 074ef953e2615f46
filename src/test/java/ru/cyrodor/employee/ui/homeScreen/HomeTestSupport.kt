package ru.cyrodor.employee.ui.homeScreen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.employee.AppRule

/** Settles until [value] gives something, or fails saying what the screen shows. */
fun <T> AppRule.waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        value()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("no $what on screen:\n${screen()}")
        settle(500)
    }
}

/** The resumed fragment of this class, in any nested container. */
inline fun <reified T : Fragment> Activity.shownFragment(): T? =
    (this as FragmentActivity).supportFragmentManager.fragments.flatMap { it.withChildren() }
        .filterIsInstance<T>().lastOrNull { it.isResumed }

fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }

/** The text views under [view], shown or not (a list's rows). */
fun textViews(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The profile menu's row titled [title], scrolled into view. */
fun AppRule.profileRow(title: Int): View {
    val recycler = view("recycler") as RecyclerView
    for (position in 0 until recycler.adapter!!.itemCount) {
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .firstOrNull { row -> textViews(row).any { it.text.toString() == string(title) } }
        if (row != null) return row
        recycler.scrollToPosition(position)
        settle()
    }
    throw AssertionError("no row '${string(title)}':\n${screen()}")
}

fun AppRule.string(id: Int, vararg args: Any): String = app.getString(id, *args)
