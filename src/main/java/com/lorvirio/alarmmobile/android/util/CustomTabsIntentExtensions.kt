/*
 * Launches a URL in a Custom Tab and applies an optional toolbar colour. A null or empty URL is
 * logged and ignored, and a null context silently skips the launch.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * [CustomTabsIntent] user specified launchUrl method.
 */
fun CustomTabsIntent.Builder.launchUrl(context: Context?, url: String?, toolbarColor: Int?) {
    if (url.isNullOrEmpty()) {
        BaseLogger.e("Null or empty url for CustomTabsIntent")
        return
    }
    
    context?.let {
        toolbarColor?.let {
            setToolbarColor(it)
        }
        
        build().launchUrl(it, Uri.parse(url))
    }
}
