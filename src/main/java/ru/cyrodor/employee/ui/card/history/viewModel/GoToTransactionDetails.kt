/*
 * A one-off UI effect asking to open the details of one transaction.
 */
package ru.cyrodor.employee.ui.card.history.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.card.dto.CardTransaction

class GoToTransactionDetails(val transaction: CardTransaction) : UiEffect
