package ru.cyrodor.employee.core.sms

// Получение кода от сервиса из Google.
interface SmsVerificationListener {

    /**
     * Called only with a non-null code parsed from the message.
     */
    fun onSmsCodeReceived(smsCode: String)
}
