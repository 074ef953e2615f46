/*
 * Shows a single row below or above the paged events list while a page loads or after it fails. It
 * shows a spinner row for Loading and an error row with a retry button for Error. The state chosen
 * in displayLoadStateAsItem decides which holder is created and bound. Errors that wrap a
 * PageException are also forwarded to the shared ErrorManager.
 */
package ru.cyrodor.employee.ui.events.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.KoinJavaComponent.inject
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.events.paging.PageException
import ru.cyrodor.employee.databinding.ListItemEventErrorBinding
import ru.cyrodor.employee.databinding.ListItemEventLoadingBinding

class EventsLoaderStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<EventsLoaderStateAdapter.EventLoadViewHolder>() {

    /**
     * Resolved lazily from Koin on first access, then handed to every error row this adapter
     * creates.
     */
    private val errorManager: ErrorManager by inject(ErrorManager::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): EventLoadViewHolder {
        // NotLoading never reaches this branch in practice, because displayLoadStateAsItem returns
        // false for it and no row is shown.
        return when (loadState) {
            LoadState.Loading -> {
                LoadingViewHolder(
                    binding = ListItemEventLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            is LoadState.Error -> {
                ErrorViewHolder(
                    binding = ListItemEventErrorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    retry = retry,
                    errorManager = errorManager
                )
            }
            is LoadState.NotLoading -> error("not implemented")
        }
    }

    override fun onBindViewHolder(holder: EventLoadViewHolder, loadState: LoadState) {
        holder.onBind(loadState)
    }

    /**
     * The view type keeps loading and error holders from being recycled into each other when the
     * state flips between Loading and Error.
     */
    override fun getStateViewType(loadState: LoadState): Int = when (loadState) {
        is LoadState.NotLoading -> error("not implemented")
        is LoadState.Loading -> LOADING
        is LoadState.Error -> ERROR
    }

    /**
     * Returning false for NotLoading makes the row disappear once a page finishes loading.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading || loadState is LoadState.Error
    }

    abstract class EventLoadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun onBind(state: LoadState)
    }

    class LoadingViewHolder(val binding: ListItemEventLoadingBinding) :
        EventLoadViewHolder(binding.root) {

        override fun onBind(state: LoadState) = Unit
    }

    class ErrorViewHolder(
        val binding: ListItemEventErrorBinding,
        retry: () -> Unit,
        private val errorManager: ErrorManager
    ) : EventLoadViewHolder(binding.root) {

        /**
         * Throws if bound with a non-error state. Only a PageException's inner error reaches
         * errorManager; other failures show just the retry row.
         */
        override fun onBind(state: LoadState) {
            require(state is LoadState.Error)
            if (state.error is PageException) {
                errorManager.showError(
                    ((state.error as PageException).error)
                )
            }
        }

        /**
         * The listener is attached once per holder, so rebinding never stacks extra retry calls.
         */
        init {
            binding.retryBtn.setOnClickListener {
                retry()
            }
        }
    }

    companion object {
        private const val LOADING = 0
        private const val ERROR = 1
    }
}
