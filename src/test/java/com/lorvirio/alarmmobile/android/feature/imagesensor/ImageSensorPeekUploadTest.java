/*
 * Parses fixed XML with three image sensor parsers. The camera list is filtered by
 * ImageSensorUtils down to the cameras that can peek in. The peek and upload answers have their
 * status fields read back as ints.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorCameraItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorPeekResponseParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorUploadResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Which image sensors can peek in, and the peek-in and upload answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSensorPeekUploadTest {

    /**
     * Wraps an XML string in a fresh pull parser, so each answer is parsed from its own start.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void onlyCamerasThatCanPeekAreOffered() throws Exception {
        // Camera 1 has spn true, camera 2 has siu true, and camera 3 has spm 1.
        ArrayList<ImageSensorCameraItem> cameras = new ImageSensorCameraItemListParser().parse(parser(
                "<iscil><isci did=\"1\" d=\"Front\" spn=\"true\"/><isci did=\"2\" d=\"Back\" siu=\"true\"/><isci did=\"3\" d=\"Side\" spm=\"1\"/></iscil>"));

        // Cameras 1 and 3 are kept in their input order. Camera 2, which has only siu, is dropped.
        ArrayList<ImageSensorCameraItem> peekable = ImageSensorUtils.getPeekableCameras(cameras);

        assertEquals(2, peekable.size());
        assertEquals(1, peekable.get(0).getDeviceId());
        assertEquals(3, peekable.get(1).getDeviceId());
        // Camera 2 is expected to report image upload but not peek-in-now, which is why the filter
        // leaves it out.
        assertTrue(cameras.get(1).supportsImageUpload());
        assertFalse(cameras.get(1).supportsPeekInNow());
    }

    @Test
    public void peekAndUploadAnswersCarryTheirStatus() throws Exception {
        // The peek status is read from ps and the upload's event status from es, each as the
        // number given, including 0.
        assertEquals(2, new ImageSensorPeekResponseParser().parse(parser("<ispr s=\"true\" ps=\"2\"/>")).getImageSensorPeekStatus());
        assertEquals(0, new ImageSensorPeekResponseParser().parse(parser("<ispr s=\"true\" ps=\"0\"/>")).getImageSensorPeekStatus());
        assertEquals(3, new ImageSensorUploadResponseParser().parse(parser("<isur s=\"true\" es=\"3\"/>")).getImageSensorEventStatus());
    }
}
