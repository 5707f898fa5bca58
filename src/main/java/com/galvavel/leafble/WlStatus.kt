/*
 * Result codes returned by connection, write and transaction calls, each holding an integer.
 */
package com.galvavel.leafble

enum class WlStatus(private val intvalue: Int) {
    OK(0),
    FAILED(1),
    AUTHENTICATED(2),
    COMPLETE(3),
    UNKNOWN(255);

    companion object
}
