package ru.cyrodor.employee.core.utilities

/** Used as a wrapper for data that represents a one-time event */
open class SingleEvent<out T>(private val content: T) {
    /** Becomes true once [contentIfNotHandled] has been read, so other collectors don't get the event */
    var hasBeenHandled = false
        private set // Allow external read but not write

    /** Returns the content and prevents its use again */
    val contentIfNotHandled: T?
        get() =
            if (hasBeenHandled) {
                // A null result means either handled or null content.
                null
            } else {
                // The flag is set before returning, so only the first reader gets the content.
                hasBeenHandled = true
                content
            }

    /** Same as [contentIfNotHandled], in function form */
    @JvmName("takeContentIfNotHandled")
    fun getContentIfNotHandled(): T? = contentIfNotHandled

    /** Returns the content, even if it's already been handled */
    fun peekContent(): T = content
}
