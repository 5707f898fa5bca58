package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.widget.ScrollView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BrandedEditText

/**
 * Every error follows the same steps: focus the field, set the message, then scroll.
 */
object AmbientCareGiverTextFieldHelper {
    /**
     * Show an error on the given BrandedEditText, indicating that it contains an empty value.
     */
    fun showEmptyTextFieldError(textField: BrandedEditText, scrollView: ScrollView) {
        showTextFieldError(textField, R.string.ambient_empty_field_error, scrollView)
    }

    /**
     * Show an error on the given BrandedEditText, indicating that it contains an invalid email.
     */
    fun showInvalidEmailError(textField: BrandedEditText, scrollView: ScrollView) {
        showTextFieldError(textField, R.string.ambient_invalid_email_format, scrollView)
    }

    /**
     * Show an error on the given BrandedEditText, indicating that it contains a username less than the minimum length.
     */
    fun showLessThanMinimumLengthError(textField: BrandedEditText, scrollView: ScrollView) {
        showTextFieldError(textField, R.string.ambient_username_is_less_than_the_minimum_length, scrollView)
    }

    /**
     * Show an error on the given BrandedEditText, indicating that it contains unsupported characters.
     */
    fun showUnsupportedCharactersError(textField: BrandedEditText, scrollView: ScrollView) {
        showTextFieldError(textField, R.string.ambient_username_supported_special_characters, scrollView)
    }

    private fun showTextFieldError(text: BrandedEditText, messageResId: Int, view: ScrollView) {
        // Focus comes first so the error message shows on this field.
        text.requestFocus()
        // The message is resolved through the field's own context. Setting it also marks the field
        // with the error icon.
        text.error = text.context.getString(messageResId)
        // text.bottom is measured in the field's parent coordinates.
        view.scrollY = text.bottom
    }
}
