/*
 * Runs the SMS user-consent flow. startTask asks the retriever client to watch for an incoming
 * SMS. onReceive takes the retrieval broadcast and launches the consent screen through the
 * fragment's launcher. The launcher's callback parses the returned message and passes any code to
 * listener. registerLauncher has to run before the broadcast arrives; otherwise the consent intent
 * is dropped.
 */
package ru.cyrodor.employee.core.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsVerificationReceiver : AbstractSmsVerificationReceiver() {

    private var smsPermissionLauncher: ActivityResultLauncher<Intent>? = null

    override val action: String = SmsRetriever.SMS_RETRIEVED_ACTION

    override val permission: String
        get() = SmsRetriever.SEND_PERMISSION

    override fun onReceive(context: Context, intent: Intent) {
        if (action != intent.action) {
            return
        }

        // Broadcasts without extras or without a SUCCESS status are ignored.
        val extras = intent.extras ?: return
        val status = extras.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            val freezableConsent =
                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
            try {
                smsPermissionLauncher?.launch(freezableConsent)
            }
            catch (e: Throwable) {
            }
        }
    }

    override fun registerLauncher(fragment: Fragment) {
        // Registers only once. registerForActivityResult must be called while the fragment is
        // still early in its lifecycle, before it has started.
        if (smsPermissionLauncher != null) {
            return
        }

        smsPermissionLauncher = fragment.registerForActivityResult(SMSCodeOTPContract()) { message ->
            val smsCode = parseOTPCode(message, fragment.requireContext())
            if (smsCode != null) {
                listener?.onSmsCodeReceived(smsCode)
            }
        }
    }

    override fun startTask(fragment: Fragment) {
        val client = SmsRetriever.getClient(fragment.requireActivity() as Activity)
        // A null sender means consent is requested for an SMS from any number.
        client.startSmsUserConsent(/* senderPhoneNumber = */ null)
    }
}
