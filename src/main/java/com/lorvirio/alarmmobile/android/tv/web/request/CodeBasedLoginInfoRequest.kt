/*
 * Builds the web-service action request that posts a two-factor device id and a device name and
 * parses the XML reply into a CodeBasedLoginInfoResponse. The base request drives the call: the
 * init block queues both post fields, getAction names the action, and doParseXml hands the reader
 * to a new response parser.
 */
package com.lorvirio.alarmmobile.android.tv.web.request

import com.lorvirio.alarmmobile.android.tv.web.parser.CodeBasedLoginInfoResponseParser
import com.lorvirio.alarmmobile.android.tv.web.response.CodeBasedLoginInfoResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class CodeBasedLoginInfoRequest(tfaId: String, deviceName: String) : BaseActionRequest<CodeBasedLoginInfoResponse>() {

	init {
		setPostData("TwoFactorDeviceId", tfaId)
		setPostData("DeviceName", deviceName)
	}

	override val buildConfigHelper: BuildConfigHelper
		get() = AlarmBuildConfig()

	@Throws(IOException::class, XmlPullParserException::class)
	override fun doParseXml(parser: XmlPullParser): CodeBasedLoginInfoResponse {
		return CodeBasedLoginInfoResponseParser().parse(parser)
	}

	override fun getAction(): String {
		return "CodeBasedLoginInfo"
	}

	/**
	 * Returns false for every response, so this action never asks for the off-site check.
	 */
	override fun shouldCheckOffSite(response: CodeBasedLoginInfoResponse): Boolean {
		return false
	}
}
