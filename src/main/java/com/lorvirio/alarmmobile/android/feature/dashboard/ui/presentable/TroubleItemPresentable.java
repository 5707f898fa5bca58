/*
 * Wraps one TroubleItem as a row of the trouble list, passing through its description, AC-failure
 * and actionable flags, device id and trouble type.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;

/**
 * A trouble condition row; actionable rows and AC failures show an arrow and can be opened.
 */
public class TroubleItemPresentable implements RecyclableListItemPresentable {

    private final TroubleItem mTroubleItem;

    public TroubleItemPresentable(TroubleItem troubleItem) {
        mTroubleItem = troubleItem;
    }

    @Override
    public String getPrimaryText() {
        return mTroubleItem.getTroubleDescription();
    }

    public boolean isACFailure() {
        return mTroubleItem.isACFailureTroubleCondition();
    }

    public boolean isActionable() {
        return mTroubleItem.isActionable();
    }

    /**
     * For example, an AC failure that is not actionable still shows the arrow, while a row that is
     * neither shows none.
     */
    public boolean shouldArrowBeVisible() {
        return isActionable() || isACFailure();
    }

    public int getDeviceId() {
        return mTroubleItem.getDeviceId();
    }

    public int getTroubleType() {
        return mTroubleItem.getTroubleConditionType();
    }
}
