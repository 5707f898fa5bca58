/*
 * Sets or clears FLAG_SECURE on the window. A null window leaves everything unchanged in both
 * cases.
 */
@file:JvmName("WindowExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import android.view.Window
import android.view.WindowManager

/**
 * Secure flag for Window same as [android.app.Activity] property
 */
fun Window?.setSecure(isSecure: Boolean) {
    if (isSecure) {
        this?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    } else this?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
