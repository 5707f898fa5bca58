package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

/**
 * The troubleshooting page for one trouble condition, shown in a web view.
 */
public class GetTroubleUrlResponse extends GetWebViewUrlResponse {
}
