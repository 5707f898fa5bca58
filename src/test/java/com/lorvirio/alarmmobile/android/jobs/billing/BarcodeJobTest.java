/*
 * Follows a barcode scan from a web page's intent link to the field it fills. The support page's
 * WebViewClient takes the link and starts BarcodeScanActivity for a result. The scanner starts a
 * camera activity, and its scan text goes to the server in a ParseBarcodeScan request. The result
 * returned to MainActivity is then written into the page by JavaScript. Robolectric shadows stand
 * in for the camera, the permission and each result hand-off, so every step is driven by hand in
 * this order.
 */
package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findView;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

/** Barcode scanning for a server page: the page asks for a camera's code, the server reads its MAC. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void aPagesScanLinkFillsItsFieldWithTheMacTheServerRead() throws Exception {
        // Set up before the main screen exists, so every check made during the flow sees a camera
        // that is present and allowed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_support);
        WebView[] page = new WebView[1];
        // The page is found by type anywhere under the decor view once the support screen has
        // loaded it; the one-slot array carries it out of the lambda.
        assertTrue(idleUntil(() -> (page[0] = findView(main.getWindow().getDecorView(), WebView.class)) != null));

        // the page's link asks to scan a camera's code (scan type 1) into its field "camera_mac"
        String link = "intent:#Intent;action=com.lorvirio.alarmmobile.android.BARCODE;S.fieldName=camera_mac;"
                + "B.ScanType=1;B.ScanCodeType=0;B.ScanDesc=Scan+the+camera;end";
        // Calling the client's override directly stands in for the page following its link; true
        // means the app handled the URL itself instead of letting the web view load it.
        assertTrue(shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], request(link)));
        ShadowActivity.IntentForResult toScanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), toScanner.intent.getComponent().getClassName());

        // the scanner app reads the camera's label
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, toScanner.intent).setup().get();
        // The scanner's own request for the camera; its intent is needed to hand the camera's
        // result back to the scanner.
        Intent toCamera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Counted here so only the parse request caused by this scan is matched.
        int since = requestCount();
        shadowOf(scanner).receiveResult(toCamera, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "MAC:00:11:22:33:44:66 SN:AB1234"));

        Map<String, String> parse = waitForRequest("ParseBarcodeScan", since);
        // The scan type from the link's ScanType extra is passed on as the parse type.
        assertEquals("1", parse.get("BarcodeParseType"));
        assertTrue(idleUntil(scanner::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Robolectric does not carry one activity's result to the one that started it, so the
        // scanner's result intent is delivered to the main screen by hand.
        shadowOf(main).receiveResult(toScanner.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The MAC from the label is written into the page with its colons removed:
        // 00:11:22:33:44:66 becomes 001122334466.
        assertEquals("javascript: document.getElementById('camera_mac').value = '001122334466';",
                shadowOf(page[0]).getLastEvaluatedJavascript());
    }

    /**
     * Builds the minimal WebResourceRequest the override takes: a GET for the main frame, with a
     * user gesture, no redirect and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
