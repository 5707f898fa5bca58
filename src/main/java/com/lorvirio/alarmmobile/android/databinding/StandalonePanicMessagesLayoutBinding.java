/*
 * Binds an already inflated panic messages layout whose root is a LinearLayout. bind looks up the
 * close button and the message text by id and stores them with the root. panicMessagesLayout is
 * the root itself, not a child. Only bind is provided, so the view tree must exist before it is
 * called.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class StandalonePanicMessagesLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView panicMessagesCloseButton;

    @NonNull
    public final LinearLayout panicMessagesLayout;

    @NonNull
    public final TextView panicMessagesText;

    /**
     * Private, so instances come only from bind. There, panicMessagesLayout and rootView are
     * passed the same view.
     */
    private StandalonePanicMessagesLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView panicMessagesCloseButton,
            @NonNull LinearLayout panicMessagesLayout, @NonNull TextView panicMessagesText) {
        this.rootView = rootView;
        this.panicMessagesCloseButton = panicMessagesCloseButton;
        this.panicMessagesLayout = panicMessagesLayout;
        this.panicMessagesText = panicMessagesText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The steps run as close button, then root cast, then text. A missing close button is reported
     * even if the text is also absent. A root that is not a LinearLayout throws ClassCastException
     * only after the close button has been found.
     */
    @NonNull
    public static StandalonePanicMessagesLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.panic_messages_close_button;
            ImageView panicMessagesCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (panicMessagesCloseButton == null) {
                break missingId;
            }

            LinearLayout panicMessagesLayout = (LinearLayout) rootView;

            id = R.id.panic_messages_text;
            TextView panicMessagesText = ViewBindings.findChildViewById(rootView, id);
            if (panicMessagesText == null) {
                break missingId;
            }

            return new StandalonePanicMessagesLayoutBinding((LinearLayout) rootView,
                    panicMessagesCloseButton, panicMessagesLayout, panicMessagesText);
        }
        // After a break, id holds the last id assigned. For example, it is
        // R.id.panic_messages_text when only the text view is absent, and getResourceName gives
        // that id's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
