// Stand-in for "leaflib", the native credential-transaction library that
// com.galvavel.leafble.WlTransaction loads and which these machines cannot have. It plays the
// phone's (credential's) side of a short exchange with a reader, with the native functions'
// return conventions: a packet length, 0 when there is nothing more to send, -1 on failure.
//   BLE (phone central):  phone HELLO(device uid) -> reader CHALLENGE(16 bytes)
//                         -> phone PROOF(SHA-256(kmd + challenge) + cp) -> reader ACK.
//   getState():           0 started, 1 authenticated (challenge answered), 3 complete.
//   NFC (phone as card):  SELECT AID -> 90 00; GET CREDENTIAL (80 CA) -> cp + 90 00.
// Under Robolectric a shadow of WlTransaction (src/test/java) hands the native calls to it.
package standin.leaflib

import java.security.MessageDigest

object Leaflib {
    const val HELLO: Byte = 0x01
    const val CHALLENGE: Byte = 0x02
    const val PROOF: Byte = 0x03
    const val ACK: Byte = 0x04
    const val CHALLENGE_LENGTH = 16

    const val STATE_STARTED = 0
    const val STATE_AUTHENTICATED = 1
    const val STATE_COMPLETE = 3

    private var cp = ByteArray(0)
    private var kmd = ByteArray(0)
    private var deviceUid = ByteArray(0)
    private var state = STATE_STARTED
    private var pending: ByteArray? = null

    @Synchronized
    fun startTransaction(isCentral: Boolean, cp: ByteArray, cpLen: Int, kmd: ByteArray, dUId: ByteArray?, isBle: Int) {
        this.cp = cp.copyOf(cpLen)
        this.kmd = kmd.copyOf()
        this.deviceUid = dUId?.copyOf() ?: ByteArray(0)
        state = STATE_STARTED
        pending = byteArrayOf(HELLO) + deviceUid
    }

    @Synchronized
    fun centralNextMessage(buffer: ByteArray): Int {
        val message = pending
        return when {
            message != null && message.size <= buffer.size -> {
                message.copyInto(buffer)
                pending = null
                message.size
            }
            message == null && state == STATE_COMPLETE -> 0
            else -> -1
        }
    }

    @Synchronized
    fun centralHandleMessage(packet: ByteArray, packetLen: Int): Int {
        if (packetLen < 1) {
            return -1
        }
        return when {
            packet[0] == CHALLENGE && state == STATE_STARTED && packetLen == 1 + CHALLENGE_LENGTH -> {
                pending = byteArrayOf(PROOF) + proof(packet.copyOfRange(1, packetLen)) + cp
                state = STATE_AUTHENTICATED
                0
            }
            packet[0] == ACK && state == STATE_AUTHENTICATED && pending == null -> {
                state = STATE_COMPLETE
                0
            }
            else -> -1
        }
    }

    @Synchronized
    fun getState(): Int = state

    @Synchronized
    fun nfcSlaveTranseive(buffer: ByteArray, cmd: ByteArray, cmdLen: Int): Int {
        val response = when {
            cmdLen >= 4 && cmd[0] == 0x00.toByte() && cmd[1] == 0xA4.toByte() -> SUCCESS
            cmdLen >= 4 && cmd[0] == 0x80.toByte() && cmd[1] == 0xCA.toByte() -> cp + SUCCESS
            else -> return -1
        }
        if (response.size > buffer.size) {
            return -1
        }
        response.copyInto(buffer)
        return response.size
    }

    /**
     * What a reader that holds the same kmd expects in answer to [challenge].
     */
    fun proof(challenge: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(kmd + challenge)

    private val SUCCESS = byteArrayOf(0x90.toByte(), 0x00)
}
