/*
 * Classifies media types for logging: multipart form data counts as a file, and image or video
 * counts as media.
 */
@file:JvmName("CustomLoggingInterceptorKt")

package ru.cyrodor.employee.core.network.interceptors

import okhttp3.MediaType

internal fun MediaType.isFile() = toString().contains("multipart/form-data")

internal fun MediaType.isMedia() = type == "video" || type == "image"
