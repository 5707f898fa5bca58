/*
 * Carries whether the Bluetooth adapter is on, as one flag.
 */
package com.galvavel.leafble

data class BtAdapterEvent(
    val isOn: Boolean
)
