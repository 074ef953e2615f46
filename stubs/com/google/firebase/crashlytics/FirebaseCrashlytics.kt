// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): records nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics internal constructor() {

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) = Unit

    fun setUserId(identifier: String) = Unit

    fun setCustomKey(key: String, value: String) = Unit
}
