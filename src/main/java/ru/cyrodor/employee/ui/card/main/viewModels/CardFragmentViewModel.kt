/*
 * Loads an employee's card, its QR code, the card levels and the bonus burnings, each into its own
 * private flow, and folds all four into the single cardData flow that the screen reads. Each
 * update method cancels its previous job before it launches a new one in viewModelScope, so only
 * the latest request of each kind can still write a result. The QR code depends on the card
 * because it needs the card's number. A QR request without a loaded card first starts a card load,
 * and a successful load of a card that has a number then requests the code.
 */
package ru.cyrodor.employee.ui.card.main.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.viewModels.observe
import ru.cyrodor.employee.data.card.dto.Card
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.data.card.dto.CardLevel
import ru.cyrodor.employee.data.card.dto.CardQRCode
import ru.cyrodor.employee.data.card.dto.QRCodeBody
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.card.usecase.CardUseCase
import ru.cyrodor.employee.ui.card.main.models.CardData
import ru.cyrodor.employee.ui.card.main.models.CardReqStatus

class CardFragmentViewModel(
    private val cardUseCase: CardUseCase,
    private val errorManager: ErrorManager,
    private val remoteConfig: RemoteConfig,
    private val authUseCase: AuthUseCase,
) : ViewModel() {

    private val _cardState = MutableStateFlow<LoadingDataState<Card?>>(LoadingDataState.Init)
    /**
     * Idle until the first QR request. Success carries the code and an expirationAt time in epoch
     * milliseconds, which updateQRCode computes.
     */
    private val _cardQRCodeState = MutableStateFlow<LoadingDataStateWithExpiration<CardQRCode>>(LoadingDataStateWithExpiration.Idle)
    private val _cardLevels = MutableStateFlow<List<CardLevel>>(emptyList())
    private val _cardBonusBurningsState = MutableStateFlow<LoadingDataState<List<CardBonusBurning>>>(LoadingDataState.Init)

    val cardQRCodeState: StateFlow<LoadingDataStateWithExpiration<CardQRCode>> =
        _cardQRCodeState.asStateFlow()

    val cardBonusBurningsState: StateFlow<LoadingDataState<List<CardBonusBurning>>> =
        _cardBonusBurningsState.asStateFlow()

    /**
     * Starts with Loading for both the card and the bonus burnings, so the screen shows loading
     * until the first result arrives. Each handler in init copies cardData.value and changes only
     * its own fields, so results from different sources do not erase each other.
     */
    val cardData = MutableStateFlow(CardData(
        card = null,
        cardQRCode = null,
        cardLevels = emptyList(),
        cardBonusBurnings = emptyList(),
        cardStatus = CardReqStatus.Loading,
        bonusBurningsStatus = CardReqStatus.Loading,
    ))

    private var cardJob: Job? = null
    private var cardQRCodeJob: Job? = null
    private var cardLevelsJob: Job? = null
    private var cardBonusBurningsJob: Job? = null

    init {
        // Init and any other states are ignored. On Error only the status changes, so a card
        // loaded earlier stays in cardData.
        observe(_cardState) { state ->
            when (state) {
                LoadingDataState.Loading -> {
                    cardData.emit(cardData.value.copy(cardStatus = CardReqStatus.Loading))
                }
                LoadingDataState.Error -> {
                    cardData.emit(cardData.value.copy(cardStatus = CardReqStatus.Error))
                }
                is LoadingDataState.Success -> {
                    cardData.emit(cardData.value.copy(
                        cardStatus = CardReqStatus.Success,
                        card = state.data,
                    ))
                }
                else -> { }
            }
        }
        // Only successes reach cardData. IsLoading and Error leave the last code in place, so an
        // older code stays shown while a new one loads or after a request fails.
        observe(_cardQRCodeState) { state ->
            if (state is LoadingDataStateWithExpiration.Success) {
                cardData.emit(cardData.value.copy(cardQRCode = state.data))
            }
        }
        observe(_cardLevels) { levels ->
            cardData.emit(cardData.value.copy(cardLevels = levels))
        }
        observe(_cardBonusBurningsState) { state ->
            when (state) {
                LoadingDataState.Loading -> {
                    cardData.emit(cardData.value.copy(bonusBurningsStatus = CardReqStatus.Loading))
                }
                LoadingDataState.Error -> {
                    cardData.emit(cardData.value.copy(bonusBurningsStatus = CardReqStatus.Error))
                }
                is LoadingDataState.Success -> {
                    cardData.emit(cardData.value.copy(
                        bonusBurningsStatus = CardReqStatus.Success,
                        cardBonusBurnings = state.data,
                    ))
                }
                else -> { }
            }
        }
    }

    /**
     * Returns while a load is running so repeated calls do not restart it. From Init, Error or
     * Success it starts a fresh load.
     */
    fun updateCardIfNeed() {
        val currentState = _cardState.value
        if (currentState is LoadingDataState.Loading) {
            return
        }
        updateCard()
    }

    fun updateQrCodeIfNeed(forceUpdate: Boolean = false) {
        // Without a loaded card there is no number to request a code for, so this starts a card
        // load and returns. A successful load of a card with a number calls back here.
        val cardNumber = _cardState.value.getDataOrNull()?.number ?: run {
            updateCardIfNeed()
            return
        }
        val currentState = _cardQRCodeState.value
        // A stored code is reused only when it does not need an update, was fetched for this same
        // card number, and forceUpdate is false. A code fetched for a different card number is
        // always requested again.
        if (!currentState.needToUpdate()
            && currentState.getDataOrNull()?.cardNumber == cardNumber
            && !forceUpdate) {
            return
        }
        // When qrCodeEnabled is false, no request starts and the QR state stays as it was.
        if (remoteConfig.qrCodeEnabled) updateQRCode(cardNumber)
    }

    /**
     * Failures are silent. Only a Success replaces the list, so an error keeps the previous
     * levels, which are empty before the first success.
     */
    fun updateCardLevels() {
        cardLevelsJob?.cancel()
        cardLevelsJob = viewModelScope.launch {
            val response = cardUseCase.loadCardLevels()
            if (response is ApiResponse.Success) {
                _cardLevels.emit(response.data)
            }
        }
    }

    fun updateCardBonusBurnings() {
        cardBonusBurningsJob?.cancel()
        cardBonusBurningsJob = viewModelScope.launch {
            // Emitted before the request so the screen's bonus status turns to Loading even when
            // burnings were already shown.
            _cardBonusBurningsState.emit(LoadingDataState.Loading)
            val response = cardUseCase.loadCardBonusBurnings()
            if (response is ApiResponse.Success) {
                _cardBonusBurningsState.emit(LoadingDataState.Success(response.data))
            } else if (response is ApiResponse.Error) {
                _cardBonusBurningsState.emit(LoadingDataState.Error)
            }
        }
    }

    private fun updateCard() {
        cardJob?.cancel()
        cardJob = viewModelScope.launch {
            _cardState.emit(LoadingDataState.Loading)
            val response = cardUseCase.loadCard()
            if (response is ApiResponse.Success) {
                _cardState.emit(LoadingDataState.Success(response.data))
                // Only called when the loaded card has a number, so this call cannot loop back
                // into another card load.
                if (response.data?.number != null) updateQrCodeIfNeed()
            } else if (response is ApiResponse.Error) {
                _cardState.emit(LoadingDataState.Error)
                // Card errors are also passed to the error manager as a one-off event. Bonus
                // burning and level errors are not.
                errorManager.processSingleEventError(response.errorManagerError)
            }
        }
    }

    private fun updateQRCode(cardNumber: String) {
        cardQRCodeJob?.cancel()
        cardQRCodeJob = viewModelScope.launch {
            // A MutableStateFlow always accepts a value, so tryEmit here never drops the state.
            _cardQRCodeState.tryEmit(LoadingDataStateWithExpiration.IsLoading)
            val guid = authUseCase.authUserInfo?.userId ?: ""
            val body = QRCodeBody(
                cardNum = cardNumber,
                userId = guid
            )
            aReport(Event.QrCodeRequest)
            val response = cardUseCase.loadQRCode(body)
            if (response is ApiResponse.Success) {
                // The requested number is stored on the returned code so that updateQrCodeIfNeed
                // can later tell whether the code belongs to the current card.
                response.data.cardNumber = body.cardNum
                // For example, with a reload interval of 60000 ms, a code received at time T
                // expires at T + 60000.
                val expirateDateInMills = Date().time + remoteConfig.qrCodeReloadIntervalInMs
                _cardQRCodeState.tryEmit(
                    LoadingDataStateWithExpiration.Success(
                        data = response.data,
                        expirationAt = expirateDateInMills
                    )
                )
                aReport(Event.QrCodeRequestSuccess)
            } else if (response is ApiResponse.Error) {
                // The previous code stays in cardData because the handler in init copies only
                // successes.
                _cardQRCodeState.tryEmit(LoadingDataStateWithExpiration.Error)
                errorManager.processSingleEventError(response.errorManagerError)
                aReport(Event.QrCodeRequestError)
            }
        }
    }

}
