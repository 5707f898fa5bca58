/*
 * Keeps a SetpointState as the editable copy of one thermostat's mode and set points, loaded from
 * the item or from the polling manager's pending desired state, and redraws the device view from
 * it. Each allowed arrow press moves a set point by one step, reports the new value text, and
 * restarts a timer on the main looper, so a burst of presses ends in a single sendTempCommand.
 * While that timer is pending, setThermostat ignores fresh data. When the timer fires,
 * buildCommand compares the shown set points with the effective ones and hands a request and
 * desired state to the listener only if they differ.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.util.List;

/**
 * Drives one thermostat page of the dashboard card: fills the {@link ThermostatDeviceView} from
 * the presentable, applies the set point arrows (step, limits, 3 degree gap in auto mode), asks
 * for an energy-event opt-out when needed, and 2 seconds after the last arrow press hands one
 * set-mode request with the desired state to the listener.
 *
 * <p>Temperature modes: 0 off, 1 heat, 2 cool, 3 auto, 4 auxiliary heat. Heat modes edit the
 * heat set point, cool the cool set point, auto both (lower = heat, upper = cool).
 */
public class ThermostatStateAdapter implements ThermostatDeviceView.ArrowListener {

    /** What the page hosting the card is told. */
    public interface ThermostatStateChangeListener {
        /**
         * Receives the request to send and the state expected afterwards. It is called at most
         * once per burst of arrow presses, and not at all when nothing changed.
         */
        void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> statePair);

        void onTargetTempButtonClicked(String theButtonText);

        void glyphIconPressed();

        void setupButtonPressed();

        void onEventTransparencyDetailsClicked(ThermostatEventTransparencyItem item);

        /**
         * Receives the first event together with the held-back press's direction and bound, which
         * optOutCommandConfirmed reads back to apply the press.
         */
        void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand eventTransparencyCommand);
    }

    /**
     * Debounce window: each applied press cancels the pending send and schedules a new one this
     * many milliseconds later. For example, presses at 0, 0.5 and 1.2 s send once, at 3.2 s.
     */
    public static final long SEND_DELAY_MS = 2000;
    /**
     * Degrees that must separate the heat (lower) and cool (upper) set points in auto mode;
     * enforced in canMove.
     */
    public static final double AUTO_MODE_MIN_GAP = 3;

    private final ThermostatDeviceView mView;
    private final AlarmApplication mAlarmApplication;
    private final MultiSystemAccessManager mMultiSystemAccessManager;
    /**
     * Bound to the main looper, so sendTempCommand runs on the UI thread.
     */
    private final Handler mHandler;

    private ThermostatPresentable mThermostat;
    /**
     * Pending state from the polling manager, or null when the device isn't polling or no manager
     * is available. Its non-null values take precedence over the item's.
     */
    private ThermostatStateItem mDesiredState;
    /**
     * Set once the user confirms an opt-out and cleared only by setThermostat, which itself is
     * skipped while a send is pending.
     */
    private boolean mOptOutCommandConfirmed;
    /**
     * True from an applied press until the delayed send runs; while true, setThermostat drops
     * incoming data.
     */
    private boolean mIsSendingTempCommand;

    private final SetpointState mState = new SetpointState();

    /**
     * One runnable instance, so removeCallbacks can find and cancel the send already queued.
     */
    private final Runnable mSendRunnable = this::sendTempCommand;

    public ThermostatStateAdapter(ThermostatDeviceView view, ThermostatPresentable thermostat, AlarmApplication alarmApplication,
                                  MultiSystemAccessManager multiSystemAccessManager) {
        mView = view;
        mAlarmApplication = alarmApplication;
        mMultiSystemAccessManager = multiSystemAccessManager;
        mHandler = new Handler(Looper.getMainLooper());
        mView.setArrowListener(this);
        setThermostat(thermostat);
    }

    /** New data for the page; ignored while arrow presses wait to be sent. */
    public void setThermostat(ThermostatPresentable thermostat) {
        // Dropping updates while a send is pending keeps the user's unsent set points from being
        // replaced by incoming values.
        if (mIsSendingTempCommand || thermostat == null) {
            return;
        }
        mThermostat = thermostat;
        ThermostatItem item = thermostat.getItem();
        // Pending values count only while the device is polling; otherwise the item's reported
        // values are used as they are.
        mDesiredState = thermostat.isDevicePolling() && mAlarmApplication != null && mAlarmApplication.getUberPollingManager() != null
                ? mAlarmApplication.getUberPollingManager().getDesiredThermostatState(item.getId()) : null;
        mOptOutCommandConfirmed = false;
        mState.load(item, mDesiredState);
        refreshView();
    }

    /** The user confirmed the opt-out: the arrow press that asked for it is applied now. */
    public void optOutCommandConfirmed(ThermostatEventTransparencyCommand command) {
        // The flag is later passed to isOptOutCommandInProgress, whose result goes into the
        // desired state built at send time.
        mOptOutCommandConfirmed = true;
        applyArrow(command.getSetpointIncreased(), command.getUpperBoundClicked());
    }

    @Override
    public void onArrowClicked(boolean increase, boolean upperBound) {
        if (mThermostat == null || !mThermostat.isEnabled()) {
            return;
        }
        // At a limit or at the auto-mode gap, the listener gets the limit text, and nothing moves
        // or is scheduled.
        if (!mState.canMove(increase, upperBound)) {
            mView.getStateChangeListener().onTargetTempButtonClicked(mView.getLimitReachedText());
            return;
        }
        ThermostatItem item = mThermostat.getItem();
        List<ThermostatEventTransparencyItem> events = item.getEventTransparencyList();
        // When the dialog is needed, the press is held back and takes effect only if
        // optOutCommandConfirmed is called.
        if (ThermostatUtils.shouldShowEventTransparencyOptOutDialog(mDesiredState, mOptOutCommandConfirmed, events, increase, upperBound, mState.hasLowerBound)) {
            mView.getStateChangeListener().onEventTransparencyOptOutCommandClicked(new ThermostatEventTransparencyCommand(events.get(0), increase, upperBound));
            return;
        }
        applyArrow(increase, upperBound);
    }

    @Override
    public void onEventBannerClicked() {
        if (mThermostat == null) {
            return;
        }
        List<ThermostatEventTransparencyItem> events = mThermostat.getItem().getEventTransparencyList();
        if (events != null && !events.isEmpty()) {
            mView.getStateChangeListener().onEventTransparencyDetailsClicked(events.get(0));
        }
    }

    private void applyArrow(boolean increase, boolean upperBound) {
        if (mThermostat == null) {
            return;
        }
        // move itself doesn't clamp; on the onArrowClicked path, canMove has already checked the
        // range and the gap.
        mState.move(increase, upperBound);
        refreshView();
        String text = mView.formatSetpoint(upperBound ? mState.upper : mState.lower, mState.step);
        mView.getStateChangeListener().onTargetTempButtonClicked(text);
        mHandler.removeCallbacks(mSendRunnable);
        mHandler.postDelayed(mSendRunnable, SEND_DELAY_MS);
        mIsSendingTempCommand = true;
    }

    private void sendTempCommand() {
        // Cleared first, so the next setThermostat can load fresh data even when no command
        // results.
        mIsSendingTempCommand = false;
        if (mThermostat == null) {
            return;
        }
        ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> pair = buildCommand(mMultiSystemAccessManager.getSelectedCustomerId(),
                mThermostat.getItem(), mState, mDesiredState, ThermostatUtils.isOptOutCommandInProgress(mDesiredState, mOptOutCommandConfirmed));
        // A burst that ends where it began, such as up twice then down twice, sends nothing.
        if (pair != null) {
            mView.getStateChangeListener().onTempCommandFired(pair);
        }
    }

    private void refreshView() {
        // Needs mThermostat set; callers check it or have just assigned it. The four flags are the
        // canMove results for lower down, lower up, upper down and upper up, in that order.
        ThermostatItem item = mThermostat.getItem();
        mView.showThermostat(item, mState.mode, mState.hasLowerBound, mState.lower, mState.upper, mState.step, mThermostat.isEnabled(),
                mState.canMove(false, false), mState.canMove(true, false), mState.canMove(false, true), mState.canMove(true, true));
    }

    /**
     * The request and desired state for the set points shown, or null when they equal the
     * thermostat's effective ones (or the mode has no set point).
     */
    @Nullable
    public static ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> buildCommand(int customerId, @NonNull ThermostatItem item, @NonNull SetpointState state,
                                                                                         @Nullable ThermostatStateItem desired, boolean optOut) {
        // Each value prefers the desired state's entry when present and falls back to what the
        // thermostat reports, matching how load chose the shown values.
        double acSetBack = effective(desired == null ? null : desired.getAcSetBack(), item.getAcSetBack());
        double heaterSetBack = effective(desired == null ? null : desired.getHeaterSetBack(), item.getHeaterSetBack());
        int programmingMode = desired != null && desired.getProgrammingMode() != null ? desired.getProgrammingMode() : item.getProgrammingMode();
        int fanMode = desired != null && desired.getFanMode() != null ? desired.getFanMode() : item.getCurrentFanMode();
        SetThermostatModeRequest request;
        ThermostatStateItem state2;
        switch (state.mode) {
            case 2:
                // Exact comparison with the effective cool set point. For example, with an
                // effective value of 74, pressing up then down back to 74 builds no request.
                if (state.upper == acSetBack) {
                    return null;
                }
                request = new SetThermostatModeRequest(customerId, item.getId(), state.mode, programmingMode, state.upper, true);
                state2 = ThermostatUtils.buildDesiredThermostatState(state.upper, heaterSetBack, programmingMode, state.mode, fanMode, optOut);
                break;
            case 1:
            case 4:
                if (state.upper == heaterSetBack) {
                    return null;
                }
                request = new SetThermostatModeRequest(customerId, item.getId(), state.mode, programmingMode, state.upper, true);
                state2 = ThermostatUtils.buildDesiredThermostatState(acSetBack, state.upper, programmingMode, state.mode, fanMode, optOut);
                break;
            case 3:
                // Auto mode sends when at least one of the two points differs; both go into the
                // request, upper then lower.
                if (state.lower == heaterSetBack && state.upper == acSetBack) {
                    return null;
                }
                request = new SetThermostatModeRequest(customerId, item.getId(), state.mode, programmingMode, state.upper, state.lower, true);
                state2 = ThermostatUtils.buildDesiredThermostatState(state.upper, state.lower, programmingMode, state.mode, fanMode, optOut);
                break;
            default:
                return null;
        }
        return new ImmutablePair<>(request, state2);
    }

    private static double effective(@Nullable Double desired, double reported) {
        return desired != null ? desired : reported;
    }

    /**
     * The set points shown and their limits. Single set point modes use only "upper" (the cool
     * set point in cool mode, the heat set point in heat modes); auto uses both.
     */
    public static class SetpointState {
        public int mode;
        public boolean hasLowerBound;
        public double lower;
        public double upper;
        /**
         * Amount added per press; load replaces a non-positive step from the item with 1.
         */
        public double step = 1;
        /**
         * Limits are whole degrees from the item. The limits of a bound the mode doesn't use keep
         * whatever an earlier load left, and canMove never reads them.
         */
        public int minLower;
        public int maxLower;
        public int minUpper;
        public int maxUpper;

        /**
         * Resets both set points to 0 and clears the lower bound flag before the mode picks which
         * ones apply, so off mode shows zeros and allows no moves.
         */
        public void load(@NonNull ThermostatItem item, @Nullable ThermostatStateItem desired) {
            mode = desired != null && desired.getTemperatureMode() != null ? desired.getTemperatureMode() : item.getTemperatureMode();
            double ac = effective(desired == null ? null : desired.getAcSetBack(), item.getAcSetBack());
            double heat = effective(desired == null ? null : desired.getHeaterSetBack(), item.getHeaterSetBack());
            // For example, an item step of 0.5 gives half-degree presses, while 0 or a negative
            // value gives 1.
            step = item.getSetpointStepValue() > 0 ? item.getSetpointStepValue() : 1;
            hasLowerBound = false;
            lower = 0;
            upper = 0;
            switch (mode) {
                case 2:
                    upper = ac;
                    minUpper = item.getMinValidCoolTemp();
                    maxUpper = item.getMaxValidCoolTemp();
                    break;
                case 1:
                case 4:
                    upper = heat;
                    minUpper = item.getMinValidHeatTemp();
                    maxUpper = item.getMaxValidHeatTemp();
                    break;
                case 3:
                    hasLowerBound = true;
                    lower = heat;
                    minLower = item.getMinValidHeatTemp();
                    maxLower = item.getMaxValidHeatTemp();
                    upper = ac;
                    minUpper = item.getMinValidCoolTemp();
                    maxUpper = item.getMaxValidCoolTemp();
                    break;
                default:
                    break;
            }
        }

        /**
         * Codes 1 to 4 have a set point; 0 and anything else do not.
         */
        public boolean hasSetpoint() {
            return mode >= 1 && mode <= 4;
        }

        public boolean canMove(boolean increase, boolean upperBound) {
            if (!hasSetpoint() || (!upperBound && !hasLowerBound)) {
                return false;
            }
            if (upperBound) {
                if (increase) {
                    return upper < maxUpper;
                }
                // In auto mode, the upper point also cannot come within the gap of the lower one.
                // For example, with lower 68, upper 71 cannot go down since 71 <= 68 + 3, while
                // upper 72 can take one step of 1 down to 71.
                return upper > minUpper && !(hasLowerBound && upper <= lower + AUTO_MODE_MIN_GAP);
            }
            if (increase) {
                // Mirror rule for raising the lower point: with upper 72 and step 1, lower 68 may
                // rise to 69 but no further, since 69 < 72 - 3 fails.
                return lower < maxLower && lower < upper - AUTO_MODE_MIN_GAP;
            }
            return lower > minLower;
        }

        public void move(boolean increase, boolean upperBound) {
            double delta = increase ? step : -step;
            if (upperBound) {
                upper += delta;
            } else {
                lower += delta;
            }
        }
    }
}
