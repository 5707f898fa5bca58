/*
 * Checks that plain and timed analytics events are recorded only while the location's third-party
 * analytics status allows it, with the utility initialised on the Robolectric application. Each
 * test sets the status before it logs anything. tearDown restores the enabled-by-default status,
 * because the status is set through a static call and would otherwise carry into the next test.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADCAnalyticsUtilsTest {

    @After
    public void tearDown() {
        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.IS_ENABLED_BY_DEFAULT);
    }

    @Test
    public void eventsAreRecordedOnlyWhileThirdPartyAnalyticsIsAllowed() {
        ADCAnalyticsUtils.init(RuntimeEnvironment.getApplication());
        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.IS_ENABLED_BY_DEFAULT);
        // logEvent returns whether the event was recorded, so its result is what the test checks;
        // the HIPAA status makes the same call return false.
        assertTrue(ADCAnalyticsUtils.logEvent("Lights", Collections.singletonMap("Action", "Turn On")));

        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.IS_DISABLED_BY_HIPAA);
        assertFalse(ADCAnalyticsUtils.logEvent("Lights", Collections.singletonMap("Action", "Turn On")));

        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_FROM_APP_SETTINGS);
        // A null attribute map is accepted as well.
        assertTrue(ADCAnalyticsUtils.logEvent("Lights", null));
    }

    @Test
    public void timedEventIsLoggedOnceAndDroppedWhenAnalyticsIsTurnedOff() {
        ADCAnalyticsUtils.init(RuntimeEnvironment.getApplication());
        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.IS_ENABLED_BY_DEFAULT);

        ADCAnalyticsUtils.startTimedEvent("Dashboard Request Initial");
        // The first end records the timed event and removes it, so a second end of the same name
        // finds nothing running and returns false.
        assertTrue(ADCAnalyticsUtils.endTimedEvent("Dashboard Request Initial", null));
        assertFalse(ADCAnalyticsUtils.endTimedEvent("Dashboard Request Initial", null));

        ADCAnalyticsUtils.startTimedEvent("Refresh Energy Feature Screen");
        // Turning analytics off drops a timed event that is still running, so it is no longer
        // reported as running.
        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_DURING_ONBOARDING);
        assertFalse(ADCAnalyticsUtils.isTimedEventRunning("Refresh Energy Feature Screen"));
    }
}
