/*
 * Builds the AdjustAudioVolume command from a map of zone id to volume and reads its "aavr" reply.
 * The constructor walks the SparseIntArray by index and splits it into two parallel lists, zone
 * ids and clamped volumes, so the n-th volume belongs to the n-th zone. The getters give back the
 * controller id and the array as passed in.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets the volume (0-100) of zones of one audio controller: zone ids and volumes go as two lists
 * in the same order.
 */
public class AdjustAudioVolumeRequest extends BaseAudioCommandRequest<BaseCommandResponse> {
    private final int mControllerDeviceId;
    private final SparseIntArray mZoneVolumes;

    public AdjustAudioVolumeRequest(int customerId, int controllerDeviceId, SparseIntArray zoneVolumes, boolean showPopup) {
        super(customerId, showPopup);
        mControllerDeviceId = controllerDeviceId;
        // Kept by reference and not copied: later changes by the caller show in getZoneVolumes but
        // not in the posted lists, which are built once below.
        mZoneVolumes = zoneVolumes;
        ArrayList<Integer> zoneIds = new ArrayList<>();
        ArrayList<Integer> volumes = new ArrayList<>();
        for (int i = 0; i < zoneVolumes.size(); i++) {
            zoneIds.add(zoneVolumes.keyAt(i));
            // Clamping applies only to the posted data: a volume of 130 is sent as 100 and -5 as
            // 0, while getZoneVolumes still returns 130 and -5.
            volumes.add(Math.max(0, Math.min(100, zoneVolumes.valueAt(i))));
        }
        setPostData("ControllerDeviceId", Integer.toString(controllerDeviceId));
        setPostData("ZoneDeviceIds", BaseStringUtils.buildIntegerList(zoneIds));
        setPostData("Volumes", BaseStringUtils.buildIntegerList(volumes));
    }

    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public SparseIntArray getZoneVolumes() {
        return mZoneVolumes;
    }

    @Override
    protected String getAction() {
        return "AdjustAudioVolume";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("aavr", new BaseCommandResponse()).parse(parser);
    }
}
