/*
 * Maps numeric camera type ids to camera types, and gives each type a parser for its answers to
 * the installation commands. Every type gets a CommandResponseParser built from the two lookup
 * maps passed in.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CommandResponseParser;

import java.util.Map;

public enum CameraTypeEnum {
    ADC(1),
    SKYBELL(2),
    SERCOMM(3);

    private final int mTypeId;

    CameraTypeEnum(int typeId) {
        mTypeId = typeId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    /**
     * Reads this camera type's answers to the installation commands.
     */
    public CommandResponseParser getCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionTypeMapper,
                                                          Map<String, WirelessEncryptionAlgorithmProperties> encryptionAlgorithmMapper) {
        return new CommandResponseParser(encryptionTypeMapper, encryptionAlgorithmMapper);
    }

    public static CameraTypeEnum fromTypeId(int typeId) {
        for (CameraTypeEnum type : values()) {
            if (type.mTypeId == typeId) {
                return type;
            }
        }
        // An id that matches no type, such as 0 or 7, falls back to ADC instead of failing.
        return ADC;
    }
}
