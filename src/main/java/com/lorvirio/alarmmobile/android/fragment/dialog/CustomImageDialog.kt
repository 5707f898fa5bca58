/*
 * Shows a modal dialog built from a custom layout with a title, a picture and a message, plus
 * positive and negative buttons. newInstance stores every input in the fragment arguments.
 * onCreateDialog reads them back, fills the inflated views through setupViews, and wires the
 * buttons so that positive reports result 1 and negative reports result 0 through sendResult.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class CustomImageDialog : AlarmDialogFragmentNew() {
    /**
     * These stay null until onCreateDialog has inflated the layout and setupViews has run.
     */
    private var title: AlarmTextView? = null
    private var description: AlarmTextView? = null
    private var image: ImageView? = null

    companion object {
        @JvmStatic
        fun newInstance(tag: String?, requestCode: Int, title: String, @DrawableRes dialogImage: Int, message: String,
                        @StringRes positiveButtonText: Int, @StringRes negativeButtonText: Int,
                        cancelable: Boolean): CustomImageDialog {
            val customImageDialog = CustomImageDialog()
            // Values go into the arguments rather than fields so that a fragment the system
            // re-creates gets them back; each key here must match the one read in onCreateDialog
            // or setupViews.
            val args = Bundle()
            args.apply {
                putString("tag", tag)
                putString("title_string", title)
                putInt("dialog_image", dialogImage)
                putString("message_string", message)
                putInt("request_code", requestCode)
                // The positive text uses the shared base-class key while the other keys are
                // literal strings; changing only one side of a key makes getInt return 0.
                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, positiveButtonText)
                putInt("negative_button_text", negativeButtonText)
                putBoolean("cancelable", cancelable)
            }
            customImageDialog.arguments = args
            return customImageDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_image_dialog, null)
        // With no arguments the views keep the layout's defaults, and the builder below gets no
        // custom view, buttons, text or listeners.
        arguments?.run {
            setupViews(dialogView, this)
        }
        val builder = MaterialDialog.Builder(requireActivity())
        dialogView?.let {
            arguments?.run {
                    // The custom view is passed without a scroll wrapper, the button texts are
                    // string resource ids, and the positive button takes the branding action
                    // color.
                    builder
                        .customView(it, false)
                        .positiveColor(alarmApplication.brandingManager.actionColor)
                        .positiveText(this.getInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID))
                        .negativeText(this.getInt("negative_button_text"))
                        .cancelable(this.getBoolean("cancelable"))
                        .onPositive { _, _ -> sendResult(1) }
                        .onNegative { _, _ -> sendResult(0)}
            }
        }
        return builder.build()
    }

    private fun setupViews(dialogView: View, args: Bundle) {
        val titleView = dialogView.findViewById<AlarmTextView>(R.id.dialogTitle).apply {
            text = args.getString("title_string")
        }
        title = titleView

        val descriptionView = dialogView.findViewById<AlarmTextView>(R.id.dialogDescription).apply {
            text = args.getString("message_string")
        }
        description = descriptionView

        // The title doubles as the image's content description, so screen readers announce the
        // picture by the dialog title.
        val imageView = dialogView.findViewById<ImageView>(R.id.dialogImage).apply {
                setImageResource(args.getInt("dialog_image"))
                contentDescription = args.getString("title_string")
        }
        image = imageView
    }
}
