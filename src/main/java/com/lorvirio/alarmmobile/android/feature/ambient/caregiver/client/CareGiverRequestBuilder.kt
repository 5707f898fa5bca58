/*
 * Turns caregiver call arguments into webservice request objects, one method per request class.
 * Each method passes its arguments straight into that class's constructor in the same order, with
 * no checks, defaults or conversions, so an empty string, a zero id or an odd period reaches the
 * request exactly as given. The class holds no state, so one instance can serve any number of
 * clients. The client implementations call a builder method and hand the returned request to
 * queueBaseModelRequest.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddAmbientCareReceiverProfilePictureRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddMpersDeviceAsCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.DeleteAmbientCareReceiverProfilePictureRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverFenceListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverStepsHistoryListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiversListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientEligibleCareReceiverLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.RemoveAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SendAmbientCareReceiverWelcomeLetterRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SetAmbientCareReceiverPrimaryFenceRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.UpdateAmbientCareReceiverNicknameRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.ValidateAmbientCareReceiverLoginRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest

/**
 * Centralizes caregiver webservice request construction.
 */
class CareGiverRequestBuilder {

    /**
     * Builds a [SendAmbientCareReceiverWelcomeLetterRequest].
     */
    fun buildSendAmbientCareReceiverWelcomeLetterRequest(customerId: Int, careReceiverId: Int): SendAmbientCareReceiverWelcomeLetterRequest {
        // Both ids go through unchanged; the resend client supplies customerId from
        // mAlarmApplication.selectedCustomerId.
        return SendAmbientCareReceiverWelcomeLetterRequest(customerId, careReceiverId)
    }

    /**
     * Builds an [AddAmbientCareReceiverRequest].
     */
    fun buildAddAmbientCareReceiverRequest(customerId: Int, addCareReceiverParams: AddAmbientCareReceiverParams): AddAmbientCareReceiverRequest {
        // Takes the same arguments as buildAddMpersDeviceAsCareReceiverRequest; only the returned
        // request class differs, so choosing the method chooses which add request is sent.
        return AddAmbientCareReceiverRequest(customerId, addCareReceiverParams)
    }

    /**
     * Builds an [AddMpersDeviceAsCareReceiverRequest].
     */
    fun buildAddMpersDeviceAsCareReceiverRequest(customerId: Int, addCareReceiverParams: AddAmbientCareReceiverParams): AddMpersDeviceAsCareReceiverRequest {
        // Same inputs as the plain add request above, but returns
        // AddMpersDeviceAsCareReceiverRequest instead.
        return AddMpersDeviceAsCareReceiverRequest(customerId, addCareReceiverParams)
    }

    /**
     * Builds an [AddAmbientCareReceiverProfilePictureRequest].
     */
    fun buildAddAmbientCareReceiverProfilePictureRequest(customerId: Int, careReceiverId: Int, imageType: String, encodedImage: String): AddAmbientCareReceiverProfilePictureRequest {
        // No encoding happens here: encodedImage must arrive already encoded, and imageType is not
        // checked against the data or against any list of types.
        return AddAmbientCareReceiverProfilePictureRequest(customerId, careReceiverId, imageType, encodedImage)
    }

    /**
     * Builds a [GetAmbientCareReceiversListRequest].
     */
    fun buildGetAmbientCareReceiversListRequest(customerId: Int): GetAmbientCareReceiversListRequest {
        // Takes no careReceiverId, only the customer id.
        return GetAmbientCareReceiversListRequest(customerId)
    }

    /**
     * Builds a [GetAmbientCareReceiverEventsSummaryRequest].
     */
    fun buildGetAmbientCareReceiverEventsSummaryRequest(customerId: Int, careReceiverId: Int, summaryPeriod: Int): GetAmbientCareReceiverEventsSummaryRequest {
        // summaryPeriod is an Int passed with no range check, so a zero or negative value is
        // placed in the request as given.
        return GetAmbientCareReceiverEventsSummaryRequest(customerId, careReceiverId, summaryPeriod)
    }

    /**
     * Builds a [ValidateAmbientCareReceiverLoginRequest].
     */
    fun buildValidateAmbientCareReceiverLoginRequest(customerId: Int, emailAddress: String): ValidateAmbientCareReceiverLoginRequest {
        // The address is not trimmed or checked for format here, so any string, an empty one
        // included, is placed in the request.
        return ValidateAmbientCareReceiverLoginRequest(customerId, emailAddress)
    }

    /**
     * Builds a [GetAllFencesForCustomerRequest].
     */
    fun buildGetAllFencesForCustomerRequest(customerId: Int): GetAllFencesForCustomerRequest {
        // Returns a request class from the geoservices package rather than the caregiver one,
        // though it is built alongside the caregiver requests.
        return GetAllFencesForCustomerRequest(customerId)
    }

    /**
     * Builds an [UpdateAmbientCareReceiverNicknameRequest].
     */
    fun buildUpdateAmbientCareReceiverNicknameRequest(customerId: Int, careReceiverId: Int, nickname: String): UpdateAmbientCareReceiverNicknameRequest {
        // The nickname is passed as given; an empty or very long string is not rejected here.
        return UpdateAmbientCareReceiverNicknameRequest(customerId, careReceiverId, nickname)
    }

    /**
     * Builds a [RemoveAmbientCareReceiverRequest].
     */
    fun buildRemoveAmbientCareReceiverRequest(customerId: Int, careReceiverId: Int): RemoveAmbientCareReceiverRequest {
        // Takes the same two ids as the profile-picture delete below; only the returned class
        // tells the two requests apart, so the two methods must not be swapped.
        return RemoveAmbientCareReceiverRequest(customerId, careReceiverId)
    }

    /**
     * Builds a [DeleteAmbientCareReceiverProfilePictureRequest].
     */
    fun buildDeleteAmbientCareReceiverProfilePictureRequest(customerId: Int, careReceiverId: Int): DeleteAmbientCareReceiverProfilePictureRequest {
        // Only ids are needed; unlike the add-picture request, no image type or data.
        return DeleteAmbientCareReceiverProfilePictureRequest(customerId, careReceiverId)
    }

    /**
     * Builds a [GetAmbientEligibleCareReceiverLoginsRequest].
     */
    fun buildGetAmbientEligibleCareReceiverLoginsRequest(customerId: Int): GetAmbientEligibleCareReceiverLoginsRequest {
        return GetAmbientEligibleCareReceiverLoginsRequest(customerId)
    }

    /**
     * Builds a [GetAmbientCareReceiverFenceListRequest].
     */
    fun buildGetAmbientCareReceiverFenceListRequest(customerId: Int, careReceiverId: Int): GetAmbientCareReceiverFenceListRequest {
        return GetAmbientCareReceiverFenceListRequest(customerId, careReceiverId)
    }

    /**
     * Builds a [SetAmbientCareReceiverPrimaryFenceRequest].
     */
    fun buildSetAmbientCareReceiverPrimaryFenceRequest(customerId: Int, careReceiverId: Int, fenceId: Long): SetAmbientCareReceiverPrimaryFenceRequest {
        // fenceId is a Long while both other ids are Int, so a Long fence id reaches the request
        // without narrowing.
        return SetAmbientCareReceiverPrimaryFenceRequest(customerId, careReceiverId, fenceId)
    }

    /**
     * Builds a [GetAmbientCareReceiverStepsHistoryListRequest].
     *
     * @param customerId The Alarm CustomerId
     * @param careReceiverId The Alarm Ambient CareReceiverId
     *
     * @return [GetAmbientCareReceiverStepsHistoryListRequest]
     */
    fun buildGetAmbientCareReceiverStepsHistoryListRequest(
        customerId: Int,
        careReceiverId: Int,
    ): GetAmbientCareReceiverStepsHistoryListRequest {
        // Both ids are Int, so a swapped customerId and careReceiverId would still compile; the
        // order must stay customerId, then careReceiverId.
        return GetAmbientCareReceiverStepsHistoryListRequest(
            customerId,
            careReceiverId,
        )
    }
}
