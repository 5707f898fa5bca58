package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Boolean that the server sends as the string "true" for true (see ForceStringToBooleanJsonAdapter).
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class ForceStringToBoolean
