package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum;

/**
 * One panic button of the panel (police, fire, medical ...). Class 2 panics may be sent by users
 * without write permission.
 */
public class PanicItem
{
    private int mPanicClassId;
    private String mPanicDescription = "";
    private PanicTypeEnum mPanicTypeEnum;

    public int getPanicClassId()
    {
        return mPanicClassId;
    }

    public void setPanicClassId(int panicClassId)
    {
        mPanicClassId = panicClassId;
    }

    public String getPanicDescription()
    {
        return mPanicDescription;
    }

    public void setPanicDescription(String panicDescription)
    {
        mPanicDescription = panicDescription;
    }

    public PanicTypeEnum getPanicTypeEnum()
    {
        return mPanicTypeEnum;
    }

    public void setPanicTypeEnum(PanicTypeEnum panicTypeEnum)
    {
        mPanicTypeEnum = panicTypeEnum;
    }
}
