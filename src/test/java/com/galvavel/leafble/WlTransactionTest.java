/*
 * Drives WlTransaction.INSTANCE through start, getNextPacket, handlePacket and nfcTranseive, and
 * checks the WlStatus and bytes each returns. With ShadowWlTransaction active, these calls reach
 * Leaflib. Each test calls start first because the transaction object is a singleton shared by the
 * tests.
 */
package com.galvavel.leafble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galvavel.leafble.utilities.ExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import kotlin.Pair;
import standin.leaflib.Leaflib;

/**
 * The states of a credential transaction as WlTransaction reports them to the BLE and NFC
 * services, run on the leaflib stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWlTransaction.class, application = Application.class)
public class WlTransactionTest {

    /**
     * Fixed credential bytes. Later assertions look for DEVICE_ID and CP inside outgoing packets.
     */
    private static final byte[] CP = ExtensionsKt.hexStringToByteArray("0A1B2C3D");
    private static final byte[] KMD = ExtensionsKt.hexStringToByteArray("00112233445566778899AABBCCDDEEFF");
    private static final byte[] DEVICE_ID = ExtensionsKt.hexStringToByteArray("CAFE0001");

    @Test
    public void bleTransactionGoesFromOpeningPacketToComplete() {
        // The final true selects the BLE flow; the NFC test passes false here.
        WlTransaction.INSTANCE.start(false, new WlCredential(CP, KMD, DEVICE_ID), true);

        Pair<WlStatus, byte[]> opening = WlTransaction.INSTANCE.getNextPacket();
        assertEquals(WlStatus.OK, opening.getFirst());
        // The opening packet is a single HELLO tag followed by exactly the DEVICE_ID bytes.
        assertEquals(Leaflib.HELLO, opening.getSecond()[0]);
        assertArrayEquals(DEVICE_ID, Arrays.copyOfRange(opening.getSecond(), 1, opening.getSecond().length));

        // The challenge is the CHALLENGE tag followed by CHALLENGE_LENGTH filler bytes 7, 14, 21
        // and so on; the byte cast wraps any value above 127.
        byte[] challenge = new byte[1 + Leaflib.CHALLENGE_LENGTH];
        challenge[0] = Leaflib.CHALLENGE;
        for (int i = 1; i < challenge.length; i++) {
            challenge[i] = (byte) (i * 7);
        }
        // A well-formed challenge is reported as AUTHENTICATED rather than OK.
        assertEquals(WlStatus.AUTHENTICATED, WlTransaction.INSTANCE.handlePacket(challenge));

        Pair<WlStatus, byte[]> proof = WlTransaction.INSTANCE.getNextPacket();
        assertEquals(WlStatus.OK, proof.getFirst());
        assertEquals(Leaflib.PROOF, proof.getSecond()[0]);
        // Only the tag and the trailing CP bytes are checked, so the bytes between them may change
        // freely.
        assertArrayEquals(CP, Arrays.copyOfRange(proof.getSecond(), proof.getSecond().length - CP.length, proof.getSecond().length));

        assertEquals(WlStatus.COMPLETE, WlTransaction.INSTANCE.handlePacket(new byte[]{Leaflib.ACK}));
        // After completion, getNextPacket still answers, with COMPLETE and an empty array rather
        // than null.
        Pair<WlStatus, byte[]> end = WlTransaction.INSTANCE.getNextPacket();
        assertEquals(WlStatus.COMPLETE, end.getFirst());
        assertEquals(0, end.getSecond().length);
    }

    @Test
    public void unexpectedReaderPacketFailsTheTransaction() {
        WlTransaction.INSTANCE.start(false, new WlCredential(CP, KMD, DEVICE_ID), true);
        WlTransaction.INSTANCE.getNextPacket();

        // An ACK sent before any challenge is out of order, and the next getNextPacket shows that
        // the failure persists.
        assertEquals(WlStatus.FAILED, WlTransaction.INSTANCE.handlePacket(new byte[]{Leaflib.ACK}));
        assertEquals(WlStatus.FAILED, WlTransaction.INSTANCE.getNextPacket().getFirst());
    }

    @Test
    public void nfcReaderCommandsAreAnswered() {
        WlTransaction.INSTANCE.start(false, new WlCredential(CP, KMD, DEVICE_ID), false);

        Pair<WlStatus, byte[]> select = WlTransaction.INSTANCE.nfcTranseive(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00});
        assertEquals(WlStatus.OK, select.getFirst());
        assertArrayEquals(WlNfcService.Companion.getGENERIC_SUCCESS_RSP(), select.getSecond());

        // An unrecognized command gives FAILED with an empty response.
        Pair<WlStatus, byte[]> unknown = WlTransaction.INSTANCE.nfcTranseive(new byte[]{0x12, 0x34});
        assertEquals(WlStatus.FAILED, unknown.getFirst());
        assertEquals(0, unknown.getSecond().length);
    }
}
