/*
 * Builds an SDM REST URL from optional segments collected in a mutable `Builder`. Empty segments
 * are left out, and the rest are joined in a fixed order: base, enterprises, devices, structures,
 * suffix, then ":executeCommand". The `url` is computed lazily on first access and then kept.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

class SDMUrlBuilder private constructor(
    private val baseUrl: String,
    private val projectId: String,
    private val deviceId: String,
    private val structureId: String,
    private val requestSuffix: String,
    private val isCommand: Boolean,
) {
    /**
     * Example: base "B", projectId "p", deviceId "d" and `isCommand` true give
     * "B/enterprises/p/devices/d:executeCommand". With only projectId "p" and
     * `structureIdSuffix()`, the result is "B/enterprises/p/structures".
     */
    val url by lazy {
        baseUrl +
            concatenateHelper(projectId, "/enterprises/$projectId") +
            concatenateHelper(deviceId, "/devices/$deviceId") +
            concatenateHelper(structureId, "/structures/$structureId") +
            concatenateHelper(requestSuffix, requestSuffix) +
            if (isCommand) ":executeCommand" else ""
    }

    /**
     * Returns `append` only when the controlling value is non-empty, so unset segments add
     * nothing.
     */
    private fun concatenateHelper(string: String, append: String): String = if (string.isNotEmpty()) append else ""

    data class Builder(
        var baseUrl: String = "",
        var projectId: String = "",
        var deviceId: String = "",
        var structureId: String = "",
        var requestSuffix: String = "",
        var isCommand: Boolean = false,
    ) {
        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
        fun projectId(projectId: String) = apply { this.projectId = projectId }
        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun structureId(structureId: String) = apply { this.structureId = structureId }
        fun structureIdSuffix() = apply { this.requestSuffix = "/structures" }
        fun isCommand(isCommand: Boolean) = apply { this.isCommand = isCommand }
        fun build() = SDMUrlBuilder(baseUrl, projectId, deviceId, structureId, requestSuffix, isCommand)
    }

    companion object
}
