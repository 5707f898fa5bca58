package com.lorvirio.alarmmobile.android.businessobject

/**
 * A key and its value, as the server sends them in lists (e.g. the proxy tokens of a video recorder).
 */
class KeyValuePair(var key: String = "", var value: String = "")
