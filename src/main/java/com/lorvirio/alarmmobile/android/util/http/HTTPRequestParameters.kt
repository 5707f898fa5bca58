/*
 * Collects a URL, headers, a string body and its media type through a fluent Builder, then
 * produces OkHttp Request objects for POST or GET. The values are fixed when build() runs. Each
 * toPostRequest or toGetRequest call starts a fresh Request.Builder through generateRequest, so
 * one instance can produce several requests.
 */
package com.lorvirio.alarmmobile.android.util.http

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class HTTPRequestParameters private constructor(
    private val url: String,
    private val headers: java.util.HashMap<String?, String?>,
    private val body: String,
    private val bodyMediaType: MediaType?
) {

    /**
     * Generate a POST request.
     *
     */
    fun toPostRequest(): Request {
        // The media type defaults to application/json and the body to an empty string, so a POST
        // built without body() sends an empty JSON-typed body.
        val requestBody = RequestBody.create(bodyMediaType, body)
        return generateRequest()
            .post(requestBody)
            .build()
    }

    /**
     * Generate a GET request.
     *
     */
    fun toGetRequest(): Request {
        return generateRequest()
            .get()
            .build()
    }

    private fun generateRequest(): Request.Builder {
        val requestBuilder = Request.Builder().url(url)
        // Headers come from a HashMap, so the order in which they are added is not guaranteed.
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        return requestBuilder
    }

    class Builder(private var url: String) {

        private var headers: java.util.HashMap<String?, String?> = java.util.HashMap<String?, String?>()
        private var body: String = ""
        private var bodyMediaType: MediaType? = MediaType.parse("application/json")

        fun addHeader(
            headerKey: String,
            headerValue: String
        ) = apply { headers[headerKey] = headerValue }

        /**
         * This writes the same map key as addHeader("Authorization", ...), so whichever of the two
         * is called last wins.
         */
        fun addAuthHeader(
            token: String
        ) = apply { headers["Authorization"] = "Bearer $token" }

        fun body(body: String) = apply { this.body = body }

        fun bodyMediaType(bodyMediaType: MediaType?) = apply { this.bodyMediaType = bodyMediaType }

        fun build() = HTTPRequestParameters(
            url, headers, body, bodyMediaType
        )
    }

    companion object
}
