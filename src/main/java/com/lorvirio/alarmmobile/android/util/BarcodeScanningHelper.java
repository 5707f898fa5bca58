package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.barcode.BarcodeScanningHelpers;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.net.URLDecoder;

public class BarcodeScanningHelper {

    /**
     * Returns false without touching the view when the intent is null, the barcode extra is
     * missing, or the field name is null or empty. Returns true once the script has been handed to
     * the web view.
     */
    public static boolean injectJavascriptForBarcode(AlarmWebView webView, Intent intent) {
        if (intent == null) {
            return false;
        }
        String barcode = intent.getStringExtra("BARCODE_SCAN_RESULT");
        String fieldName = intent.getStringExtra("FIELD_NAME_EXTRA");
        if (barcode == null) {
            BaseLogger.w("barcode is null");
            return false;
        }
        if (BaseStringUtils.isNullOrEmpty(fieldName)) {
            BaseLogger.w("fieldName is null or empty");
            return false;
        }

        // Both values sit inside single-quoted JavaScript literals, so both are escaped. A raw
        // quote or newline would end the literal early and break the script.
        String javascript = "javascript: document.getElementById('"
                + escapeForJavascript(fieldName) + "').value = '"
                + escapeForJavascript(barcode) + "';";

        // Passing a null callback means the script's result is ignored.
        webView.evaluateJavascript(javascript, null);
        return true;
    }

    // Escapes a value so it can be placed safely inside a single-quoted JavaScript string literal
    private static String escapeForJavascript(String value) {
        // Backslashes must be replaced first. If quotes were escaped first, the backslash added
        // before each quote would be doubled: ' becomes \' and then \\', which ends the literal
        // again.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Checks if the action matches that of the barcode action.
     *
     * @param action A string representing the id action
     * @return True if it is what we're looking for.
     */
    static boolean isBarcodeAppAction(String action) {
        return BarcodeScanningHelpers.INSTANCE.isBarcodeAppAction(action, "com.lorvirio.alarmmobile.android.BARCODE");
    }

    /**
     * If the camera feature is available, launch the barcode scanner app.
     * If the camera is not available, warn the user.
     *
     * @param action A string representing the id action
     */
    static void handleBarcodeScanAction(Context context, BarcodeScanningLauncher barcodeScanningLauncher, String action) {
        // Ensure the device has a camera feature
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            //get the parsing data
            String fieldName = BarcodeScanningHelpers.INSTANCE.getFieldByName(action, "S.fieldName");
            int scanType;
            try {
                // A value that is not a base-10 int is logged and falls back to the Default scan
                // type instead of stopping the launch.
                scanType = Integer.parseInt(BarcodeScanningHelpers.INSTANCE.getFieldByName(action, "B.ScanType"));
            } catch (NumberFormatException e) {
                BaseLogger.e("NumberFormatException while trying to grab scan-type from the barcode url: " + e.getMessage());
                scanType = ParseBarcodeScanType.Default.getType();
            }

            int scanCodeType;
            try {
                // The same fallback applies here, to ALL code types.
                scanCodeType = Integer.parseInt(BarcodeScanningHelpers.INSTANCE.getFieldByName(action, "B.ScanCodeType"));
            } catch (NumberFormatException e) {
                BaseLogger.e("NumberFormatException while trying to grab scan-code-type from the barcode url: " + e.getMessage());
                scanCodeType = BarcodeScanCodeType.ALL.getType();
            }

            ParseBarcodeScanType selectedScanType = ParseBarcodeScanType.Companion.fromInt(scanType);
            BarcodeScanCodeType selectedScanCodeType = BarcodeScanCodeType.Companion.fromInt(scanCodeType);

            String usageMessage;
            try {
                // Any exception is caught, including IllegalArgumentException from a malformed %
                // escape. The message is then left empty and the scanner still launches. A '+' in
                // the value decodes to a space.
                usageMessage = URLDecoder.decode(BarcodeScanningHelpers.INSTANCE.getFieldByName(action, "B.ScanDesc"), "UTF-8");
            } catch (Exception e) {
                BaseLogger.e(e.getMessage());
                usageMessage = "";
            }

            // Launch the barcode scanner app with the scan data
            barcodeScanningLauncher.launchBarcodeScanner(fieldName, selectedScanType, selectedScanCodeType, usageMessage);

        } else {
            barcodeScanningLauncher.showNoCameraDialog();
        }
    }


    /**
     * A result counts only if it has request code 100, RESULT_OK and a non-null
     * BARCODE_SCAN_RESULT extra. This is the same extra that injectJavascriptForBarcode reads.
     */
    public static boolean isValidBarcodeScanResult(int requestCode, int resultCode, Intent data) {
        return requestCode == 100
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getStringExtra("BARCODE_SCAN_RESULT") != null;
    }
}
