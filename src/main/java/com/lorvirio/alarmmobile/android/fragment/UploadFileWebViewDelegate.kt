package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Delegate that provides logic for handling file uploads from a web view.
 */
class UploadFileWebViewDelegate {

    /**
     * Callback used to provide the file path(s) chosen from the file picker dialog.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Flag used to track when a file upload was initiated; read and reset by [shouldSkipRefresh].
     */
    private var skipRefresh: Boolean = false

    fun setSkipRefresh(skipRefresh: Boolean) {
        this.skipRefresh = skipRefresh
    }

    fun setFileChooserCallback(fileChooserCallback: ValueCallback<Array<Uri>>?) {
        this.fileChooserCallback = fileChooserCallback
    }

    /**
     * Build the required [Intent] for showing a file picker dialog to the user.
     *
     * @return [Intent] to attempt to start now that the file picker dialog should be shown.
     */
    fun buildIntent() = Intent(Intent.ACTION_GET_CONTENT).apply {
        // Limits the picker to content that can be opened as a stream.
        addCategory(Intent.CATEGORY_OPENABLE)
        // Allowing several files means results may arrive in clipData rather than data.
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // Any MIME type is accepted.
        type = "*/*"
    }

    /**
     * Parses the paths to the files chosen by the user via the file picker dialog
     * and passes them to the saved callback.
     *
     * @param intent the result data returned by the file picker dialog
     */
    fun handleActivityResult(intent: Intent?) {
        // With no saved callback the result is dropped. A null intent answers the callback
        // with null.
        fileChooserCallback?.let { valueCallback ->
            intent?.let {  _ ->
                val clipData = intent.clipData
                val contentUri = intent.data

                val uris = mutableListOf<Uri>()

                when {
                    // clipData wins over data when both are set. If neither is set, the callback
                    // gets an empty array.
                    clipData != null -> uris.addAll(
                            (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
                    )
                    contentUri != null -> {
                        uris.add(contentUri)
                    }
                }

                valueCallback.onReceiveValue(uris.toTypedArray())
            } ?: valueCallback.onReceiveValue(null)
        }
    }

    /**
     * @return the current value of [skipRefresh], which is reset back to false.
     */
    fun shouldSkipRefresh(): Boolean {
        // Read-and-reset, so one flagged upload suppresses exactly one refresh.
        val skipRefresh = skipRefresh
        this.skipRefresh = false
        return skipRefresh
    }
}
