/*
 * Base for a broadcast receiver that passes SMS codes to listener. Subclasses supply the broadcast
 * action and permission, register a fragment's launcher and start the retrieval task.
 */
package ru.cyrodor.employee.core.sms

import android.content.BroadcastReceiver
import androidx.fragment.app.Fragment

// Слушателя СМС сервиса из Google.
abstract class AbstractSmsVerificationReceiver : BroadcastReceiver() {

    abstract val action: String

    abstract val permission: String

    var listener: SmsVerificationListener? = null

    abstract fun registerLauncher(fragment: Fragment)

    abstract fun startTask(fragment: Fragment)
}
