/*
 * Passes an item only if more than windowDuration ms have elapsed since the last passed item;
 * items in between are dropped.
 */
package ru.cyrodor.employee.core.utilities

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> =
    flow {
        // Kept per collection; zero lets the first item pass.
        var lastEmissionTime = 0L

        collect { upstream ->
            val currentTime = System.currentTimeMillis()
            val delta = currentTime - lastEmissionTime
            if (delta > windowDuration) {
                lastEmissionTime = currentTime
                emit(upstream)
            }
        }
    }
