// Stand-in for com.google.firebase:firebase-common-ktx (Firebase, Firebase.initialize): there is
// no Firebase project here, so initialising needs no configuration and starts nothing.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp()
