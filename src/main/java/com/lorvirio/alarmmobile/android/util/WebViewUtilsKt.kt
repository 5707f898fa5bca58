@file:JvmName("WebViewUtilsKt")

package com.lorvirio.alarmmobile.android.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.URLUtil

import androidx.webkit.WebViewCompat

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Provides access to the current WebView package used on device, falling back to the
 * known WebView packages when it can't be determined.
 */
fun findWebViewPackage(context: Context): String {
    // Lookup order is the active provider, then com.google.android.webview, then
    // com.android.webview. An empty string means none was found.
    val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
    if (packageInfo != null) {
        return packageInfo.packageName
    }
    if (isPackageInstalled(context, "com.google.android.webview")) {
        return "com.google.android.webview"
    }
    if (isPackageInstalled(context, "com.android.webview")) {
        return "com.android.webview"
    }
    return ""
}

/**
 * Checks if a package is installed on the device.
 *
 * @return true if the package is installed. Otherwise, false.
 */
fun isPackageInstalled(context: Context, packageName: String): Boolean {
    val packageManager = context.packageManager
    // A package counts as installed when the package manager has package info for it.
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Opens the current WebView package application settings page.
 */
fun startWebViewSettingsActivity(context: Context) {
    val packageName = findWebViewPackage(context)

    // An empty name means no WebView package was found, so nothing is opened.
    if (packageName.isNotEmpty()) {
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/**
 * Logs the WebView Exceptions, noting when WebView is disabled.
 */
fun logWebViewError(e: Exception) {
    // A null message falls through to the generic log.
    if (e.message != null && e.message!!.contains("No WebView installed")) {
        BaseLogger.w(e, "WebView is disabled " + e.message)
    } else {
        BaseLogger.w(e, "Exception caught in WebView " + e.message)
    }
}

fun createDownloadRequest(fileName: String,
                          url: String, userAgent: String,
                          mimeType: String, description: String)
        : DownloadManager.Request {
    return DownloadManager.Request(Uri.parse(url)).setMimeType(mimeType) //Cookies for authenticated session
            .addRequestHeader("cookie", CookieManager.getInstance().getCookie(url)) //Original User Agent
            .addRequestHeader("User-Agent", userAgent) //Description for the download notification
            .setDescription(description) //Name of the downloadable file
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //public directory for downloads
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
}

fun extractFileName(url: String?, contentDisposition: String?, mimeType: String?): String {
    // This name is kept when URLUtil returns null.
    var fileName = "downloadfile"

    if (contentDisposition != null && contentDisposition.contains("filename=")) {
        // Takes all text after the first "filename=". For example, 'attachment;
        // filename="a/b.pdf"' becomes '_a_b.pdf_', because quotes and slashes both become
        // underscores.
        fileName = contentDisposition.split("filename=")[1]
        fileName = fileName.replace(Regex("[/:*?\\\"<>|]"), "_")
    } else {
        // Reached when the header is missing or has no "filename=". URLUtil then guesses from the
        // URL, header and MIME type.
        URLUtil.guessFileName(url, contentDisposition, mimeType)?.let {
            fileName = it
        }
    }
    return fileName
}
