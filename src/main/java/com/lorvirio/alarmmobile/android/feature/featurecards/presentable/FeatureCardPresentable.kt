/*
 * Pairs a feature card type with the device data shown on it; the device may be null, and equality
 * compares both fields.
 */
package com.lorvirio.alarmmobile.android.feature.featurecards.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.android.feature.featurecards.businessobject.FeatureCardTypeEnum

data class FeatureCardPresentable(val type: FeatureCardTypeEnum,
                                  val devicePresentable: DevicePresentable<*>?)
