package ru.cyrodor.employee.core.utilities

// Debug logging is disabled: the block is never run.
fun debugLog(log: () -> Unit) {
}
