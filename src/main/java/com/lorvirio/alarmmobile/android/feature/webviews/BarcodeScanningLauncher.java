package com.lorvirio.alarmmobile.android.feature.webviews;

import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;

/**
 * A web view screen that can scan a barcode for a field of its page and hand the result back.
 */
public interface BarcodeScanningLauncher {
    void launchBarcodeScanner(String barcodeFieldName, ParseBarcodeScanType parseType, BarcodeScanCodeType codeType, String barcodeCallback);

    void showNoCameraDialog();
}
