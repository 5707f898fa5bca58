/*
 * Holds one access-point name pattern. Equality and hash code depend only on that pattern: two
 * null patterns count as equal, and a null pattern hashes to zero, so equal objects always hash
 * alike.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public class AccessPointDetails
{
    public void setApNamePattern(String apNamePattern)
    {
        mApNamePattern = apNamePattern;
    }

    private String mApNamePattern;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AccessPointDetails that = (AccessPointDetails) o;

        return mApNamePattern != null ? mApNamePattern.equals(that.mApNamePattern) : that.mApNamePattern == null;
    }

    @Override
    public int hashCode()
    {
        return mApNamePattern != null ? mApNamePattern.hashCode() : 0;
    }
}
