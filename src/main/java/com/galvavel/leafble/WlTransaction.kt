package com.galvavel.leafble

object WlTransaction {
    init {
        // Loaded when the object is first accessed, so the native library is present before any
        // external call.
        System.loadLibrary("leaflib")
    }

    /**
     * Start a transaction for the given [credential].
     */
    fun start(isCentral: Boolean, credential: WlCredential, isBle: Boolean) {
        // isBle is passed to the native side as 1 or 0.
        return startTransaction(isCentral, credential.cp, credential.cp.size, credential.kmd, credential.dUId, if (isBle) 1 else 0)
    }

    /**
     * This auto-generates the next packet to be sent in the transaction and will return [Pair.first]
     * to determine if the packet was generated or an error occurred.
     *
     * Use [Pair.second] to get the produced packet as a ByteArray
     */
    fun getNextPacket(): Pair<WlStatus, ByteArray> {
        // The native call fills the buffer and returns the byte count. A result of -1 means
        // failure and 0 means there are no further messages. For example, a return of 37 yields
        // the first 37 bytes.
        val pktOut = ByteArray(420) //big enough for the largest message
        val copyLen = centralNextMessage(pktOut)
        return when {
            copyLen == -1           -> Pair(WlStatus.FAILED, ByteArray(0))
            copyLen == 0            -> Pair(WlStatus.COMPLETE, ByteArray(0))
            else                    -> Pair(WlStatus.OK, pktOut.copyOf(copyLen))
        }
    }

    /**
     * Receives and handles the packet and returns a success status.
     */
    fun handlePacket(packet: ByteArray): WlStatus {
        // A negative result means failure. Otherwise the state read after handling maps 1 to
        // AUTHENTICATED, 3 to COMPLETE, and anything else to OK.
        return if (centralHandleMessage(packet, packet.size) < 0) {
            WlStatus.FAILED
        } else {
            when (getState()) {
                1           -> WlStatus.AUTHENTICATED
                3           -> WlStatus.COMPLETE
                else        -> WlStatus.OK
            }
        }
    }

    /**
     * Request to handle a command received from a reader
     * - cmd: command packet to process
     * @return status of the request
     * @return response packet as ByteArray with response status codes
     */
    fun nfcTranseive(cmd: ByteArray): Pair<WlStatus, ByteArray> {
        // Uses the same buffer size and return-value conventions as getNextPacket.
        val pktOut = ByteArray(420)
        val copyLen = nfcSlaveTranseive(pktOut, cmd, cmd.size)
        return when {
            copyLen == -1       -> Pair(WlStatus.FAILED, ByteArray(0))
            copyLen == 0        -> Pair(WlStatus.COMPLETE, ByteArray(0))
            else                -> Pair(WlStatus.OK, pktOut.copyOf(copyLen))
        }
    }

    external fun centralHandleMessage(packet: ByteArray, packetLen: Int): Int
    external fun centralNextMessage(buffer: ByteArray): Int
    external fun getState(): Int
    external fun nfcSlaveTranseive(buffer: ByteArray, cmd: ByteArray, cmdLen: Int): Int
    external fun startTransaction(isCentral: Boolean, cp: ByteArray, cpLen: Int, kmd: ByteArray, dUId: ByteArray?, isBle: Int)
}
