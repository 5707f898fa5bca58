/*
 * Holds the three byte arrays that WlTransaction.start passes to the native transaction, with
 * equality, hashing and text built from the array contents rather than array identity.
 */
package com.galvavel.leafble

import java.util.Arrays

class WlCredential(val cp: ByteArray, val kmd: ByteArray, val dUId: ByteArray) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if(other is WlCredential) {
               this.cp.contentEquals(other.cp) && this.kmd.contentEquals(other.kmd) &&
                this.dUId.contentEquals(other.dUId)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Each array's content hash is folded in with factor 31, matching equals so that
        // credentials with equal bytes hash alike.
        var result = cp.contentHashCode()
        result = 31 * result + kmd.contentHashCode()
        result = 31 * result + dUId.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "WlCredential(cp=" + Arrays.toString(cp) + ", kmd=" + Arrays.toString(kmd) + ", dUId=" +
                Arrays.toString(dUId) + ")"
    }
}
