/*
 * Requests an energy usage graph for one device as JSON text plus two images, in the layout that
 * BaseRawBytesMultipleImagesRequest splits. The constructor turns the graph size, time zone, date
 * range and optional compare dates into post fields. addRawBytesToResponse takes the legend and
 * tokenStatus from the JSON and attaches the image that matches the theme. cacheRequest writes the
 * whole raw reply to a file in cacheDir named after the request, unless setCached(true) was
 * called.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import android.content.Context

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.GetEnergyUsageImageResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class EnergyUsageImageRequest(customerId: Int,
                              private val deviceId: Int,
                              private val height: Int,
                              private val width: Int,
                              timeZone: String?,
                              private val start: String,
                              private val endDate: String,
                              private val compareDates: String?,
                              private val cacheDir: File,
                              private val context: Context?
) : BaseRawBytesMultipleImagesRequest<GetEnergyUsageImageResponse>(customerId) {

    //region Properties
    private var cached: Boolean = false

    override fun getAction(): String {
        return "GetEnergyUsageGraph"
    }


    override fun useJson(): Boolean {
        return true
    }
    //endregion

    init {
        setPostData("DeviceId", deviceId.toString())
        setPostData("H", height.toString())
        setPostData("W", width.toString())
        // timeZone is declared nullable, but !! makes a null value throw NullPointerException
        // during construction.
        setPostData("tz", timeZone!!)
        setPostData("start", start)
        setPostData("end", endDate)

        // A null compareDates is sent as an empty field, while the cache file name leaves it out
        // entirely.
        if (compareDates != null) {
            setPostData("compareDates", compareDates)
        } else {
            setPostData("compareDates", "")
        }
    }

    @Throws(IOException::class)
    override fun addRawBytesToResponse(inputStream: InputStream): GetEnergyUsageImageResponse {

        var responseBodyString = ""

        val moshi = JSONParser
        val isDebug = buildConfigHelper.isDebug

        val inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        val stringBuilder = StringBuilder()

        var currentLine: String? = bufferedReader.readLine()

        while (currentLine != null) {
            stringBuilder.append(currentLine)
            currentLine = bufferedReader.readLine()
        }

        inputStream.close()
        inputStreamReader.close()
        bufferedReader.close()

        // Print out response text json if debug-ing
        responseBodyString = stringBuilder.toString()

        if (isDebug) {
            BaseLogger.i(responseBodyString)
        }

        // If the JSON yields null, legend and tokenStatus keep the defaults of a new
        // GetEnergyUsageImageResponse; the image comes from the binary part either way.
        val response = moshi.moshi
                .adapter(GetEnergyUsageImageResponse::class.java)
                .fromJson(responseBodyString)

        val rtn = GetEnergyUsageImageResponse()

        // The dark image is chosen only when a context is given and Utils.isDarkThemeActive
        // reports dark for its resources. A null context gives the default image.
        rtn.rawBytes = if (context == null || !Utils.isDarkThemeActive(context.getResources())) rawBytes else rawBytesDark

        if (response != null) {
            rtn.legend = response.legend
            rtn.tokenStatus = response.tokenStatus
        }

        return rtn
    }

    //region Api/Abstract methods
    override fun cacheRequest(bytes: ByteArray) {
        // Writing is skipped once setCached(true) has been called. A failed write is logged and
        // not rethrown.
        if (!cached) {
            try {
                // use closes the stream even if write or flush throws.
                FileOutputStream(getCacheFile()).use { outputStream ->
                    outputStream.write(bytes, 0, bytes.size)
                    outputStream.flush()
                }

                BaseLogger.i("New cache file created: " + getCacheFileName())
            } catch (e: IOException) {
                BaseLogger.e(e.message)
            }

        }
    }
    //endregion

    //region Getter/Setters
    fun setCached(cached: Boolean) {
        this.cached = cached
    }

    fun getEndDate(): String {
        return endDate;
    }

    /**
     * cacheRequest writes to this same path, so callers can find the file this request produces.
     */
    fun getCacheFile(): File {
        return File(cacheDir, getCacheFileName())
    }
    //endregion

    //region Private methods
    private fun getCacheFileName(): String {
        // Colons become dashes. For example, customer 5, device 7, start "s:1", end "e:2", no
        // compareDates and 300 by 200 gives EnergyUsage_5_7_s-1_e-2_300x200.
        return "EnergyUsage" + "_" +
                customerId + "_" +
                deviceId + "_" +
                start.replace(":", "-") + "_" +
                endDate.replace(":", "-") +
                (if (compareDates == null) "" else "_" + compareDates.replace(":", "-")) + "_" +
                height + "x" + width
    }
    //endregion

    companion object
}
