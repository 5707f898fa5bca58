/*
 * Builds the web-service action request that posts a verification code and parses the XML reply
 * into a VerifyCodeBasedLoginResponse. The base request drives the call: the init block queues the
 * single post field, getAction names the action, and doParseXml hands the reader to a new response
 * parser.
 */
package com.lorvirio.alarmmobile.android.tv.web.request

import com.lorvirio.alarmmobile.android.tv.web.parser.VerifyCodeBasedLoginResponseParser
import com.lorvirio.alarmmobile.android.tv.web.response.VerifyCodeBasedLoginResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class VerifyCodeBasedLoginRequest(verificationCode: String) : BaseActionRequest<VerifyCodeBasedLoginResponse>() {

	init {
		setPostData("VerificationCode", verificationCode)
	}

	override val buildConfigHelper: BuildConfigHelper
		get() = AlarmBuildConfig()

	@Throws(IOException::class, XmlPullParserException::class)
	override fun doParseXml(parser: XmlPullParser): VerifyCodeBasedLoginResponse {
		return VerifyCodeBasedLoginResponseParser().parse(parser)
	}

	override fun getAction(): String {
		return "VerifyCodeBasedLogin"
	}

	/**
	 * Returns false for every response, so this action never asks for the off-site check.
	 */
	override fun shouldCheckOffSite(response: VerifyCodeBasedLoginResponse): Boolean {
		return false
	}
}
