/*
 * Callbacks that open an issue's details or a document by its id.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;

public interface CarTroubleAdapterInterface {
    void showIssueDetails(CarIssueItem item);
    void goToDocumentDetails(long documentId);
}
