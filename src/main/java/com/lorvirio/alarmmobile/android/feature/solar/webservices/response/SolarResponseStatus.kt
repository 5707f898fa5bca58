/*
 * Lists the solar service outcomes, each tied to an integer status code from 0 to 6.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.response

enum class SolarResponseStatus(val statusCode: Int) {
    UnknownError(0),
    Success(1),
    UnAuthorized(2),
    NoConsumptionMeter(3),
    ApiViolation(4),
    ConcurrencyError(5),
    NoProductionMeter(6);

    companion object
}
