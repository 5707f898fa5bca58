/*
 * Parses the "dcr" delete-camera answer into one DeleteCameraResponse created along with the
 * parser, which every parse call fills and returns.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse;

/**
 * Parses the "dcr" answer to DeleteCamera.
 */
public class DeleteCameraResponseParser extends CameraCommandResponseParser<DeleteCameraResponse>
{
    public DeleteCameraResponseParser()
    {
        super("dcr", new DeleteCameraResponse());
    }
}
