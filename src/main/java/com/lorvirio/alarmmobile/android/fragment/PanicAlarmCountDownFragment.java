/*
 * Runs a five-second countdown with a main-thread Handler. The mTick runnable reposts itself each
 * second until it reaches zero, then calls sendPanic, which hides the cancel button and queues the
 * panic request. Cancelling, or destroying the view, removes the pending tick, so no request is
 * sent. The request's response only shows a toast. Closing happens in doRequestFinished, and only
 * once mPanicSent is set, closing one screen, or two if the hold-to-confirm screen is below.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.request.SendPanicRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

/**
 * Counts down before a panic alarm is sent, so a panic started by mistake can still be cancelled.
 * When the countdown runs out the panic is sent for the given partition, the result is shown and
 * the screen closes.
 */
public class PanicAlarmCountDownFragment extends AlarmFragment
{
    /**
     * Number of one-second ticks before the panic is sent.
     */
    private static final int COUNTDOWN_SECONDS = 5;

    /**
     * Bound to the main looper so the tick can update views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mSecondsText;
    private TextView mPanicText;
    private ProgressBar mSendingProgress;
    private Button mCancelButton;
    private int mSecondsLeft;
    /**
     * Set just before the request is queued. doRequestFinished closes the screen only once it is
     * true.
     */
    private boolean mPanicSent;

    private final Runnable mTick = new Runnable()
    {
        @Override
        public void run()
        {
            // Trace: the countdown shows 5, and each tick lowers it, so ticks show 4, 3, 2, 1 and
            // the fifth tick reaches 0 and sends. The panic goes out about five seconds after the
            // view is created.
            mSecondsLeft--;
            if (mSecondsLeft > 0)
            {
                mSecondsText.setText(String.valueOf(mSecondsLeft));
                // Only one tick is ever pending, so a single removeCallbacks call stops the chain.
                mHandler.postDelayed(this, 1000);
            }
            else
            {
                sendPanic();
            }
        }
    };

    /**
     * @param hasMultiplePartitions whether the partition name is shown, to tell which partition gets the panic
     * @param fromPanicScreen       whether the hold-to-confirm panic screen lies below, so it is closed too once
     *                              the panic was sent
     */
    public static PanicAlarmCountDownFragment newInstance(PanicItem panicItem, int partitionId, String partitionName,
                                                          boolean hasMultiplePartitions, boolean fromPanicScreen)
    {
        final Bundle args = new Bundle();
        // The panic type is stored as its id and mapped back with fromPanicTypeId in onCreateView
        // and again when sending.
        args.putInt("EXTRA_PANIC_TYPE_ID", panicItem.getPanicTypeEnum().getPanicTypeId());
        args.putString("EXTRA_PANIC_DESCRIPTION", panicItem.getPanicDescription());
        args.putInt("EXTRA_PARTITION_ID", partitionId);
        args.putString("EXTRA_PARTITION_NAME", partitionName);
        args.putBoolean("EXTRA_HAS_MULTIPLE_PARTITIONS", hasMultiplePartitions);
        args.putBoolean("EXTRA_FROM_PANIC_SCREEN", fromPanicScreen);

        final PanicAlarmCountDownFragment fragment = new PanicAlarmCountDownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.panic_alarm_count_down_fragment, container, false);
        final Bundle args = getArguments();

        mPanicText = view.findViewById(R.id.panic_countdown_panic_text);
        mSecondsText = view.findViewById(R.id.panic_countdown_seconds_text);
        mSendingProgress = view.findViewById(R.id.panic_countdown_sending_progress);
        mCancelButton = view.findViewById(R.id.panic_countdown_cancel_button);

        final PanicTypeEnum panicType = PanicTypeEnum.fromPanicTypeId(args.getInt("EXTRA_PANIC_TYPE_ID"));
        // The panic type's color is applied to both the description and the seconds.
        final int color = ContextCompat.getColor(getContext(), panicType.getColorResourceId());
        mPanicText.setText(getString(R.string.panic_countdown_sending_panic_in, args.getString("EXTRA_PANIC_DESCRIPTION")));
        mPanicText.setTextColor(color);
        mSecondsText.setTextColor(color);

        // The partition line stays in the layout's default state unless there are several
        // partitions.
        if (args.getBoolean("EXTRA_HAS_MULTIPLE_PARTITIONS"))
        {
            final TextView partitionText = view.findViewById(R.id.panic_countdown_partition_text);
            partitionText.setText(getString(R.string.panic_countdown_for_partition, args.getString("EXTRA_PARTITION_NAME")));
            partitionText.setVisibility(View.VISIBLE);
        }

        // The pending tick is removed before closing, so a cancel during the countdown never
        // reaches sendPanic.
        mCancelButton.setOnClickListener(v -> {
            mHandler.removeCallbacks(mTick);
            finishFragment();
        });

        // Reset each time the view is created, so a recreated view restarts the full countdown.
        mSecondsLeft = COUNTDOWN_SECONDS;
        mSecondsText.setText(String.valueOf(mSecondsLeft));
        mHandler.postDelayed(mTick, 1000);
        return view;
    }

    private void sendPanic()
    {
        mPanicSent = true;
        // Once the request is queued, the panic can no longer be cancelled, so the button is
        // hidden and a progress indicator is shown instead.
        mCancelButton.setVisibility(View.GONE);
        mSecondsText.setVisibility(View.GONE);
        mSendingProgress.setVisibility(View.VISIBLE);
        mPanicText.setText(R.string.panic_countdown_sending);

        final Bundle args = getArguments();
        // Partition and panic type come from the arguments given to newInstance.
        queueBaseModelRequest(new SendPanicRequest(getSelectedCustomerId(), args.getInt("EXTRA_PANIC_TYPE_ID"),
                                                   args.getInt("EXTRA_PARTITION_ID")));
    }

    @Override
    public boolean isUpdateRelevant(String tag)
    {
        // Only the panic request's updates reach doHandleUpdate and doRequestFinished.
        return SendPanicRequest.class.getCanonicalName().equals(tag);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras)
    {
        if (response instanceof BaseCommandResponse)
        {
            if (response.isSuccess())
            {
                showToastFromBackground(R.string.panic_countdown_sent);
            }
            else
            {
                // Prefers the server's error message, and falls back to a generic failure text
                // when it is null or empty.
                showToastFromBackground(BaseStringUtils.isNullOrEmpty(response.getErrorMessage())
                                        ? getString(R.string.panic_countdown_failed) : response.getErrorMessage());
            }
        }
    }

    /**
     * Runs after the answer was handled, and also when the request failed (the activity reports that), so the
     * screen always closes once the panic went out.
     */
    @Override
    public void doRequestFinished(Bundle responseExtras)
    {
        super.doRequestFinished(responseExtras);
        if (mPanicSent)
        {
            // When opened from the panic screen, closes two screens (this one and the one below),
            // otherwise just this one.
            finishFragment(getArguments().getBoolean("EXTRA_FROM_PANIC_SCREEN") ? 2 : 1);
        }
    }

    @Override
    public void onDestroyView()
    {
        // Leaving the screen before the countdown ends cancels the panic.
        mHandler.removeCallbacks(mTick);
        super.onDestroyView();
    }

    @Override
    public int getTitleResource()
    {
        return R.string.panic_button_panic_alarm;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean locksToPortrait()
    {
        // The countdown screen is held in portrait.
        return true;
    }
}
