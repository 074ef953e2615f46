/*
 * Callbacks that RemoteConfig sends to registered listeners after a successful update or
 * activation.
 */
package ru.cyrodor.employee.core.config

interface RemoteConfigListener {
    fun onRemoteConfigUpdated()
    fun onRemoteConfigActivated()
}
