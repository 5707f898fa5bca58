/*
 * Hosts a web page in a fragment and lets the page pick files through an external activity. When
 * the page asks for a file, the chooser callback is handed to the upload delegate, page refreshes
 * are flagged to be skipped, and the delegate's intent is launched. The activity result then flows
 * back into the same delegate. That delegate is the only state shared between the file chooser
 * hook, the result handler and the refresh hook.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.util.Utils

class FileUploadWebViewFragment : WebViewBasicFragment() {

    private val uploadFileDelegate = UploadFileWebViewDelegate()

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed and before it starts, as the Activity Result API requires. Only OK and cancelled
     * results reach the delegate; any other result code is dropped.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            uploadFileDelegate.handleActivityResult(result.data)
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick passes an empty Intent instead of null, so the delegate receives an
            // Intent in both branches.
            uploadFileDelegate.handleActivityResult(Intent())
        }
    }

    override fun shouldSkipRefreshHook(): Boolean {
        return uploadFileDelegate.shouldSkipRefresh()
    }

    override fun onShowFileChooserHook(
        view: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {

        uploadFileDelegate.setFileChooserCallback(callback)
        // Set before launching so that, while the picker is in front, the refresh hook reports
        // that a refresh should be skipped.
        uploadFileDelegate.setSkipRefresh(true)

        val intent = uploadFileDelegate.buildIntent()
        resultLauncher.launch(intent)

        // Returning true reports the chooser request as handled here.
        return true
    }

    companion object {
        fun newInstance(
            webViewUrlEnum: WebViewItemEnum,
            titleResId: Int
        ): FileUploadWebViewFragment {
            // Convenience overload: it passes empty strings for the specific id and the title
            // string, and shows the back arrow according to whether bottom navigation is active.
            return newInstance(
                webViewUrlEnum,
                "",
                titleResId,
                "",
                Utils.isBottomNavActive()
            )
        }

        fun newInstance(
            webViewUrlEnum: WebViewItemEnum,
            specificId: String?,
            titleResId: Int,
            titleString: String?,
            showBackArrow: Boolean
        ): FileUploadWebViewFragment {
            val bundle = Bundle()
            // Arguments are stored by string key, so a renamed key no longer matches any reader of
            // the old one. Results-on-finish is false for every instance built here.
            bundle.putInt("WEB_VIEW_URL_ENUM", webViewUrlEnum.value)
            bundle.putString("SPECIFIC_ID", specificId)
            bundle.putInt("TITLE_RES_ID", titleResId)
            bundle.putString("TITLE_STRING", titleString)
            bundle.putBoolean("SHOW_BACK_ARROW", showBackArrow)
            bundle.putBoolean("SEND_RESULTS_ON_FINISH", false)

            val fragment = FileUploadWebViewFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
