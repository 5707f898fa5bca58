package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum CameraTypeEnum {
    ADC(1),
    SKYBELL(2);

    private final int mTypeId;

    CameraTypeEnum(int typeId) {
        mTypeId = typeId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public static CameraTypeEnum fromTypeId(int typeId) {
        for (CameraTypeEnum type : values()) {
            if (type.mTypeId == typeId) {
                return type;
            }
        }
        return ADC;
    }
}
