package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;

/**
 * A dashboard card that is not a fragment: optional header and footer views around a content.
 * The dashboard shows it only when the customer passes its permissions checker.
 */
public abstract class AlarmCard {

    private final View mHeader;
    private final AlarmCardContent mContent;
    private final View mFooter;

    public AlarmCard(View header, AlarmCardContent content, View footer) {
        mHeader = header;
        mContent = content;
        mFooter = footer;
    }

    public abstract PermissionsChecker getPermissionsChecker();

    public AlarmCardContent getContent() {
        return mContent;
    }

    /**
     * Adds header, content and footer, in this order, to the parent.
     */
    public void createAndAttachView(Context context, LayoutInflater inflater, ViewGroup parent) {
        if (mHeader != null) {
            parent.addView(mHeader);
        }
        View contentView = mContent.createView(context, inflater, parent);
        if (contentView != null && contentView.getParent() == null) {
            parent.addView(contentView);
        }
        if (mFooter != null) {
            parent.addView(mFooter);
        }
    }

    public void update() {
        mContent.update();
    }

    public void destroyView() {
        mContent.destroyView();
    }
}
