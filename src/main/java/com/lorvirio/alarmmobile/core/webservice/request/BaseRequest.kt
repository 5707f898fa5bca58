package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteOutageStatus
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Hashtable

/**
 * The BaseRequest class is the parent to all requests.  This class defines the requests and handles the response.  In
 * order to add a new request, create another subclass of BaseRequest that executes the web request and handles the
 * response.
 */
abstract class BaseRequest<T> {
    /**
     * Hashtable rejects null keys and values and iterates in no fixed order, which shows in
     * serialize and toString.
     */
    private val postData = Hashtable<String, String>()
    var isPostponed = false
        private set

    /**
     * Returns the RequestListener registered to this request.
     * @return RequestListener
     */
    var listener: RequestListener<T>? = null
        @JvmName("assignListener") set(mListener) {
            val tListener = mListener as RequestListener<T>?
            field = tListener
        }

    /**
     * The form Kotlin and Java callers use to register the listener.
     */
    fun setListener(listener: RequestListener<T>?) {
        this.listener = listener
    }
    /**
     * Set when an IOException is handled and cleared when any other outcome is handled.
     */
    private var hasNoConnection: Boolean = false
    private var hasRetried: Boolean = false
    /**
     * Checks whether or not this request has been canceled.
     * @return boolean
     */
    var isCanceled: Boolean = false
        private set

    /**
     * Returns true if this request has been deferred.
     *
     * @return boolean
     */
    open val isDeferred: Boolean
        get() = false

    /**
     * Returns true if this request is outdated.
     *
     * @return boolean
     */
    open val isOutdated: Boolean
        get() = false

    protected abstract val buildConfigHelper: BuildConfigHelper

    open fun useJson(): Boolean {
        return false
    }

    /**
     * Returns true if this request may be postponed.
     *
     * @return boolean
     */
    open fun canPostpone(): Boolean {
        return false
    }

    /**
     * Cancels this request.
     */
    fun cancel() {
        // This does not abort a call in flight; it only suppresses the listener callbacks that
        // check isCanceled.
        isCanceled = true
    }

    /**
     * Sets this request as postponed.
     */
    fun postpone() {
        if (buildConfigHelper.isDebug) {
            BaseLogger.i("Request=" + this)
        }
        isPostponed = true
    }

    /**
     * Flags a request as non-postponed.
     */
    fun unpostpone() {
        if (buildConfigHelper.isDebug) {
            BaseLogger.i("Request=" + this)
        }
        isPostponed = false
    }

    open fun defer() {}

    open fun restore() {}

    fun setHasRetried(hasRetried: Boolean) {
        this.hasRetried = hasRetried
    }

    fun hasRetried(): Boolean {
        return hasRetried
    }

    /**
     * Returns true if the last request failed because the host could not be resolved or the connection timed out.
     * @return boolean
     */
    fun hasNoConnection(): Boolean {
        return hasNoConnection
    }

    init {
        if (useJson()) {
            // JSON requests send "Json"="true" with their post data.
            setPostData("Json", true.toString())
        }
    }

    internal fun notifyHttpRequestComplete(response: Response, result: T?, offSiteRequestProcessor: OffSiteRequestProcessor) {
        hasNoConnection = false
        // Checked on 5xx codes, e.g. 503 / 100 == 5, or when the subclass asks for it on a
        // non-null result.
        if (response.code() / 100 == 5 // Response code is in the 500s
            || (result != null && shouldCheckOffSite(result))
        ) { // Consult the off-site server for further information
            // When an outage is reported, the listener gets notifyOutageReported instead of the
            // completion callback.
            if (checkForOutage(offSiteRequestProcessor.offSiteOutageStatus)) {
                return
            }
        }

        // A canceled request finishes without notifying its listener.
        if (!isCanceled) {
            listener!!.notifyHttpRequestComplete(result)
        }
    }

    /**
     * Runs this HTTP request and notifies this request's listener when the process has been completed.
     * @param url String
     */
    fun doRequestAndNotifyListener(
        url: String?,
        offSiteRequestProcessor: OffSiteRequestProcessor
    ) {
        val response: Response
        try {
            // When the shared outage flag shows an outage, no HTTP call is made at all.
            val (mBuildConfigHelper, hasOutageOccurred) = getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor)
            if (hasOutageOccurred) {
                return
            }

            val httpRequest = createHttpRequest(url)
            val issynchronous = isSynchronous()

            response = HttpUtils.executeHttpRequest(httpRequest, issynchronous, mBuildConfigHelper)

            // The body is parsed and the response closed before the listener runs.
            val responseBodyObj = extractAndCloseResponse(response)

            notifyHttpRequestComplete(response, responseBodyObj, offSiteRequestProcessor)
        } catch (exception: Throwable) {
            handleRequestException(exception, offSiteRequestProcessor)

        }
    }

    /**
     * Branch order matters: UnsupportedEncodingException and Moshi's JsonEncodingException are
     * both IOExceptions, so they must be matched before the IOException branch. Throwables that
     * are neither an Exception nor an OutOfMemoryError match no branch.
     */
    internal fun handleRequestException(exception: Throwable, offSiteRequestProcessor: OffSiteRequestProcessor) {
        hasNoConnection = false
        if (exception is UnsupportedEncodingException) {
            onRequestFailed(offSiteRequestProcessor,"UnsupportedEncodingException while performing a web request: " + exception.message)
        } else if (exception is JsonEncodingException) {
            onRequestFailed(offSiteRequestProcessor,"JsonEncodingException while performing a web request: " + exception.message)
            onFailure()
        } else if (exception is IOException) {
            // Detection relies on the message text; a null message counts as having a connection.
            hasNoConnection = exception.message != null && (exception.message!!.contains("resolve host") || exception.message!!.contains("timed out"))
            onRequestFailed(offSiteRequestProcessor,"IOException while performing a web request: " + exception.message)
            onFailure()
        } else if (exception is IllegalStateException) {
            onRequestFailed(offSiteRequestProcessor,"IllegalStateException while performing a web request: " + exception.message)
        } else if (exception is XmlPullParserException) {
            onRequestFailed(offSiteRequestProcessor,"XmlPullParserException while performing a web request: " + exception.message)
        } else if (exception is OutOfMemoryError) {
            onRequestFailed(offSiteRequestProcessor,"OutOfMemoryError while performing a web request: " + exception.message)
            onFailure()
        } else if (exception is JsonDataException) {
            onRequestFailed(offSiteRequestProcessor,"JsonDataException while performing a web request: " + exception.message)
            onFailure()
        } else if (exception is Exception) {
            onRequestFailed(offSiteRequestProcessor,"Exception while performing a web request: " + exception.message)
            onFailure()
        }
    }

    /**
     * Asynchronously runs this HTTP request and notifies listener when asynchronous execution has completed.
     * @param url String
     */
    fun doAsyncRequestAndNotifyListener(url: String?, offSiteRequestProcessor: OffSiteRequestProcessor) {
        val (mBuildConfigHelper, hasOutageOccurred) = getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor)
        if (hasOutageOccurred) {
            return
        }

        // Results and failures of the enqueued call go through the delegate; only enqueue errors
        // are handled here.
        val handler = AsyncRequestDelegate(this, offSiteRequestProcessor)
        try {
            HttpUtils.enqueueHttpRequest(createHttpRequest(url), mBuildConfigHelper, handler)
        } catch (exception: Exception) {
            hasNoConnection = false
            onRequestFailed(offSiteRequestProcessor,"Exception while enqueuing async request: " + exception.message)
            onFailure()
        }
    }

    private fun getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor: OffSiteRequestProcessor): Pair<BuildConfigHelper?, Boolean> {
        // A null helper is only logged and then handed on to HttpUtils as is.
        val mBuildConfigHelper: BuildConfigHelper? = buildConfigHelper

        if (mBuildConfigHelper == null) {
            BaseLogger.e("BuildConfigHelper returned null while performing a " + this.javaClass.canonicalName + " request")
        } else if (mBuildConfigHelper.isDebug) {
            BaseLogger.i("Request=$this")
        }

        return if (checkForOutageBeforeRequest(offSiteRequestProcessor)) {
            Pair(mBuildConfigHelper, true)
        } else
            Pair(mBuildConfigHelper, false)
    }

    /**
     * This method may be overwritten to add on functionality for when a request fails, say that you want to display an
     * alert to the user.
     */
    protected open fun onFailure() {}

    /**
     * Notifies this request's listener that its web service failed.
     */
    private fun onRequestFailed(offSiteRequestProcessor: OffSiteRequestProcessor, errorDetailsForLogging:String) {
        // Reads as hasNoConnection || (no outage && not canceled). With no connection the failure
        // is reported even for a canceled request, and the outage check is skipped. Otherwise a
        // reported outage replaces the failure callback.
        if (hasNoConnection || !checkForOutage(offSiteRequestProcessor.offSiteOutageStatus) && !isCanceled) {
            listener!!.notifyHttpRequestFailed()
        }

        BaseLogger.w(errorDetailsForLogging)
    }

    /**
     * Returns true if the mobile platform is marked as unavailable by the server.
     * @return boolean
     */
    private fun checkForOutageBeforeRequest(offSiteRequestProcessor: OffSiteRequestProcessor): Boolean {
        // Outage state is global across all requests.
        return if (OffSiteRequestProcessor.outageFlag.get()) {
            // Perform the off-site outage check
            checkForOutage(offSiteRequestProcessor.offSiteOutageStatus)
        } else {
            false
        }
    }

    /**
     * This has a side effect: on an outage it notifies the listener, which must be set.
     */
    private fun checkForOutage(offSiteOutageStatus: OffSiteOutageStatus) : Boolean {
        if (offSiteOutageStatus.isOutage) {
            // Show the outage to the user and include the mobile outage message
            listener!!.notifyOutageReported(offSiteOutageStatus.outageMessage)
        }

        return offSiteOutageStatus.isOutage
    }

    @Throws(Exception::class)
    internal fun extractAndCloseResponse(response: Response): T? {
        // Parsing has to finish before close, because closing releases the body stream.
        val responseBodyObj = try {
            doExtractResponse(response)
        } finally {
            response.close()
        }

        return responseBodyObj
    }

    /**
     * Handles the response to this BaseRequest.
     * @param response HttpResponse
     * @return Object
     */
    @Throws(Exception::class)
    protected open fun doExtractResponse(response: Response): T? {
        // A response without a body passes a null stream to the extractor.
        return doExtractResponse(response.body()?.byteStream())
    }

    @Throws(Exception::class)
    protected open fun doExtractResponse(responseBodyStream:InputStream?): T? {
        return XmlExtractor(this).doExtractResponse(responseBodyStream)
    }

    @Throws(Exception::class)
    fun doExtractResponseDeprecated(responseBodyStream:InputStream?): T {
        return XmlExtractor(this).doExtractResponse(responseBodyStream)
    }

    /**
     * Parses the XML response from the server.  Requests that don't use JSON must override this method.
     * @param parser The parser positioned on the server's response.
     * @return The parsed response
     */
    @Throws(XmlPullParserException::class, IOException::class)
    protected open fun doParseXml(parser: XmlPullParser): T? {
        // XML requests must override this; JSON requests override doExtractResponse instead.
        throw RuntimeException("You must either provide an implementation of this method convert this request to use JSON")
    }

    /**
     * Adds the request specified data to the post data.
     * @param key String
     * @param data String
     */
    protected fun setPostData(key: String, data: String) {
        postData[key] = data
    }

    /**
     * Returns the value that is associated with the specified key.
     * @param key String
     * @return String
     */
    protected fun getPostData(key: String?): String? {
        return postData[key]
    }

    /**
     * Returns the HTTP POST version of the request
     * @param url URL
     * @return Request
     */
    protected open fun createHttpRequest(url: String?): Request {
        // Locks the Hashtable's own monitor, so a concurrent setPostData cannot change entries
        // while the POST body is built.
        synchronized(postData) {
            return HttpUtils.createHttpPost(url, postData)
        }
    }

    /**
     * Serializes this request into a JSONObject.
     * @return JSONObject
     */
    fun serialize(): JSONObject? {
        try {
            val json = JSONObject()
            // Post data is written after this key, so a post entry named "Class" would replace it.
            json.put("Class", javaClass.name)
            for ((key, value) in postData) {
                json.put(key, value)
            }
            return json
        } catch (exception: JSONException) {
            BaseLogger.e(exception.message)
        }

        return null
    }

    /**
     * Returns the string representation of this object.
     * @return String
     */
    override fun toString(): String {
        // For entries Action=A and Password=p this gives "Action=A&Password=*******", in Hashtable
        // order. Only the exact key "Password" is masked.
        val postDataAsStringBuilderBuffer = StringBuilder()
        var isFirstParam = true
        for (paramKey in postData.keys()) {
            if (!isFirstParam) {
                postDataAsStringBuilderBuffer.append("&")
            } else {
                isFirstParam = false
            }
            postDataAsStringBuilderBuffer.append(paramKey)
            postDataAsStringBuilderBuffer.append("=")
            if ("Password" == paramKey) {
                postDataAsStringBuilderBuffer.append("*******")
            } else {
                postDataAsStringBuilderBuffer.append(postData[paramKey])
            }
        }

        return postDataAsStringBuilderBuffer.toString()
    }

    /**
     * Returns true if the next request must be blocking.
     * @return boolean
     */
    open fun isSynchronous(): Boolean {
        return false
    }

    /**
     * Called only with a non-null result.
     */
    protected abstract fun shouldCheckOffSite(`object`: T): Boolean

    /**
     * Returns false if we need to omit the post content.
     * @return boolean
     */
    protected open fun shouldLogResponse(): Boolean {
        return true
    }

    companion object {

        /**
         * Constructs a BaseRequest subclass based on serialized string data.  The serialized data must include a member
         * with the key "Class" that allows the request class type to be determined.
         * @param jsonObject
         * @return BaseRequest
         */
        @JvmStatic
        fun deserialize(jsonObject: JSONObject): BaseRequest<*>? {
            try {
                // The class named here needs a public no-argument constructor; every other key is
                // restored as a String post value.
                val request = Class.forName(jsonObject.getString("Class")).newInstance() as BaseRequest<*>
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != "Class") {
                        val data = jsonObject.getString(key)
                        request.setPostData(key, data)
                    }
                }
                return request
            } catch (exception: IllegalAccessException) {
                BaseLogger.e(exception.message)
            } catch (exception: java.lang.InstantiationException) {
                BaseLogger.e(exception.message)
            } catch (exception: ClassNotFoundException) {
                BaseLogger.e(exception.message)
            } catch (exception: JSONException) {
                BaseLogger.e(exception.message)
            }

            return null
        }
    }
}
