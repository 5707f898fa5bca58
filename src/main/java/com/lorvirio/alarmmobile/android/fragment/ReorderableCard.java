package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * A dashboard card the user can move, hide and show. Its type is the card type of the dashboard
 * card settings, and its data comes with the response of getCardDataClass.
 */
public interface ReorderableCard extends DashboardCard {

    int getCardTypeEnum();

    /**
     * The glyph of the card in the edit dashboard list.
     */
    int getCardTileIcon();

    /**
     * The response that carries the card's data.
     */
    Class<? extends BaseResponse> getCardDataClass();

    /**
     * Whether the response holds anything for the card to show.
     */
    <T extends BaseResponse> boolean cardHasData(T response);
}
