/*
 * Holds the JSON reply of GetSmartArmingRules: a description, a page title and the list of rule
 * items. Each field maps from its capitalised JSON key and keeps its empty default when that key
 * is absent.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSmartArmingRulesResponse : BaseResponse() {

	@Json(name = "Description")
	var description: String = ""

	@Json(name = "PageTitle")
	var pageTitle: String = ""

	@Json(name = "SmartArmingRules")
	var smartArmingRules: List<SmartArmingRuleItem> = arrayListOf()

}
