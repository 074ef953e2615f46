// Stand-in for OneSignal 5's push subscription types (com.onesignal:core).
package com.onesignal.user.subscriptions

interface IPushSubscription {
    /**
     * Empty until the subscription exists, as in the real SDK.
     */
    val id: String

    fun addObserver(observer: IPushSubscriptionObserver)
}

interface IPushSubscriptionObserver {
    fun onPushSubscriptionChange(state: PushSubscriptionChangedState)
}

class PushSubscriptionChangedState(val previous: PushSubscriptionState, val current: PushSubscriptionState)

class PushSubscriptionState(val id: String)
