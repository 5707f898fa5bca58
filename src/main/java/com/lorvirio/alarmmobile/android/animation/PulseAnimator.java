package com.lorvirio.alarmmobile.android.animation;

import android.util.SparseArray;

import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;

import java.util.HashSet;
import java.util.Set;

/**
 * The pulse animations of a screen, by view id, that show a command is in progress.
 */
public class PulseAnimator {

    private final PollingIdProvider mPollingIdProvider;
    private final SparseArray<ProgressPulseAnimation> mAnimations = new SparseArray<>();
    /** Views whose pulse stops at once, so their faded look goes away without finishing a cycle. */
    private final Set<Integer> mStopAtOnceIds = new HashSet<>();

    public PulseAnimator(PollingIdProvider pollingIdProvider) {
        mPollingIdProvider = pollingIdProvider;
    }

    public void registerAnimation(int viewId, ProgressPulseAnimation animation, boolean addToStoppedAlphaList) {
        ProgressPulseAnimation previous = mAnimations.get(viewId);
        if (previous != null) {
            previous.stop(false);
        }
        mAnimations.put(viewId, animation);
        if (addToStoppedAlphaList) {
            mStopAtOnceIds.add(viewId);
        } else {
            mStopAtOnceIds.remove(viewId);
        }
    }

    /**
     * Pulses the registered views (ids are device ids) whose device has a command in progress.
     */
    public void startAnimations() {
        for (int i = 0; i < mAnimations.size(); i++) {
            if (mPollingIdProvider == null || mPollingIdProvider.isPollingForId(mAnimations.keyAt(i))) {
                mAnimations.valueAt(i).start();
            }
        }
    }

    public void startAnimation(int viewId) {
        ProgressPulseAnimation animation = mAnimations.get(viewId);
        if (animation != null) {
            animation.start();
        }
    }

    public void stopAnimations(boolean withAnimation) {
        for (int i = 0; i < mAnimations.size(); i++) {
            stopAnimation(mAnimations.keyAt(i), withAnimation);
        }
    }

    /**
     * @param withAnimation let the current pulse cycle finish first
     */
    public void stopAnimation(int viewId, boolean withAnimation) {
        ProgressPulseAnimation animation = mAnimations.get(viewId);
        if (animation != null) {
            animation.stop(withAnimation && !mStopAtOnceIds.contains(viewId));
        }
    }
}
