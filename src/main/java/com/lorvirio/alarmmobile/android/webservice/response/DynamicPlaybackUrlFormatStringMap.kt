/*
 * Pairs a DynamicPlaybackUrlEnum key with a nullable format string; both parameters have defaults,
 * so it can be built with no arguments.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.businessobject.DynamicPlaybackUrlEnum

class DynamicPlaybackUrlFormatStringMap(val playbackUrlEnumKey: DynamicPlaybackUrlEnum = DynamicPlaybackUrlEnum.UNKNOWN, val playbackUrlEnumFormatString: String? = "")
