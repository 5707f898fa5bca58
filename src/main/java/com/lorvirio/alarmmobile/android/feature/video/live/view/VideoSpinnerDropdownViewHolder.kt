/*
 * Styles one spinner dropdown row against the spinner's current selection. The selected row gets a
 * bold StyleSpan across the whole text and selectedColor, which is used as a color int. Other rows
 * get plain text and defaultColor, which is resolved as a color resource. Every row then ends on a
 * single line, ellipsized at the end.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.Spinner

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.databinding.CameraSpinnerItemBinding

class VideoSpinnerDropdownViewHolder(private val binding: CameraSpinnerItemBinding) {
    fun update(item: String?, position: Int, mSpinner: Spinner, selectedColor: Int, defaultColor: Int) {
        binding.cameraSpinnerItemText.let { textView ->
            if (mSpinner.selectedItemPosition == position) {
                val typeface = Typeface.DEFAULT_BOLD
                val spannableStr = SpannableStringBuilder(item)
                // StyleSpan takes the style int of DEFAULT_BOLD, which is bold. The span covers
                // the text from 0 to its full length.
                val span: StyleSpan = StyleSpan(typeface.style)
                spannableStr.setSpan(span, 0, spannableStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannableStr
                textView.setTextColor(selectedColor)
            } else {
                textView.text = item
                // Plain text with no span also clears any bold left on a reused row.
                textView.setTextColor(ContextCompat.getColor(textView.context, defaultColor))
            }

            // This runs after both branches, so every reused row ends with the same one-line,
            // end-ellipsized layout.
            textView.setSingleLine(true)
            textView.setEllipsize(TextUtils.TruncateAt.END)
        }
    }
}
