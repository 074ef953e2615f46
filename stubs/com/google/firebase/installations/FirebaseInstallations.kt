// Stand-in for Firebase Installations (com.google.firebase:firebase-installations): hands out one
// token per process, made here, without a server.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {

    private val token = UUID.randomUUID().toString()

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forResult(InstallationTokenResult(token))

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}

class InstallationTokenResult internal constructor(val token: String)
