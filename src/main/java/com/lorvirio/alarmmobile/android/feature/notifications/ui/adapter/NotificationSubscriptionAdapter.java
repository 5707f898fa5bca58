/*
 * Feeds a RecyclerView with notification subscription rows held in one mutable list. Row holders
 * come from an injected creator, and each row is bound by resetting its holder and then applying
 * the item. Row identity comes from the notification id through stable ids. Callers load the list
 * with setNotificationSubscriptionList and then patch it in place. An update replaces an item
 * found by id or, for insight or suggested items, by matching type; a removal drops an item found
 * by id or, for ids of zero or below, the first insight or suggested item, and each patch notifies
 * only the touched position.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationSubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every created holder so rows can report subscription toggles and request the edit
     * page or the pause dialog.
     */
    private final NotificationSubscriptionAdapterListener mNotificationSubscriptionAdapterListener;
    private final ViewHolderCreator mViewHolderCreator;
    /**
     * Starts empty so the item count is zero before any data arrives;
     * setNotificationSubscriptionList replaces it as a whole.
     */
    private List<NotificationSubscriptionAdapterItem> mNotificationAdapterItems = new ArrayList<>();

    public NotificationSubscriptionAdapter(NotificationSubscriptionAdapterListener notificationSubscriptionAdapterListener,
                                           ViewHolderCreator viewHolderCreator) {
        mNotificationSubscriptionAdapterListener = notificationSubscriptionAdapterListener;
        mViewHolderCreator = viewHolderCreator;
        // Stable ids let RecyclerView match rows across changes using getItemId, which returns the
        // notification id of the item.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mViewHolderCreator.createViewHolder(parent, mNotificationSubscriptionAdapterListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationSubscriptionAdapterItem notificationSubscriptionAdapterItem = mNotificationAdapterItems.get(position);
        // The creator must return NotificationSubscriptionItemViewHolder instances, because any
        // other holder type fails this cast.
        bindNotificationViewHolder((NotificationSubscriptionItemViewHolder) viewHolder, notificationSubscriptionAdapterItem);
    }

    @Override
    public long getItemId(int position) {
        return mNotificationAdapterItems.get(position).getNotification().getNotificationId();
    }

    @Override
    public int getItemCount() {
        return mNotificationAdapterItems.size();
    }

    private void bindNotificationViewHolder(NotificationSubscriptionItemViewHolder notificationSubscriptionItemViewHolder,
                                            NotificationSubscriptionAdapterItem notificationSubscriptionAdapterItem) {
        // Resetting first clears whatever the recycled holder showed for its previous item, so
        // update only has to apply the new one.
        notificationSubscriptionItemViewHolder.setToInitialState();
        notificationSubscriptionItemViewHolder.update(notificationSubscriptionAdapterItem);
    }

    public void setNotificationSubscriptionList(List<NotificationSubscriptionAdapterItem> notifications) {
        // Keeps the given list by reference and does not notify observers; later updates and
        // removals call set and remove on this same list, so it has to be mutable.
        mNotificationAdapterItems = notifications;
    }

    /**
     * Looks up the id among regular items first. Only if that misses does it fall back to the
     * first insight or suggested item whose known type equals the type of the update. For example,
     * an update whose id is absent but whose type matches the insight item at index 2 resolves to
     * 2. An UNKNOWN type never matches, and -1 means no position.
     */
    private int findUpdatedNotificationPosition(NotificationSubscription notification) {
        final int notificationPositionById = findNotificationPositionById(notification.getNotificationId());

        if (notificationPositionById != -1) {
            return notificationPositionById;
        } else {
            for (int index = 0; index < mNotificationAdapterItems.size(); index++) {
                NotificationSubscription notificationSubscription = mNotificationAdapterItems.get(index).getNotification();
                final int currentNotificationType = notificationSubscription.getNotificationType();

                if (notificationSubscription.isInsightsOrSuggested() &&
                        currentNotificationType != CustomerNotificationTypeEnum.UNKNOWN.toInt() &&
                        currentNotificationType == notification.getNotificationType()) {

                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Finds the position of the first non insight/suggested notification with the given id.
     */
    private int findNotificationPositionById(long notificationId) {
        return findFirstMatchingNotificationPosition(notification -> !notification.isInsightsOrSuggested() && notification.getNotificationId() == notificationId);
    }

    private int findFirstInsightOrSuggestedNotification() {
        // Ignores type and returns the first insight or suggested item in list order.
        return findFirstMatchingNotificationPosition(NotificationSubscription::isInsightsOrSuggested);
    }

    /**
     * Condition passed in to return the first notification position matching it.
     */
    @FunctionalInterface
    private interface NotificationMatcherCondition {
        boolean matchesCondition(NotificationSubscription notification);
    }

    /**
     * Linear scan that returns the first index whose notification satisfies the condition, or -1
     * when none does, which includes an empty list.
     */
    private int findFirstMatchingNotificationPosition(NotificationMatcherCondition condition) {
        for (int index = 0; index < mNotificationAdapterItems.size(); index++) {
            NotificationSubscription notification = mNotificationAdapterItems.get(index).getNotification();
            if (condition.matchesCondition(notification)) {
                return index;
            }
        }

        return -1;
    }

    public void updateNotificationInAdapter(NotificationSubscription updatedNotificationSubscription) {
        final int notificationPosition = findUpdatedNotificationPosition(updatedNotificationSubscription);

        // Updates for notifications that are not in the list are dropped without any notification.
        if (notificationPosition != -1) {
            // The replacement item wraps the update, and its checked state comes from the
            // subscription flag of the update, not from the old item.
            NotificationSubscriptionAdapterItem notificationSubscriptionAdapterItem = new NotificationSubscriptionAdapterItem(updatedNotificationSubscription);
            notificationSubscriptionAdapterItem.setChecked(updatedNotificationSubscription.isSubscribed());
            mNotificationAdapterItems.set(notificationPosition, notificationSubscriptionAdapterItem);
            notifyItemChanged(notificationPosition);
        }
    }

    public void removeNotificationFromAdapter(Long notificationId) {
        final int notificationPosition;

        // Ids of zero or below select the first insight or suggested item. For example, removing
        // id 0 from a list whose first such item sits at index 1 removes index 1. Positive ids
        // match only regular items.
        if (notificationId <= 0) {
            notificationPosition = findFirstInsightOrSuggestedNotification();
        } else {
            notificationPosition = findNotificationPositionById(notificationId);
        }

        if (notificationPosition != -1) {
            mNotificationAdapterItems.remove(notificationPosition);
            notifyItemRemoved(notificationPosition);
        }
    }

    @FunctionalInterface
    public interface ViewHolderCreator {
        RecyclerView.ViewHolder createViewHolder(ViewGroup parent, NotificationSubscriptionAdapterListener notificationSubscriptionAdapterListener);
    }

    public interface NotificationSubscriptionAdapterListener {
        boolean subscribeToNotification(boolean isChecked, NotificationSubscription currentNotification);

        void showEditNotificationsPage(String redirectUrl);

        void showPauseNotificationDialog(NotificationSubscription notificationItem);
    }
}
