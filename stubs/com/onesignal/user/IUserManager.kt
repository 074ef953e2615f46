// Stand-in for OneSignal 5's user manager (com.onesignal:core).
package com.onesignal.user

import com.onesignal.user.subscriptions.IPushSubscription

interface IUserManager {
    val pushSubscription: IPushSubscription
}
