package com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject;

/**
 * A message shown on a dashboard message card: header, body and the picture that goes with it.
 */
public class BaseMessageItem
{
    private String mHeaderText = "";
    private String mBodyText = "";
    private byte[] mImageBytes = new byte[0];

    public String getHeaderText()
    {
        return mHeaderText;
    }

    public void setHeaderText(String headerText)
    {
        mHeaderText = headerText;
    }

    public String getBodyText()
    {
        return mBodyText;
    }

    public void setBodyText(String bodyText)
    {
        mBodyText = bodyText;
    }

    /**
     * Never null; empty when the message has no picture.
     */
    public byte[] getImageBytes()
    {
        return mImageBytes;
    }

    public void setImageBytes(byte[] imageBytes)
    {
        mImageBytes = imageBytes != null ? imageBytes : new byte[0];
    }
}
