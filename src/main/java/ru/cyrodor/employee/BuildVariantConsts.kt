/*
 * Compile-time flags that mark this build as the production variant rather than the stage variant.
 */
package ru.cyrodor.employee

object BuildVariantConsts {

    const val isStageVariant = false

    const val isProdVariant = true
}
