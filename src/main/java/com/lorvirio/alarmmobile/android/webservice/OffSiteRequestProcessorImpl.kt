package com.lorvirio.alarmmobile.android.webservice

import android.content.Context
import android.util.Base64

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteOutageStatus
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor

import java.io.IOException
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

class OffSiteRequestProcessorImpl(private val context: Context) : OffSiteRequestProcessor {

    override fun getOffSiteOutageStatus(): OffSiteOutageStatus {
        val offSiteRequest = getOffSiteRequest()
        // Starts as an empty object so the parse-error log below never prints null.
        var logResponse = JSONObject() // Avoid null outputs in logging
        try {
            BaseLogger.i("Sending request to off-site to check for outage: $offSiteRequest")
            val response = HttpUtils.executeOffSiteHttpRequest(
                offSiteRequest,
                System.getProperty("alarmmobile.offSiteUrl", OFF_SITE_URL),
                AlarmBuildConfig()
            )
            // Stored before any field is read, so a JSONException from a bad field logs the actual
            // response.
            logResponse = response
            // Only the string "true" means an outage. A missing key makes get throw JSONException,
            // which falls through to the default status.
            val outage = response.get("systemInOutage") == "true"
            // The shared flag is set before returning, so other readers see this result.
            OffSiteRequestProcessor.outageFlag.set(outage)
            return OffSiteOutageStatus(
                outage,
                response.get("errorMessage").toString()
            )
        } catch (e: IOException) {
            BaseLogger.e("Unable to reach off-site")
        } catch (e: JSONException) {
            BaseLogger.e("Unable to parse response from off-site: $logResponse")
        }

        // Both network and parse failures end here, so the app is treated as not in outage.
        return getDefaultOutageStatus()
    }

    /**
     * Returns the default outage status in the case we cannot determine the status
     */
    private fun getDefaultOutageStatus(): OffSiteOutageStatus {
        // Clears any earlier true so a failed check never leaves a stale outage flag.
        OffSiteRequestProcessor.outageFlag.set(false)
        return OffSiteOutageStatus(false, "")
    }

    /**
     * Constructs the JSON Object to be sent to the off-site endpoint:
     * {
     *   "locale": culture string of the current context,
     *   "mobileAppType": "adc_" + Base64 of a random 6-digit number + "_" + Base64 of "53"
     * }
     */
    @Throws(JSONException::class)
    private fun getOffSiteRequest(): JSONObject {
        val locale = BaseStringUtils.buildCultureString(context)
        val rand = Random(System.currentTimeMillis())
        // Always six characters, zero-padded: 42 becomes "000042".
        val randNum = String.format("%06d", rand.nextInt(1000000))
        // NO_WRAP keeps each Base64 part on one line, with no trailing newline.
        val mobileAppType = "adc_${Base64.encodeToString(randNum.toByteArray(), Base64.NO_WRAP)}_${Base64.encodeToString("53".toByteArray(), Base64.NO_WRAP)}"
        val obj = JSONObject()
        obj.put("locale", locale)
        obj.put("mobileAppType", mobileAppType)
        return obj
    }

    companion object {
        // The system property alarmmobile.offSiteUrl points the check at another server, as alarmmobile.baseUrl does.
        private const val OFF_SITE_URL = "https://mobile-redirect.example/api/MWSOutageRedirect"
    }
}
