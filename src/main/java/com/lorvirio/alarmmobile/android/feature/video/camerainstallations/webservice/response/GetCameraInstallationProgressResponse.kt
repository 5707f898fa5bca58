/*
 * Holds installation progress: whether another device may be installed (true by default) and the
 * cameras being installed, keyed by string (empty by default).
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

data class GetCameraInstallationProgressResponse(
    var canInstallAnotherDevice: Boolean = true,
    var installingCameras: Map<String, @JvmSuppressWildcards InstallingCamera> = emptyMap()
) : BaseResponse()
