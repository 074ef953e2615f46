/*
 * Glide request options for privilege menu icons: they cache on disk, use one placeholder drawable
 * for both loading and error, and apply optional fit-center scaling.
 */
@file:JvmName("PrivilegesMenuAdapterKt")

package ru.cyrodor.employee.ui.privileges.main.adapters

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import ru.cyrodor.employee.R

val privilegesMenuOptions: RequestOptions =
    RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.menu_icon_placeholder)
        .error(R.drawable.menu_icon_placeholder)
        .optionalFitCenter()
