/*
 * Turns a list of step wrappers into concrete post-installation steps. Each wrapper's type picks a
 * step class, and only the wrapper's data that class needs is passed in. The list then drops every
 * step whose isSupported() returns false, so unknown types never reach the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum

object PostInstallationStepFactory {

    private fun createPostInstallationStep(postInstallationStepWrapper: PostInstallationStepWrapper): PostInstallationStep {
        // Any type that is not listed falls through to PostInstallationStepUnknown. That step
        // reports itself unsupported and is filtered out afterwards.
        return when (postInstallationStepWrapper.postInstallationStepType) {
            // WebView is the only type that reads webViewItem from the wrapper.
            PostInstallationStepTypeEnum.WebView -> PostInstallationStepWebView(
                postInstallationStepWrapper.webViewItem,
            )
            PostInstallationStepTypeEnum.PeekIn -> PostInstallationStepPeekIn()
            PostInstallationStepTypeEnum.CallOut -> PostInstallationStepCallOut()
            PostInstallationStepTypeEnum.DoorbellNotification -> PostInstallationStepDoorbellNotification()
            PostInstallationStepTypeEnum.DoorbellCallBatteryPowered -> PostInstallationStepDoorbellCallBatteryPowered()
            PostInstallationStepTypeEnum.RecordingSchedules -> PostInstallationStepRecordingSchedule()
            PostInstallationStepTypeEnum.ObjectDetection -> PostInstallationStepObjectDetection()
            // The arguments go in the order the constructor expects: image location, text, title.
            PostInstallationStepTypeEnum.SimpleTextImage -> PostInstallationStepSimpleTextImage(
                postInstallationStepWrapper.imageLocation,
                postInstallationStepWrapper.text,
                postInstallationStepWrapper.title,
            )
            else -> PostInstallationStepUnknown()
        }
    }

    /**
     * The output keeps the input order, leaving out the unsupported steps. For example,
     * [ObjectDetection, an unlisted type, SimpleTextImage] becomes two steps, ObjectDetection then
     * SimpleTextImage. An empty input returns an empty list.
     */
    fun generatePostInstallationStepList(postInstallationStepWrapperList: List<PostInstallationStepWrapper>): List<PostInstallationStep> {
        return mutableListOf<PostInstallationStep>().apply {
            postInstallationStepWrapperList.forEach {
                createPostInstallationStep(it)
                    .takeIf { candidateInstallationStep -> candidateInstallationStep.isSupported() }
                    ?.let { this.add(it) }
            }
        }
    }
}
