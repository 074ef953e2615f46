/*
 * Turns an analytics Event into the flat String-to-String parameter map that goes with it. The
 * single extension builds a fresh mutable map, fills it through one when over the receiver, and
 * returns it. Variants that carry data add one to three keys. Enum-like fields are written by
 * their rawValue, numbers and ids by toString(), and booleans as the literals "true"/"false".
 * Singleton variants with no fields add nothing, so they yield an empty map.
 */
package ru.cyrodor.employee.core.analytics

/**
 * Each call allocates and returns its own map, so results never share state between events or
 * calls. A caller that needs a key for a new variant must add a branch here, because nothing else
 * fills the map.
 */
internal fun Event.mappedParams(): Map<String, String> {
    // The map is mutable while the branches fill it, but it is exposed as a read-only Map on
    // return.
    val param: MutableMap<String, String> = mutableMapOf()
    when (this) {

        is Event.AppLaunch -> {
            // Only the raw value of `by` is kept, so the key holds a plain string rather than the
            // object itself.
            param["by"] = by.rawValue
        }

        // These variants are matched by equality rather than `is` because they are singletons
        // without fields. Their empty branch leaves the map empty.
        Event.AppActivate,
        Event.AppDeactivate,
        Event.AppUpdateRequiredShow,
        Event.AppUpdateRequiredBtnClick -> {}

        is Event.Logout -> {
            param["by"] = by.rawValue
        }

        Event.LogoutConfirmed,
        Event.AuthPhoneLengthInvalid -> {}

        is Event.TermsClick -> {
            param["from"] = from.rawValue
        }

        is Event.AuthLoginRequestCodeBySMS -> {
            // The boolean is spelled out as a literal string. For example, requestSent = true
            // gives {"requestSent": "true"}; false gives "false".
            param["requestSent"] = if (requestSent) "true" else "false"
        }

        is Event.AuthLoginRequestCodeByCall -> {
            param["requestSent"] = if (requestSent) "true" else "false"
        }

        // The trailing comma before `->` is legal Kotlin in a when branch list and changes
        // nothing.
        Event.AuthCodeRequestCodeBySMS,
        Event.AuthCodeRequestCodeByCall,
            -> {}

        is Event.AuthRequestCodeSuccess -> {
            param["type"] = type.rawValue
        }

        is Event.AuthRequestCodeError -> {
            param["type"] = type.rawValue
        }

        is Event.AuthCodeError -> {
            param["type"] = type.rawValue
        }

        Event.AuthSuccess,
        Event.AuthUserNotExist,
        Event.RegistrationPhoneConfirmRequest,
        Event.RegistrationPhoneConfirmRequestSuccess,
        Event.RegistrationPhoneConfirmRequestError,
        Event.RegistrationPhoneConfirmSuccess,
        Event.RegistrationPhoneConfirmError,
        Event.RegistrationCreateUserRequest,
        Event.RegistrationCreateUserSuccess,
        Event.RegistrationCreateUserError
        -> {}

        is Event.BonusCardTurn -> {
            // Two keys are written for a card turn. If `by` and `to` have raw values "swipe" and
            // "back", the map holds exactly those two entries.
            param["by"] = by.rawValue
            param["to"] = to.rawValue
        }

        Event.BonusCardNumberCopy,
        Event.BonusBurnOpen
        -> {}

        is Event.BonusBurnClose-> {
            param["by"] = by.rawValue
        }

        Event.BonusCardBlock,
        Event.BonusCardUnblock,
        Event.MainQRClick,
        Event.MainBonusClick,
        Event.MainFoodClick,
        Event.MainHealthClick,
        Event.MainPrivilegeClick,
        Event.MainDocumentClick,
        Event.MainNoviceClick,
        Event.MainSupportClick,
        Event.MainProfileClick
        -> {}

        is Event.QRCodeQRShowDelay -> {
            // The duration is written as its decimal text, so ms = 250 becomes "250". It sits next
            // to the type's raw value in the same map.
            param["ms"] = ms.toString()
            param["type"] = type.rawValue
        }

        Event.QRCodeReloadClick -> {}

        is Event.QRCodeOpenIgnoreInvalid -> {
            // Both intervals are converted with toString() and kept side by side. For example, 30
            // and 45 become "30" and "45". This branch and the QRCodeOpenReload branch below write
            // the same three keys.
            param["configInterval"] = configInterval.toString()
            param["passedInterval"] = passedInterval.toString()
            param["type"] = type.rawValue
        }

        is Event.QRCodeOpenReload -> {
            param["configInterval"] = configInterval.toString()
            param["passedInterval"] = passedInterval.toString()
            param["type"] = type.rawValue
        }

        Event.QrCodeBonusesCardClick,
        Event.QrCodeRequest,
        Event.QrCodeRequestSuccess,
        Event.QrCodeRequestError,
        Event.CertsOpen
        -> {}

        is Event.CertClick -> {
            // cerType is stored without conversion, so it is already a non-null String. Every
            // Cert* branch below writes it under the same "cerType" key.
            param["cerType"] = cerType
            param["certClickState"] = certClickState.rawValue
        }

        is Event.CertOrder -> {
            param["cerType"] = cerType
        }

        is Event.CertOrderError -> {
            param["cerType"] = cerType
        }

        is Event.CertCancel -> {
            param["cerType"] = cerType
        }

        is Event.CertCancelError -> {
            param["cerType"] = cerType
        }

        is Event.CertOrderMore -> {
            param["cerType"] = cerType
        }

        Event.CertHistoryOpen,
        Event.CertHistoryFilterClick
        -> {}

        is Event.CertHistoryFilterApply -> {
            // Nullable filter values fall back to "none". For example, type = null with status =
            // "active" gives {"type": "none", "status": "active"}.
            param["type"] = type ?: "none"
            param["status"] = status ?: "none"
        }

        is Event.CertHistoryFilterClose -> {
            param["by"] = by.rawValue
        }

        Event.CertHistoryResetFilter,
        -> {}

        is Event.ProfileCompaniesButton -> {
            // Like the other booleans, visibility is recorded as the text "true" or "false".
            param["isVisible"] = if (isVisible) "true" else "false"
        }

        Event.ProfileCompaniesClick,
        Event.ProfilePersonalDataClick,
        Event.PinCodeEdit
        -> {}

        is Event.PinCodeCreateSuccess -> {
            param["from"] = from.rawValue
        }

        is Event.PinCodeCreateError -> {
            param["from"] = from.rawValue
        }

        Event.PinCodeForgotten
        -> {}

        is Event.PinCodeReset -> {
            param["from"] = from.rawValue
        }

        is Event.PinCodeBiometryUse -> {
            param["isOn"] = if (isOn) "true" else "false"
            param["from"] = from.rawValue
        }

        Event.PincodeBiometrySkip,
        Event.PayslipClick,
        Event.PayslipNotFound,
        Event.PayslipKeyClick,
        Event.PayslipCompaniesOpen
        -> {}

        is Event.PayslipCompanyClick -> {
            // id is assigned as-is here, so it is a String. The numeric ids elsewhere go through
            // toString().
            param["id"] = id
        }

        Event.PayslipPeriodsOpen
        -> {}

        is Event.PayslipPeriodClick -> {
            param["period"] = period
        }

        is Event.PayslipShow -> {
            param["id"] = id
            param["period"] = period
        }

        is Event.PayslipShowError -> {
            param["id"] = id
            param["period"] = period
        }

        Event.PayslipShareClick
        -> {}

        is Event.PrivilegeGroupClick -> {
            // groupId is a non-String value converted with toString(). For example, 7 becomes "7".
            param["groupId"] = groupId.toString()
        }

        is Event.PrivilegeSearchClick -> {
            param["from"] = from.rawValue
        }

        is Event.PrivilegeOpen -> {
            // This branch writes three keys: the numeric id as text, plus the raw values of `from`
            // and `click`.
            param["id"] = id.toString()
            param["from"] = from.rawValue
            param["click"] = click.rawValue
        }

        Event.PrivilegeHowToGetClick,
        Event.PrivilegeConditionsClick
        -> {}

        is Event.SupportOpen -> {
            param["from"] = from.rawValue
        }

        Event.SupportAddFileClick,
        Event.SupportFileAdded,
        Event.SupportFileSendSuccess,
        Event.SupportFileSendError,
        Event.SupportRequestSend,
        Event.SupportRequestSendSuccess,
        Event.SupportRequestSendError,
        Event.SupportFileDeleteSent,
        Event.HotlineOpen,
        Event.HotlinePhoneClick,
        Event.HotlineCreateClick,
        Event.HotlineMyRequestsClick,
        Event.HotlineRequestItemClick,
        Event.HotlineRequestAddFileClick,
        Event.HotlineRequestFileAdded,
        Event.HotlineRequestFileSendSuccess,
        Event.HotlineRequestFileSendError,
        Event.HotlineRequestSend,
        Event.HotlineRequestSendSuccess,
        Event.HotlineRequestSendError,
        Event.HotlineRequestFileDeleteSent,
        -> {}

        is Event.RestrictedAccessOpen -> {
            param["by"] = by.rawValue
        }

        Event.PhonebookOpen,
        Event.PhonebookAllContactsClick,
        Event.PhonebookFavouritesClick,
        -> {}

        is Event.PhonebookDepartmentClick -> {
            param["id"] = id.toString()
        }

        Event.PhonebookContactClick -> {}

        is Event.PhonebookSearchClick -> {
            param["from"] = from.rawValue
            // A missing department is written as "nil", not the "none" used for certificate
            // filters. For example, departmentId = null gives "nil", and 12 gives "12".
            param["departmentId"] = departmentId?.toString() ?: "nil"
        }

        is Event.PhonebookAllContactsInDepartmentListClick -> {
            // Unlike the search branch above, departmentId is converted without a null fallback
            // here.
            param["departmentId"] = departmentId.toString()
        }

        is Event.PhonebookContactFavouriteClick -> {
            param["favourite"] = if (favourite) "true" else "false"
        }

        Event.PhonebookContactAddClick,
        Event.PhonebookContactAddSuccess,
        Event.PhonebookContactAddCancel,
        Event.PhonebookContactPhoneClick,
        Event.PhonebookContactEmailClick,
        -> {}

        is Event.PhonebookContactDepartmentClick -> {
            param["id"] = id.toString()
        }

        is Event.PhonebookCallerIdActivateClick -> {
            param["from"] = from.rawValue
        }

        Event.PhonebookCallerIdDescriptionOpenSettings,
        Event.PhonebookCallerIdDescriptionCancel,
        Event.PhonebookCallerIdAccess,
        Event.PhonebookCallerIdDeny,
        Event.PhonebookCallerIdNotificationHide,
        Event.EventsOpen,
        -> {}

        is Event.EventsPeriodClick -> {
            param["period"] = period.rawValue
        }

        Event.EventsPeriodCalendarClick,
        Event.EventsPeriodCalendarChoose,
        Event.EventsPeriodCalendarClose,
        Event.EventsSearchClick,
        -> {}

        is Event.EventsSearchPeriodClick -> {
            param["period"] = period.rawValue
        }

        is Event.EventsEventClick -> {
            param["id"] = id
            param["from"] = from.rawValue
        }

        is Event.EventsEventResourceClick -> {
            param["id"] = id
            param["type"] = type.rawValue
        }

        Event.VacationOpen,
        Event.VacationCalculatorClick,
        Event.VacationCompaniesClick,
        Event.VacationCompanySelect,
        Event.MainSigningDocsClick,
        Event.SigningDocsOpen,
        -> {}

        is Event.SigningDocsDocumentOpen -> {
            param["type"] = type.rawValue
        }

        Event.SigningDocsDocumentSign,
        Event.SigningDocsDocumentSignSuccess,
        Event.SigningDocsDocumentSignError,
        Event.SigningDocsDocumentShare,
        -> {}

        is Event.LocalStoryOpen -> {
            param["id"] = id.toString()
            param["from"] = from.rawValue
        }

        is Event.LocalStoryQRClick -> {
            param["id"] = id.toString()
        }

        Event.LocalStoryPrevPageClick,
        Event.LocalStoryNextPageClick,
        -> {}

        is Event.LocalStoryClose -> {
            param["by"] = by.rawValue
        }

        Event.PrivilegeOrderAddFileClick -> {}

        is Event.PrivilegeOrderCancel -> {
            // type is assigned directly as a String here, unlike the many branches that write
            // type.rawValue.
            param["type"] = type
        }

        is Event.PrivilegeOrderCancelError -> {
            param["type"] = type
        }

        Event.PrivilegeOrderClick -> {}

        is Event.PrivilegeOrderCreated -> {
            param["type"] = type
        }

        is Event.PrivilegeOrderError -> {
            param["type"] = type
        }

        Event.PrivilegeOrderFileAdded,
        Event.PrivilegeOrderFileSendError,
        Event.PrivilegeOrderFileSendSuccess,
        -> {}

        is Event.PrivilegeOrderHistoryFilterApply -> {
            // There is no null fallback here, unlike CertHistoryFilterApply. Both values are taken
            // as non-null Strings.
            param["type"] = type
            param["status"] = status
        }

        Event.PrivilegeOrderHistoryFilterClick -> {}

        is Event.PrivilegeOrderHistoryFilterClose -> {
            param["by"] = by.rawValue
        }

        Event.PrivilegeOrderHistoryItemClick,
        Event.PrivilegeOrderHistoryItemCopy,
        Event.PrivilegeOrderHistoryItemDocumentsClick,
        Event.PrivilegeOrderHistoryOpen,
        Event.PrivilegeOrderHistoryResetFilter,
        -> {}

        is Event.PushPermission -> {
            // The key is "granted" while the property is isGranted. toString() on the boolean
            // yields "true" or "false".
            param["granted"] = isGranted.toString()
        }

        Event.PushClick -> {}

        is Event.DeepLinkProcessed -> {
            // Only the raw value of the deep link's type is recorded.
            param["type"] = type.rawValue
        }
    }

    // The result is empty for every variant whose branch is `{}`.
    return param
}
