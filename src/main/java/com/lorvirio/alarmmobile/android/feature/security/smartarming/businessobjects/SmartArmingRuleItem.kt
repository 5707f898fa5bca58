/*
 * Describes one smart-arming rule as read from JSON under capitalized key names. Every property
 * has a default, so absent keys yield empty strings, false flags and NOT_SET icon codes.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartArmingRuleItem(
    @Json(name = "Header")
    val header: String = "",
    @Json(name = "RuleSensorActivityDescription")
    val ruleSensorActivityDescription: String = "",
    @Json(name = "RuleDescription")
    val ruleDescription: String = "",
    @Json(name = "IsEnabled")
    val isEnabled: Boolean = false,
    @Json(name = "IsDefaultRule")
    val isDefaultRule: Boolean = false,
    @Json(name = "IsDisarm")
    val isDisarm: Boolean = false,
    @Json(name = "RuleSensorIcon")
    val ruleSensorIcon: Int = BackendImagesEnum.NOT_SET.value,
    @Json(name = "RuleDescriptionIcon")
    val ruleDescriptionIcon: Int = BackendImagesEnum.NOT_SET.value
)
