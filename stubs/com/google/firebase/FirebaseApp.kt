// Stand-in for com.google.firebase:firebase-common (FirebaseApp): the app only starts it and
// keeps nothing from it.
package com.google.firebase

class FirebaseApp internal constructor()
