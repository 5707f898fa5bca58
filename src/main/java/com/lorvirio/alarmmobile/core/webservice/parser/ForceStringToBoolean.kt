package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Boolean that the server sends as the string "true" for true (see ForceStringToBooleanJsonAdapter).
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class ForceStringToBoolean
