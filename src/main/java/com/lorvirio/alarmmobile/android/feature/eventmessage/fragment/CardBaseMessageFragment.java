/*
 * Base for a dashboard card that shows one message: a title, body text and an image. init wires
 * the views and clicks. doRefreshCard gets the current message id from the subclass; when there is
 * one it shows the card and asks the subclass to request details, and otherwise it hides the card.
 * Subclasses call updateView when details arrive and dismissEvent when a dismiss reply comes back.
 * A message id of -1 means there is no message.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public abstract class CardBaseMessageFragment extends AlarmCardFragment
{
    private TextView mTitleText;
    private TextView mBodyText;
    private ImageView mImage;
    /**
     * -1 means no message; any other value is the id used for details, dismiss and stats calls.
     */
    private int mMessageId;

    @Override
    protected void init(View layout)
    {
        mTitleText = layout.findViewById(R.id.card_message_title);
        mBodyText = layout.findViewById(R.id.card_message_body);
        mImage = layout.findViewById(R.id.card_message_image);

        // Tapping the dismiss button dismisses the card, while a tap anywhere else on the card
        // counts as "learn more".
        layout.findViewById(R.id.card_message_dismiss).setOnClickListener(v -> dismissClicked());
        layout.setOnClickListener(v -> learnMoreClicked());
    }

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_message_fragment;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    @Override
    protected void doRefreshCard()
    {
        mMessageId = getUpdatedMessageId();

        // Every id below -1 is treated as none, e.g. -5 becomes -1 and the card is hidden; ids of
        // 0 and above count as messages.
        if (getUpdatedMessageId() < -1)
        {
            mMessageId = -1;
        }

        if (mMessageId != -1)
        {
            toggleCard(true);
            sendMessageDetailsRequest();
        }
        else
        {
            toggleCard(false);
        }
    }

    protected void updateView(BaseMessageItem messageItem)
    {
        mTitleText.setText(messageItem.getHeaderText());
        mBodyText.setText(messageItem.getBodyText());

        // decodeByteArray returns null for bytes it cannot decode, and that null result leads to
        // the else branch below.
        Bitmap bitmap = BitmapFactory.decodeByteArray(messageItem.getImageBytes(), 0, messageItem.getImageBytes().length);

        if (bitmap != null)
        {
            // The previous bitmap is recycled before it is replaced, to free its memory on each
            // refresh; the cast assumes the view holds a BitmapDrawable.
            BitmapDrawable drawable = (BitmapDrawable) mImage.getDrawable();
            if (drawable != null)
            {
                drawable.getBitmap().recycle();
            }
            mImage.setImageBitmap(bitmap);
        }
        else
        {
            // When the image cannot be decoded, the whole card is hidden and the id is cleared, so
            // getMessageId then returns -1.
            BaseLogger.w("Message bitmap was invalid, hiding Message card");
            toggleCard(false);
            invalidateMessage();
        }
    }

    protected void dismissEvent(boolean isSuccess)
    {
        // On success the card is hidden and the id is cleared; on failure the card stays and a
        // toast is shown from the background.
        if (isSuccess)
        {
            toggleCard(false);
            invalidateMessage();
        }
        else
        {
            showToastFromBackground(R.string.message_dismiss_error_toast);
        }
    }

    /**
     * Called from the dismiss button click.
     */
    protected abstract void dismissClicked();

    protected abstract void learnMoreClicked();

    /**
     * Called on refresh only when the id is not -1; the reply should come back through updateView.
     */
    protected abstract void sendMessageDetailsRequest();

    /**
     * Any value of -1 or less means there is no message to show.
     */
    protected abstract int getUpdatedMessageId();

    /**
     * Subclasses may extend this to clear other stored copies of the id as well.
     */
    protected void invalidateMessage()
    {
        mMessageId = -1;
    }

    protected int getMessageId()
    {
        return mMessageId;
    }

    @Override
    protected boolean shouldShowCardHeader()
    {
        return false;
    }

    @Override
    protected boolean shouldRefreshCard()
    {
        return true;
    }
}
