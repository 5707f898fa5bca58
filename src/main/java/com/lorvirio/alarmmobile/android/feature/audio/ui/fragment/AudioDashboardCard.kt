/*
 * Describes the audio card for the reorderable dashboard: which layout containers host it, which
 * fragment renders it and which one to launch from it, its title and icon, and the read-permission
 * checker that gates it. The card's data is a GetAudioControllersResponse, and the card counts as
 * having data only when that response has a zone.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment

import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AudioDashboardCard : ReorderableCard {

    override fun getContainerId(): Int {
        return R.id.cardAudio
    }

    override fun getContainerParentId(): Int {
        return R.id.cardsLayout
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardAudioFragment()
    }

    override fun getFragmentToLaunch(): AlarmFragment? {
        return AudioPlaybackFragment()
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_audio
    }

    override fun getCardTypeEnum(): Int {
        return 24
    }

    override fun getPermissionsChecker(): PermissionsChecker? {
        return AudioReadPermissionChecker()
    }

    /**
     * The tag is the canonical class name of CardAudioFragment, so it matches the class that
     * provideFragment returns.
     */
    override fun getTag(): String? {
        return CardAudioFragment::class.java.canonicalName
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_speaker
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
        return GetAudioControllersResponse::class.java
    }

    /**
     * The type check runs first, so AudioUtils only ever receives a GetAudioControllersResponse;
     * any other response type yields false.
     */
    override fun <T : BaseResponse> cardHasData(responseData: T): Boolean {
        return responseData is GetAudioControllersResponse && AudioUtils.audioControllersResponseHasZone(responseData)
    }
}
