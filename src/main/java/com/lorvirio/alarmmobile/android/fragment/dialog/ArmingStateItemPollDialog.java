/*
 * Specializes the multi-state polling dialog for security-system arming states. newInstance hands
 * a new instance of this class to the base factory. The overrides supply the arming-state resource
 * collection, a test that counts only security-system list requests as relevant updates,
 * extraction of arming items from that response, and the partition ids and desired states held by
 * the application's polling manager.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

import java.util.ArrayList;
import java.util.Set;

public class ArmingStateItemPollDialog extends MultiStateItemPollDialog {

    /**
     * Declared to return the base type; the object built is always an ArmingStateItemPollDialog,
     * with all arguments passed through unchanged.
     */
    public static MultiStateItemPollDialog newInstance(
            DialogListener listener,
            ArrayList<? extends Parcelable> itemList,
            int requestCode,
            int titleRId,
            int positiveButtonRId,
            int negativeButtonRId,
            int itemLayoutResourceId,
            int emptyViewTextResourceId,
            boolean shouldDismissOnSelect,
            boolean isCancelable,
            Bundle extraArguments) {
        return newInstance(
                new ArmingStateItemPollDialog(),
                listener,
                itemList,
                requestCode,
                titleRId,
                positiveButtonRId,
                negativeButtonRId,
                itemLayoutResourceId,
                emptyViewTextResourceId,
                shouldDismissOnSelect,
                isCancelable,
                extraArguments
        );
    }

    @Override
    BaseResourcesCollection getItemResources(Bundle bundle) {
        // The bundle is ignored; the collection depends only on the current context.
        return new ArmingStateItemResourcesCollection(getContext());
    }

    @Override
    boolean isUpdateRelevant(String className) {
        // Compares against the canonical class name, so null or any other name, including a
        // subclass of the request, yields false.
        return SecuritySystemListRequest.class.getCanonicalName().equals(className);
    }

    @Override
    <T extends BaseResponse> ArrayList<? extends MultiStateItem> getMultiStateItemList(T response,
                                                                                       Bundle bundle) {
        // A null response fails the instanceof test, so null and every other response type produce
        // a new empty list rather than null.
        if (response instanceof GetSecuritySystemListResponse) {
            return getArmingStateItemList((GetSecuritySystemListResponse) response);
        }
        return new ArrayList<>();
    }

    private ArrayList<ArmingStateItem> getArmingStateItemList(
            GetSecuritySystemListResponse response) {

        // Returns an empty list when the response or its item list is null, so this never returns
        // null.
        return response != null && response.getArmingStateItems() != null ?
                response.getArmingStateItems() :
                new ArrayList<>();
    }

    @Override
    Set<Integer> getPollingIds() {
        // Partition ids are read from the polling manager on each call.
        return AlarmMobile.getApplicationInstance()
                .getUberPollingManager()
                .getPollingPartitionIds();
    }

    @Override
    int getDesiredState(int id) {
        // Unwraps the desired partition state for the given id to its int value.
        return AlarmMobile.getApplicationInstance()
                .getUberPollingManager()
                .getDesiredPartitionState(id)
                .getValue();
    }

}
