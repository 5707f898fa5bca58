/*
 * Supplies the live-video camera pages, one view holder per CameraGroupModel, and routes binding
 * and detach events to the MultipleLiveVideoPresenter. getItemViewType turns each model's
 * view-type enum into an int, and createViewHolder maps that int back to build a camera or
 * doorbell holder. Each holder that reaches onBindViewHolder is also recorded in a set that the
 * package can read through getBoundViewHolders.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.HashSet;
import java.util.Set;

public class VideoViewItemAdapter extends CameraViewItemAdapter<VideoPageViewHolder, CameraGroupModel> {

    private final MultipleLiveVideoPresenter mMultipleLiveVideoPresenter;
    private final AlarmApplication mAlarmApplication;
    private boolean mShouldPlaySoundByDefault;
    /**
     * Holders seen in onBindViewHolder. The HashSet keeps one entry per holder however often it is
     * rebound, and nothing in this class removes entries.
     */
    private Set<LiveVideoView> mBoundViewHolders;
    private boolean mComingFromHomeADT;

    private final PermissionsDelegate mPermissionsDelegate;


    VideoViewItemAdapter(final MultipleLiveVideoPresenter multipleLiveVideoPresenter, final int layout, final AlarmApplication alarmApplication, final boolean shouldPlaySoundByDefault, final boolean comingFromHomeADT, PermissionsDelegate permissionsDelegate) {
        super(layout, new LiveVideoDiffCallback());
        mMultipleLiveVideoPresenter = multipleLiveVideoPresenter;
        mAlarmApplication = alarmApplication;
        mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        mBoundViewHolders = new HashSet<>();
        mComingFromHomeADT = comingFromHomeADT;
        mPermissionsDelegate = permissionsDelegate;
    }

    Set<LiveVideoView> getBoundViewHolders() {
        return mBoundViewHolders;
    }

    @Override
    public int getItemViewType(final int position) {
        // The int returned here arrives as viewType in createViewHolder, where fromInt converts it
        // back to the enum.
        return getItem(position).getViewType().getValue();
    }

    @Override
    public VideoPageViewHolder createViewHolder(@NonNull final ViewGroup parent, final int viewType, final LayoutInflater inflater) {

        VideoViewHolderTypeEnum videoViewHolderType = VideoViewHolderTypeEnum.Companion.fromInt(viewType);

        switch (videoViewHolderType){
            case CAMERA:
                // The last flag is true only when mComingFromHomeADT is set and the presenter
                // reports no streaming permission; the other two branches compute it the same way.
                VideoPageViewHolder cameraVideoPageViewHolder = new VideoPageViewHolder(inflater.inflate(mLayout, parent, false), mMultipleLiveVideoPresenter, mAlarmApplication,
                        mShouldPlaySoundByDefault, VideoViewHolderTypeEnum.CAMERA,
                        mComingFromHomeADT && !mMultipleLiveVideoPresenter.hasStreamingPermission(), mPermissionsDelegate);
                if (mMultipleLiveVideoPresenter.shouldAutoStartWhenSwiping()) {
                    // Camera holders pass true as the second auto-start argument, while doorbell
                    // holders pass false.
                    cameraVideoPageViewHolder.setShouldAutoStart(null, true);
                }
                return cameraVideoPageViewHolder;
            case DOORBELL:
                VideoPageViewHolder doorbellVideoPageViewholder =  new VideoPageViewHolder(inflater.inflate(mLayout, parent, false), mMultipleLiveVideoPresenter, mAlarmApplication,
                        mShouldPlaySoundByDefault, VideoViewHolderTypeEnum.DOORBELL,
                        mComingFromHomeADT && !mMultipleLiveVideoPresenter.hasStreamingPermission(), mPermissionsDelegate);
                if (mMultipleLiveVideoPresenter.shouldAutoStartWhenSwiping()) {
                    doorbellVideoPageViewholder.setShouldAutoStart(null, false);
                }
                return doorbellVideoPageViewholder;
            // Any other view type is built exactly like CAMERA, including the true auto-start
            // argument.
            default:
                VideoPageViewHolder defaultVideoPageViewholder = new VideoPageViewHolder(inflater.inflate(mLayout, parent, false), mMultipleLiveVideoPresenter, mAlarmApplication,
                        mShouldPlaySoundByDefault, VideoViewHolderTypeEnum.CAMERA,
                        mComingFromHomeADT && !mMultipleLiveVideoPresenter.hasStreamingPermission(), mPermissionsDelegate);
                if (mMultipleLiveVideoPresenter.shouldAutoStartWhenSwiping()) {
                    defaultVideoPageViewholder.setShouldAutoStart(null, true);
                }
                return defaultVideoPageViewholder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoPageViewHolder holder, final int position) {
        // The holder is recorded before the presenter fills it with the item at this position.
        mBoundViewHolders.add(holder);
        final CameraGroupModel cameraGroupModel = getItem(position);
        mMultipleLiveVideoPresenter.onBindViewHolder(holder, cameraGroupModel);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoPageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Base detach handling runs first, then the presenter receives the same holder.
        mMultipleLiveVideoPresenter.onViewDetachedFromWindow(holder);
    }
}
