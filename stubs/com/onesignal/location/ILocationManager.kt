// Stand-in for OneSignal 5's location manager (com.onesignal:location): shares nothing.
package com.onesignal.location

interface ILocationManager {
    var isShared: Boolean
}
