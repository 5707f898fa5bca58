/*
 * A custom bottom bar built on BaseTransientBottomBar from its own alarm_snackbar layout. make
 * inflates the layout, wraps its message and action views in a ContentViewCallback and sets text
 * and duration. The base class calls animateContentIn and animateContentOut as it shows or hides
 * the bar. The setters find their view by id on each call and return this, so calls can be
 * chained.
 */
package com.lorvirio.alarmmobile.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;

public class AlarmSnackbar extends BaseTransientBottomBar<AlarmSnackbar> {

    /**
     * Fades the message, and the action too if visible, over the timing the base class passes.
     */
    public static class ContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {
        private TextView mmMessageView;
        private Button mmActionView;

        public ContentViewCallback(TextView messageView, Button actionView) {
            mmMessageView = messageView;
            mmActionView = actionView;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // Alpha is set before animating, so each fade starts from a fixed value whatever state
            // the view was in.
            ViewCompat.setAlpha(mmMessageView, 0f);
            ViewPropertyAnimatorCompat messageAnimator = ViewCompat.animate(mmMessageView)
                    .alpha(1f);
            messageAnimator
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();

            // The action animates only once setAction has made it visible.
            if (mmActionView.getVisibility() == View.VISIBLE) {
                ViewCompat.setAlpha(mmActionView,0f);
                ViewCompat.animate(mmActionView)
                        .alpha(1f)
                        .setDuration(duration)
                        .setStartDelay(delay)
                        .start();
            }
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            ViewCompat.setAlpha(mmMessageView, 1f);
            ViewPropertyAnimatorCompat messageAnimator = ViewCompat.animate(mmMessageView)
                    .alpha(0f);
            messageAnimator
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();

            if (mmActionView.getVisibility() == View.VISIBLE) {
                ViewCompat.setAlpha(mmActionView,1f);
                ViewCompat.animate(mmActionView)
                        .alpha(0f)
                        .setDuration(duration)
                        .setStartDelay(delay)
                        .start();
            }
        }
    }

    public AlarmSnackbar(ViewGroup parent, View content, BaseTransientBottomBar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        // The color is applied after super, because getView() needs the base class to have set up
        // the bar.
        getView().setBackgroundColor(ContextCompat.getColor(parent.getContext(),R.color.alarm_snackbar_color));
    }

    public static AlarmSnackbar make(CoordinatorLayout container, CharSequence text, int duration) {

        // Inflated with attachToRoot false: container gives layout params, and the view is passed
        // to the base constructor rather than added here.
        View content = LayoutInflater.from(container.getContext()).inflate(R.layout.alarm_snackbar, container, false);
        TextView message = content.findViewById(R.id.snackbar_text);
        Button action = content.findViewById(R.id.snackbar_action);
        ContentViewCallback contentViewCallback = new ContentViewCallback(message, action);
        AlarmSnackbar alarmSnackbar = new AlarmSnackbar(container, content, contentViewCallback);
        alarmSnackbar.setText(text);
        alarmSnackbar.setDuration(duration);
        return alarmSnackbar;
    }

    public static AlarmSnackbar make(CoordinatorLayout container, int messageId, int duration) {
        // A string-resource overload of make that resolves the id through the container's
        // resources.
        return make(container, container.getResources().getText(messageId), duration);
    }

    public AlarmSnackbar setText(CharSequence text) {
        final TextView textView = getView().findViewById(R.id.snackbar_text);
        textView.setText(text);
        return this;
    }

    public AlarmSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        final Button actionView = getView().findViewById(R.id.snackbar_action);
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, then the bar dismisses itself.
                listener.onClick(view);

                dismiss();
            }
        });
        return this;
    }

    public AlarmSnackbar setAction(int resId, final View.OnClickListener listener) {
        // getContext() comes from the base class and resolves the id to text.
        return setAction(getContext().getText(resId), listener);
    }

    public AlarmSnackbar setActionTextColor(int color) {
        final Button actionView = getView().findViewById(R.id.snackbar_action);
        actionView.setTextColor(color);
        return this;
    }
}
