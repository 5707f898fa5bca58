/*
 * Checks two rules of AmbientCardItemUtils under Robolectric with a plain Application. Device
 * items are mapped to card items and then paired into pages of two. Detail info is shown only when
 * the boolean flag is true and the device list is not empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCardItemUtils;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Care givers' cards: paired two to a page, and when the details can be shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmbientCardRulesTest {

    @Test
    public void cardsArePairedTwoToAPage() {
        AmbientCardItemUtils utils = new AmbientCardItemUtils();
        // All three devices share the same first argument. The second argument becomes the card's
        // IMEI and the third its nickname.
        AmbientDeviceItem first = new AmbientDeviceItem(1, "111", "Pendant", Collections.emptyList());
        AmbientDeviceItem second = new AmbientDeviceItem(1, "222", "Watch", Collections.emptyList());
        AmbientDeviceItem third = new AmbientDeviceItem(1, "333", "Fob", Collections.emptyList());

        // With true as the second argument, every mapped card is expected to be read-only and to
        // carry invite status 3.
        List<AmbientCardItem> cards = utils.mapMPERSDevicesToAmbientCardItems(Arrays.asList(first, second, third), true);
        List<AmbientCardPresentable> pages = utils.mapItemsToCardsPresentable(cards);

        assertEquals(3, cards.get(0).getInviteStatus());
        assertEquals("111", cards.get(0).getImeiNumber());
        assertTrue(cards.get(0).isReadOnly());
        // Three cards make two pages, since 3 / 2 rounds up. The second device takes the right
        // slot of page one, and the odd third card leaves page two's right slot null.
        assertEquals(2, pages.size());
        assertEquals("Watch", pages.get(0).getRightItem().getNickName());
        assertNull(pages.get(1).getRightItem());
    }

    @Test
    public void detailsNeedSharedDataFromADevice() {
        AmbientCardItemUtils utils = new AmbientCardItemUtils();
        AmbientDeviceItem device = new AmbientDeviceItem(1, "111", "Pendant", Collections.emptyList());

        // Both conditions are needed. A false flag and an empty device list each turn the result
        // off.
        assertTrue(utils.shouldShowDetailInfo(true, Collections.singletonList(device)));
        assertFalse(utils.shouldShowDetailInfo(false, Collections.singletonList(device)));
        assertFalse(utils.shouldShowDetailInfo(true, Collections.emptyList()));
    }
}
