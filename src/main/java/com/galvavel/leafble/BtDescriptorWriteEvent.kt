/*
 * Reports the result of a descriptor write as one error flag.
 */
package com.galvavel.leafble

data class BtDescriptorWriteEvent(
    val error: Boolean
)
