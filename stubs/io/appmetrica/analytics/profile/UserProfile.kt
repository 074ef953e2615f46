// Stand-in for AppMetrica's user profiles (io.appmetrica.analytics:analytics): profiles are built
// and sent nowhere.
package io.appmetrica.analytics.profile

class UserProfile private constructor() {

    class Builder internal constructor() {
        /**
         * The update is dropped, where AppMetrica's builder would collect it.
         */
        fun apply(userProfileUpdate: UserProfileUpdate) = this

        fun build() = UserProfile()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UserProfileUpdate internal constructor()

object Attribute {
    @JvmStatic
    fun customString(key: String) = StringAttribute()
}

class StringAttribute internal constructor() {
    fun withValue(value: String) = UserProfileUpdate()
}
