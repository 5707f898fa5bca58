package com.lorvirio.alarmmobile.android.businessobject;

/**
 * HTTP method of a command sent straight to a device.
 */
public enum RequestTypeEnum {
    GET,
    POST
}
