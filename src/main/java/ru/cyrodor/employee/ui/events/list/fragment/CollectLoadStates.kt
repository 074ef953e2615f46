package ru.cyrodor.employee.ui.events.list.fragment

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.LoadState
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.events.list.viewModel.UiState

/**
 * Подписывается на изменение состояния загрузки адаптера, без повторов по рефрешу и с фильтрацией.
 */
suspend fun EventsListFragment.collectLoadStates() {
    //дистинкт по рефрешу
    eventsAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }
        //рефреш завершен и список пуст
        .filter { it.refresh is LoadState.NotLoading && eventsAdapter.itemCount <= 0 }
        //подписываемся на нее
        .collect {
            //грузится ли что то
            val loading = eventsAdapter.snapshot().any { it == null }
            //если грузится, рефрешим
            if (loading) {
                // Placeholders still null in the snapshot count as loading, so the list is
                // reloaded.
                eventsAdapter.refresh()
            }
            //есть ли ошибка
            val visibleError = binding.errorInclude.errorLayout.isVisible
            //если есть и тост еще нужно показать
            if ((needErrorPlaceholderToast && visibleError)) {
                //показать тост об ошибке
                Toast.makeText(requireContext(), R.string.error_from_network, Toast.LENGTH_SHORT).show()
                // The toast is shown once, until something sets the flag again.
                needErrorPlaceholderToast = false
            }
            //включить или выключить индикатор
            if (selectedUiState is UiState.Default) {
                // The indicator shows only while both loading and the error layout are visible.
                binding.loadingInclude.loadingLayout.isVisible = loading && visibleError
            } else {
                // In any state other than Default the indicator is always hidden.
                binding.loadingInclude.loadingLayout.isVisible = false
            }
        }
}
