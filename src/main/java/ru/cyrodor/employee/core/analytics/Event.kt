/*
 * Defines the closed set of analytics events. Each one is a subclass of Event that passes a fixed
 * event name to the base constructor. Events with no context are singleton objects, so every
 * report of one refers to the same instance. Events that carry context are data classes with typed
 * fields, compared by their field values. The base toString builds a readable form from the name
 * and the result of mappedParams().
 */
package ru.cyrodor.employee.core.analytics

/**
 * name is the string reported for the event and is fixed per subclass. Two subclasses below share
 * one value, so name alone does not always identify the subclass.
 */
sealed class Event(val name: String) {
    /**
     * This override is not marked final, so every data-class subclass below generates its own
     * toString from its properties, as Kotlin data classes do. In practice this body runs for the
     * object subclasses only.
     */
    override fun toString(): String {
        val parameters = this.mappedParams()
        // An empty parameter collection gives the bare name with no trailing space. If
        // mappedParams() yields nothing for AuthSuccess, the result is authSuccess. Otherwise the
        // name is followed by one space and the collection's string form.
        return if (parameters.isEmpty()) name else "$name $parameters"
    }

    /**
     * Authentication events. The objects mark a single outcome. The data classes further down
     * record which AuthCodeType a code request, success or error concerned.
     */
    object AuthPhoneLengthInvalid : Event("authPhoneLengthInvalid")
    object AuthUserNotExist : Event("authUserNotExist")
    object AuthSuccess : Event("authSuccess")
    object AuthCodeRequestCodeBySMS : Event("authCodeRequestCodeBySMS")
    object AuthCodeRequestCodeByCall : Event("authCodeRequestCodeByCall")
    data class AuthRequestCodeSuccess(val type: AuthCodeType) : Event("authRequestCodeSuccess")
    /**
     * requestSent records whether the SMS or call request went out, so one class covers both
     * outcomes instead of separate success and error objects.
     */
    data class AuthLoginRequestCodeBySMS(val requestSent: Boolean) : Event("authLoginRequestCodeBySMS")
    data class AuthLoginRequestCodeByCall(val requestSent: Boolean) : Event("authLoginRequestCodeByCall")
    data class AuthRequestCodeError(val type: AuthCodeType) : Event("authRequestCodeError")
    data class AuthCodeError(val type: AuthCodeType) : Event("authCodeError")
    /**
     * Main-screen clicks carry no data, so each is a singleton object.
     */
    object MainSigningDocsClick : Event("mainSigningDocsClick")
    /**
     * The reported name is userLogout, not a camel-case copy of the class name. Code that searches
     * by name must use that string.
     */
    data class Logout(val by: LogoutBy) : Event("userLogout")
    object MainProfileClick : Event("mainProfileClick")
    /**
     * isVisible records whether the companies button was shown, so one event covers both states.
     */
    data class ProfileCompaniesButton(val isVisible: Boolean) : Event("profileCompaniesButton")
    object ProfileCompaniesClick : Event("profileCompaniesClick")
    object ProfilePersonalDataClick : Event("profilePersonalDataClick")
    object MainPrivilegeClick : Event("mainPrivilegeClick")
    object MainFoodClick : Event("mainFoodClick")
    object MainHealthClick : Event("mainHealthClick")
    object MainDocumentClick : Event("mainDocumentClick")
    object MainNoviceClick : Event("mainNoviceClick")
    object MainSupportClick : Event("mainSupportClick")
    object MainQRClick : Event("mainQRClick")
    object LogoutConfirmed : Event("logoutConfirmed")
    /**
     * The pin-code events take three different source types: PinCodeBiometyFrom here,
     * PinCodeResetFrom for reset, and PinCodeFrom for create. A value of one type cannot be passed
     * to another event.
     */
    data class PinCodeBiometryUse(val isOn: Boolean, val from: PinCodeBiometyFrom) : Event("pincodeBiometryUse")
    object PinCodeForgotten : Event("pincodeForgotten")
    object PinCodeEdit : Event("pincodeEdit")
    data class PinCodeReset(val from: PinCodeResetFrom) : Event("pincodeReset")
    data class PinCodeCreateSuccess(val from: PinCodeFrom) : Event("pincodeCreateSuccess")
    data class PinCodeCreateError(val from: PinCodeFrom) : Event("pincodeCreateError")
    /**
     * Registration events come as request, success and error objects for the phone confirmation,
     * the confirmation request and user creation.
     */
    object RegistrationPhoneConfirmRequest : Event("registrationPhoneConfirmRequest")
    object RegistrationPhoneConfirmError : Event("registrationPhoneConfirmError")
    object RegistrationPhoneConfirmSuccess : Event("registrationPhoneConfirmSuccess")
    object RegistrationCreateUserRequest : Event("registrationCreateUserRequest")
    object RegistrationCreateUserSuccess : Event("registrationCreateUserSuccess")
    object RegistrationCreateUserError : Event("registrationCreateUserError")
    object RegistrationPhoneConfirmRequestSuccess : Event("registrationPhoneConfirmRequestSuccess")
    object RegistrationPhoneConfirmRequestError : Event("registrationPhoneConfirmRequestError")
    /**
     * Signing-documents events. Only the document-open event carries data, a
     * SigningDocsDocumentOpenType.
     */
    object SigningDocsOpen : Event("signingDocsOpen")
    data class SigningDocsDocumentOpen(val type: SigningDocsDocumentOpenType) : Event("signingDocsDocumentOpen")
    object SigningDocsDocumentShare : Event("signingDocsDocumentShare")
    object SigningDocsDocumentSign : Event("signingDocsDocumentSign")
    object SigningDocsDocumentSignSuccess : Event("signingDocsDocumentSignSuccess")
    object SigningDocsDocumentSignError : Event("signingDocsDocumentSignError")
    object HotlineOpen : Event("hotlineOpen")
    /**
     * Story ids are Int. Open events also record where the story was opened from, and close events
     * record how it was closed.
     */
    data class LocalStoryOpen(val id: Int, val from: LocalStoryOpenFrom) : Event("localStoryOpen")
    data class LocalStoryClose(val by: LocalStoryCloseBy) : Event("localStoryClose")
    data class LocalStoryQRClick(val id: Int) : Event("localStoryQRClick")
    object LocalStoryPrevPageClick : Event("localStoryPrevPageClick")
    object LocalStoryNextPageClick : Event("localStoryNextPageClick")
    object MainBonusClick : Event("mainBonusClick")
    object HotlinePhoneClick : Event("hotlinePhoneClick")
    /**
     * Hotline request and file events form a lifecycle: send, then success or error, plus add,
     * upload outcome and delete for attachments.
     */
    object HotlineRequestSend : Event("hotlineRequestSend")
    object HotlineRequestSendSuccess : Event("hotlineRequestSendSuccess")
    object HotlineRequestSendError : Event("hotlineRequestSendError")
    object HotlineRequestAddFileClick : Event("hotlineRequestAddFileClick")
    object HotlineRequestFileAdded : Event("hotlineRequestFileAdded")
    object HotlineRequestFileSendSuccess : Event("hotlineRequestFileSendSuccess")
    object HotlineRequestFileSendError : Event("hotlineRequestFileSendError")
    object HotlineRequestFileDeleteSent : Event("hotlineRequestFileDeleteSent")
    object HotlineRequestItemClick : Event("hotlineRequestItemClick")
    /**
     * PrivilegeOpen needs all three fields: an Int id, the PrivilegeFrom source and the
     * PrivilegeClick kind.
     */
    data class PrivilegeOpen(val id: Int, val from: PrivilegeFrom, val click: PrivilegeClick) : Event("privilegeOpen")
    object PrivilegeHowToGetClick : Event("privilegeHowToGetClick")
    object PrivilegeConditionsClick : Event("privilegeConditionsClick")
    data class PrivilegeSearchClick(val from: PrivilegeFrom) : Event("privilegeSearchClick")
    data class PrivilegeGroupClick(val groupId: Int) : Event("privilegeGroupClick")
    object PrivilegeOrderClick : Event("privilegeOrderClick")
    /**
     * Order outcome events record the order type as a free String, not an enum, so any value can
     * be passed.
     */
    data class PrivilegeOrderCreated(val type: String) : Event("privilegeOrderCreated")
    data class PrivilegeOrderError(val type: String) : Event("privilegeOrderError")
    object QrCodeBonusesCardClick : Event("qrCodeBonusesCardClick")
    data class TermsClick(val from: TermsClickFrom) : Event("termsClick")
    /**
     * App lifecycle events. Launch records an AppLaunchType, while activate and deactivate carry
     * nothing.
     */
    data class AppLaunch(val by: AppLaunchType) : Event("appLaunch")
    object AppActivate : Event("appActivate")
    object AppDeactivate : Event("appDeactivate")
    /**
     * Event-list period filters take separate types: EventsPeriodClickPeriod for the list and
     * EventsSearchPeriodClickPeriod for search.
     */
    data class EventsPeriodClick(val period: EventsPeriodClickPeriod) : Event("eventsPeriodClick")
    object EventsPeriodCalendarChoose : Event("eventsPeriodCalendarChoose")
    object EventsPeriodCalendarClick : Event("eventsPeriodCalendarClick")
    object EventsPeriodCalendarClose : Event("eventsPeriodCalendarClose")
    object EventsSearchClick : Event("eventsSearchClick")
    data class EventsSearchPeriodClick(val period: EventsSearchPeriodClickPeriod) : Event("eventsSearchPeriodClick")
    /**
     * Event ids here are Strings, unlike the Int ids used for stories and privileges.
     */
    data class EventsEventClick(val id: String, val from: EventsEventClickFrom) : Event("eventsEventClick")
    data class EventsEventResourceClick(val id: String, val type: EventsEventResourceClickType) : Event("eventsEventResourceClick")
    object EventsOpen : Event("eventsOpen")
    /**
     * Certificate events identify the certificate by a String cerType. CertClick also records a
     * CertClickState.
     */
    data class CertCancel(val cerType: String) : Event("certCancel")
    data class CertClick(val cerType: String, val certClickState: CertClickState) : Event("certClick")
    data class CertOrder(val cerType: String) : Event("certOrder")
    /**
     * Both filter values may be null. In contrast, PrivilegeOrderHistoryFilterApply further down
     * requires both as non-null Strings.
     */
    data class CertHistoryFilterApply(val type: String?, val status: String?) : Event("certHistoryFilterApply")
    object CertHistoryFilterClick : Event("certHistoryFilterClick")
    data class CertHistoryFilterClose(val by: CertHistoryFilterCloseBy) : Event("certHistoryFilterClose")
    object CertHistoryOpen : Event("certHistoryOpen")
    object CertHistoryResetFilter : Event("certHistoryResetFilter")
    object CertsOpen : Event("certsOpen")
    data class CertCancelError(val cerType: String) : Event("certCancelError")
    data class CertOrderError(val cerType: String) : Event("certOrderError")
    data class CertOrderMore(val cerType: String) : Event("certOrderMore")
    /**
     * Payslip events. Company ids and periods are passed as Strings.
     */
    object PayslipClick : Event("payslipClick")
    object PayslipKeyClick : Event("payslipKeyClick")
    object PayslipCompaniesOpen : Event("payslipCompaniesOpen")
    data class PayslipCompanyClick(val id: String) : Event("payslipCompanyClick")
    object PayslipPeriodsOpen : Event("payslipPeriodsOpen")
    data class PayslipPeriodClick(val period: String) : Event("payslipPeriodClick")
    object PayslipNotFound : Event("payslipNotFound")
    /**
     * Show and show-error carry the same id and period pair, so the two outcomes for one payslip
     * can be matched.
     */
    data class PayslipShow(val id: String, val period: String) : Event("payslipShow")
    data class PayslipShowError(val id: String, val period: String) : Event("payslipShowError")
    object PayslipShareClick : Event("payslipShareClick")
    /**
     * QR-code request events follow the request, success and error pattern.
     */
    object QrCodeRequest : Event("qrCodeRequest")
    object QrCodeRequestSuccess : Event("qrCodeRequestSuccess")
    object QrCodeRequestError : Event("qrCodeRequestError")
    /**
     * The class name starts with QRCode, but the reported name starts with qrCode, matching the
     * other QR events.
     */
    object QRCodeReloadClick : Event("qrCodeReloadClick")
    /**
     * Vacation events carry no data. VacationCompanySelect does not record which company was
     * chosen.
     */
    object VacationCalculatorClick : Event("vacationCalculatorClick")
    object VacationCompaniesClick : Event("vacationCompaniesClick")
    object VacationCompanySelect : Event("vacationCompanySelect")
    object VacationOpen : Event("vacationOpen")
    object PushClick : Event("pushClick")
    /**
     * Both filter values are required here. Compare CertHistoryFilterApply, which accepts nulls.
     */
    data class PrivilegeOrderHistoryFilterApply(val type: String, val status: String) : Event("privilegeOrderHistoryFilterApply")
    object PrivilegeOrderHistoryFilterClick : Event("privilegeOrderHistoryFilterClick")
    data class PrivilegeOrderHistoryFilterClose(val by: PrivilegeOrderHistoryFilterCloseBy) : Event("privilegeOrderHistoryFilterClose")
    object PrivilegeOrderHistoryItemClick : Event("privilegeOrderHistoryItemClick")
    object PrivilegeOrderHistoryItemCopy : Event("privilegeOrderHistoryItemCopy")
    object PrivilegeOrderHistoryItemDocumentsClick : Event("privilegeOrderHistoryItemDocumentsClick")
    object PrivilegeOrderHistoryOpen : Event("privilegeOrderHistoryOpen")
    object PrivilegeOrderHistoryResetFilter : Event("privilegeOrderHistoryResetFilter")
    data class PrivilegeOrderCancel(val type: String) : Event("privilegeOrderCancel")
    data class PrivilegeOrderCancelError(val type: String) : Event("privilegeOrderCancelError")
    object PincodeBiometrySkip : Event("pincodeBiometrySkip")
    object PhonebookOpen : Event("phonebookOpen")
    /**
     * departmentId is nullable, so a search started outside a department can still be reported.
     */
    data class PhonebookSearchClick(val from: PhonebookSearchFrom, val departmentId: Long?) : Event("phonebookSearchClick")
    object PhonebookAllContactsClick : Event("phonebookAllContactsClick")
    /**
     * This event reports the same name as PhonebookAllContactsClick above. It differs only in its
     * type and its departmentId field, so anything keyed on name alone counts both together.
     */
    data class PhonebookAllContactsInDepartmentListClick(val departmentId: Long) : Event("phonebookAllContactsClick")
    data class PhonebookDepartmentClick(val id: Long) : Event("phonebookDepartmentClick")
    object PhonebookContactClick : Event("phonebookContactClick")
    data class PhonebookContactDepartmentClick(val id: Long) : Event("phonebookContactDepartmentClick")
    /**
     * favourite records the state the click applied, so adding and removing share one event.
     */
    data class PhonebookContactFavouriteClick(val favourite: Boolean) : Event("phonebookContactFavouriteClick")
    object PhonebookContactPhoneClick : Event("phonebookContactPhoneClick")
    object PhonebookContactEmailClick : Event("phonebookContactEmailClick")
    object PhonebookContactAddClick : Event("phonebookContactAddClick")
    object PhonebookContactAddCancel : Event("phonebookContactAddCancel")
    object PhonebookContactAddSuccess : Event("phonebookContactAddSuccess")
    object PhonebookFavouritesClick : Event("phonebookFavouritesClick")
    /**
     * Support events. Only opening records a source, as a SupportOpenFrom. The file and request
     * events mirror the hotline ones.
     */
    data class SupportOpen(val from: SupportOpenFrom) : Event("supportOpen")
    object SupportAddFileClick : Event("supportAddFileClick")
    object SupportFileAdded : Event("supportFileAdded")
    object SupportFileSendSuccess : Event("supportFileSendSuccess")
    object SupportFileSendError : Event("supportFileSendError")
    object SupportFileDeleteSent : Event("supportFileDeleteSent")
    object SupportRequestSend : Event("supportRequestSend")
    object SupportRequestSendSuccess : Event("supportRequestSendSuccess")
    object SupportRequestSendError : Event("supportRequestSendError")
    /**
     * Privilege-order attachment events report a file being added and its upload result. Unlike
     * hotline and support, they have no delete event.
     */
    object PrivilegeOrderAddFileClick : Event("privilegeOrderAddFileClick")
    object PrivilegeOrderFileAdded : Event("privilegeOrderFileAdded")
    object PrivilegeOrderFileSendSuccess : Event("privilegeOrderFileSendSuccess")
    object PrivilegeOrderFileSendError : Event("privilegeOrderFileSendError")
    /**
     * isGranted records the permission result, so one event covers grant and refusal.
     */
    data class PushPermission(val isGranted: Boolean) : Event("pushPermission")
    object AppUpdateRequiredShow : Event("appUpdateRequiredShow")
    object AppUpdateRequiredBtnClick : Event("appUpdateRequiredBtnClick")
    /**
     * A bonus-card turn records both how it was triggered and which side it turned to.
     */
    data class BonusCardTurn(val by: BonusCardTurnBy, val to: BonusCardTurnTo) : Event("bonusCardTurn")
    object BonusCardNumberCopy : Event("bonusCardNumberCopy")
    object BonusCardBlock : Event("bonusCardBlock")
    object BonusCardUnblock : Event("bonusCardUnblock")
    object BonusBurnOpen : Event("bonusBurnOpen")
    /**
     * Bonus-burn close and restricted-access open each record a trigger type, while the bonus-burn
     * open event does not.
     */
    data class BonusBurnClose(val by: BonusBurnCloseBy) : Event("bonusBurnClose")
    data class RestrictedAccessOpen(val by: RestrictedAccessOpenBy) : Event("restrictedAccessOpen")
    object HotlineMyRequestsClick : Event("hotlineMyRequestsClick")
    object HotlineCreateClick : Event("hotlineCreateClick")
    /**
     * Caller-id events. Only the activate click records its source. Access, deny, hide and the
     * description choices carry nothing.
     */
    data class PhonebookCallerIdActivateClick(val from: PhonebookCallerIdActivateFrom) : Event("phonebookCallerIdActivateClick")
    object PhonebookCallerIdAccess : Event("phonebookCallerIdAccess")
    object PhonebookCallerIdDeny : Event("phonebookCallerIdDeny")
    object PhonebookCallerIdNotificationHide : Event("phonebookCallerIdNotificationHide")
    /**
     * DeepLinkProcessed records only a DeepLinkProcessedType, not the link itself.
     */
    data class DeepLinkProcessed(val type: DeepLinkProcessedType) : Event("deepLinkProcessed")
    object PhonebookCallerIdDescriptionOpenSettings : Event("phonebookCallerIdDescriptionOpenSettings")
    object PhonebookCallerIdDescriptionCancel : Event("phonebookCallerIdDescriptionCancel")
    /**
     * The two QR-open events take the same three fields: the QRCodeOpenType, a configInterval and
     * a passedInterval, both Int. Comparing the two intervals shows how an open ended in ignoring
     * or reloading.
     */
    data class QRCodeOpenIgnoreInvalid(val type: QRCodeOpenType, val configInterval: Int, val passedInterval: Int) : Event("qrCodeOpenIgnoreInvalid")
    data class QRCodeOpenReload(val type: QRCodeOpenType, val configInterval: Int, val passedInterval: Int) : Event("qrCodeOpenReload")
    /**
     * The delay is reported as an Int ms value together with the QRCodeOpenType.
     */
    data class QRCodeQRShowDelay(val type: QRCodeOpenType, val ms: Int) : Event("qrCodeQRShowDelay")
}
