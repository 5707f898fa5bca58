/*
 * Declares the two navigation calls a view offers while a care recipient is being added.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

interface AmbientAddCareRecipientView {
    fun goToLoginInfoFragment()

    fun goToSelectLoginFragment()
}
