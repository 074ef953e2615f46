/*
 * Empty marker type that bounds the effects an EffectViewModel can emit.
 */
package ru.cyrodor.employee.core.utilities.viewModels

interface UiEffect {
  
}
