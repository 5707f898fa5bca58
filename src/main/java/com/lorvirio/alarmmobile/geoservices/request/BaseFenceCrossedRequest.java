/*
 * Base for fence-crossing requests. After the parent sets the common device fields, the
 * constructor adds the crossing time, formatted in GMT, under a key each subclass supplies.
 */
package com.lorvirio.alarmmobile.geoservices.request;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

import java.util.Date;

public abstract class BaseFenceCrossedRequest<T extends BaseGeoFenceResponse> extends BaseGeoFenceRequest<T> {

    /**
     * The crossing time is sent in GMT under the key the subclass names.
     */
    public BaseFenceCrossedRequest(String deviceUid, String haiku, String passwordPhrase, Date timestampWhenCrossed) {
        super(deviceUid, haiku, passwordPhrase);
        // The subclass method runs before the subclass's own fields are initialised, so its key
        // must not depend on them.
        setPostData(getFenceCrossingTimestampKey(), BaseStringUtils.getGmtDateFormatted(timestampWhenCrossed));
    }

    protected abstract String getFenceCrossingTimestampKey();
}
