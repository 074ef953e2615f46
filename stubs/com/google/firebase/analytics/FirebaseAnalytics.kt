// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): records nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {

    fun setUserId(id: String?) = Unit

    fun setUserProperty(name: String, value: String?) = Unit

    fun logEvent(name: String, params: Bundle?) = Unit
}
