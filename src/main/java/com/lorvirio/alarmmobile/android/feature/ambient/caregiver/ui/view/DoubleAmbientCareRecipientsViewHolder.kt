/*
 * Holds the two user-info sub-bindings of a two-recipient card layout, exposing the left container
 * as first and the right as second so callers can fill each slot separately.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding
import com.lorvirio.alarmmobile.android.databinding.AmbientCardTwoCareRecipientsBinding

class DoubleAmbientCareRecipientsViewHolder(viewBinding: AmbientCardTwoCareRecipientsBinding) {
    val firstUserInfoView: AmbientCardCareGiverUserInfoBinding = viewBinding.leftUserInfoContainer
    val secondUserInfoView: AmbientCardCareGiverUserInfoBinding = viewBinding.rightUserInfoContainer
}
