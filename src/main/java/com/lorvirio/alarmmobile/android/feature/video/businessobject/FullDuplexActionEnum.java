package com.lorvirio.alarmmobile.android.feature.video.businessobject;

public enum FullDuplexActionEnum {
    TALK_BUTTON_PRESSED,
    MUTE_BUTTON_PRESSED,
    UNMUTE_BUTTON_PRESSED
}
