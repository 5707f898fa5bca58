/*
 * Carries two Float scale factors and four Int edge values for a profile image.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class ProfileImageParams(val scaleX: Float, val scaleY: Float, val left: Int, val right: Int, val top: Int, val bottom: Int)
