/*
 * Extension functions that connect a SearchView's query text to callers, either by pushing each
 * change into a new MutableStateFlow or by invoking a callback. Each listener setter replaces any
 * earlier listener, so only the last one called keeps receiving changes. Submits are reported as
 * handled and otherwise ignored.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.widget.ImageView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.flow.MutableStateFlow

fun SearchView.removeCloseBtnRipple() {
    // Removes close btn ripple
    findViewById<ImageView>(R.id.search_close_btn).background = null
}

/**
 * Starts at an empty string; the flow keeps only the latest text, so equal consecutive values are
 * not re-emitted.
 */
fun SearchView.getQueryTextChangeStateFlow(): MutableStateFlow<String> {
    val query: MutableStateFlow<String> = MutableStateFlow("")
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = true
        override fun onQueryTextChange(newText: String): Boolean {
            query.value = newText
            return true
        }
    })
    return query
}

fun SearchView.updateQuery(searchQuery: String) {
    // Only text differing from the current query is written, and submit is false, so no submit is
    // triggered.
    if (query.toString() != searchQuery) setQuery(searchQuery, false)
}

fun SearchView.setQueryListener(
    onQueryChange: (String) -> Unit
) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = true
        override fun onQueryTextChange(newText: String): Boolean {
            onQueryChange(newText)
            return true
        }
    })
}

fun SearchView.setUpSearch(
    onQueryChange: (String) -> Unit
) {
    removeCloseBtnRipple()
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = true
        override fun onQueryTextChange(newText: String): Boolean {
            onQueryChange(newText)
            return true
        }
    })
}
