/*
 * Screen states for creating a hotline request; Loading separates the first load from later ones.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.model

sealed class HotlineNewRequestUiState {

    data object Idle : HotlineNewRequestUiState()

    data class Loading(val isInitial: Boolean) : HotlineNewRequestUiState()

    data object Loaded : HotlineNewRequestUiState()

    data object Error : HotlineNewRequestUiState()

}
