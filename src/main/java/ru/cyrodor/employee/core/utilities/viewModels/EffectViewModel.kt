/*
 * Base ViewModel that publishes one-off UI effects, each wrapped in SingleEvent, on a shared flow.
 * setEffect emits from viewModelScope, and replay of 1 hands the latest wrapped effect to a
 * collector that subscribes later.
 */
package ru.cyrodor.employee.core.utilities.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.utilities.SingleEvent

abstract class EffectViewModel<Effect : UiEffect> : ViewModel() {

  private val _effect = MutableSharedFlow<SingleEvent<Effect>>(replay = 1)
  val effect: SharedFlow<SingleEvent<Effect>> = _effect.asSharedFlow()

  protected fun setEffect(effect: Effect) {
    viewModelScope.launch {
      _effect.emit(SingleEvent(effect))
    }
  }
}
