/*
 * Drives the singleton ParseBarcodeRepository through one request per test and records, in order,
 * every UI call it makes on a subscriber. A request starts with prepareForNewRequest, which shows
 * progress to the subscriber at once. requestSucceeded or requestFailed then settles the request.
 * The repository is shared by all tests, so tearDown resets it after each one to keep one test's
 * state from reaching the next.
 */
package com.lorvirio.alarmmobile.barcode;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParsedBarcodeScanKey;
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the scan screen is shown after the server parsed a scanned code, also when the answer
 * comes while the screen is paused.
 */
public class ParseBarcodeRepositoryTest {

    /**
     * Each callback appends one tag, so the assertions compare both the exact order and the count
     * of UI calls.
     */
    private final RecordingSubscriber mSubscriber = new RecordingSubscriber();

    @After
    public void tearDown() {
        ParseBarcodeRepository.INSTANCE.resetRepo();
    }

    @Test
    public void cameraScanReturnsTheMacAddress() {
        ParseBarcodeRepository.INSTANCE.prepareForNewRequest(mSubscriber, ParseBarcodeScanType.Camera);

        // A Camera scan must show the MAC-keyed value as the valid barcode. The Default item comes
        // first in the list, which shows that list position does not pick the value.
        ParseBarcodeRepository.INSTANCE.requestSucceeded(response(
                item(ParsedBarcodeScanKey.Default, "SERIAL-1"), item(ParsedBarcodeScanKey.MAC, "00:11:22:33:44:55")));

        assertEquals(Arrays.asList("progress", "valid:00:11:22:33:44:55"), mSubscriber.calls);
    }

    @Test
    public void codeWithoutTheWantedKeyIsInvalid() {
        ParseBarcodeRepository.INSTANCE.prepareForNewRequest(mSubscriber, ParseBarcodeScanType.Camera);

        // Only a Default item is present, so a Camera scan finds no value to show and the screen
        // is told the code is invalid.
        ParseBarcodeRepository.INSTANCE.requestSucceeded(response(item(ParsedBarcodeScanKey.Default, "SERIAL-1")));

        assertEquals(Arrays.asList("progress", "invalid"), mSubscriber.calls);
    }

    @Test
    public void answerWhilePausedIsShownOnResumeOnce() {
        ParseBarcodeRepository.INSTANCE.prepareForNewRequest(mSubscriber, ParseBarcodeScanType.Default);
        // Detaching the screen here acts like a pause, so the failure below arrives while no
        // subscriber is listening.
        ParseBarcodeRepository.INSTANCE.removeSubscriber();

        ParseBarcodeRepository.INSTANCE.requestFailed();
        ParseBarcodeRepository.INSTANCE.updateSubscriberUi(mSubscriber);
        // Across both resumes the list gains only "failed" and "scanner". The held failure is
        // replayed a single time, not once per resume.
        ParseBarcodeRepository.INSTANCE.updateSubscriberUi(mSubscriber);

        assertEquals(Arrays.asList("progress", "failed", "scanner"), mSubscriber.calls);
    }

    private static ParseBarcodeScanItem item(ParsedBarcodeScanKey key, String value) {
        ParseBarcodeScanItem item = new ParseBarcodeScanItem();
        item.setKey(key);
        item.setValue(value);
        return item;
    }

    private static ParseBarcodeScanResponse response(ParseBarcodeScanItem... items) {
        ParseBarcodeScanResponse response = new ParseBarcodeScanResponse();
        // The items are copied into an ArrayList because Arrays.asList returns a fixed-size view.
        response.setBarcodeScanList(new ArrayList<>(Arrays.asList(items)));
        return response;
    }

    private static class RecordingSubscriber implements ParseBarcodeRequestSubscriber {
        final List<String> calls = new ArrayList<>();

        @Override public void showRequestInProgress() { calls.add("progress"); }
        @Override public void showValidBarcodeReceived(String barcode) { calls.add("valid:" + barcode); }
        @Override public void showInvalidBarcodeReceived() { calls.add("invalid"); }
        @Override public void showRequestFailed() { calls.add("failed"); }
        @Override public void showBarcodeScanner() { calls.add("scanner"); }
    }
}
