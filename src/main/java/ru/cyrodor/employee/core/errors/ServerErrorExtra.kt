/*
 * Declares no members, so it serves only as a type marker.
 */
package ru.cyrodor.employee.core.errors

interface ServerErrorExtra
