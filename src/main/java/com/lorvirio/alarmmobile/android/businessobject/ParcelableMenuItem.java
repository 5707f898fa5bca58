/*
 * Holds the integer ids and image flag of a menu entry so it can be passed between Android
 * components in a Parcel. The Parcel constructor reads five ints and then one byte, in exactly the
 * order writeToParcel writes them. Changing the order on one side alone shifts every later field.
 * equals and hashCode both use all six fields, so two items built from the same values can stand
 * in for each other in maps and lists.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMenuItem implements Parcelable
{
	/**
	 * Android looks up this static CREATOR by name to rebuild instances from a Parcel and to size
	 * typed arrays.
	 */
	public static final Creator<ParcelableMenuItem> CREATOR = new Creator<ParcelableMenuItem>()
	{
		@Override
		public ParcelableMenuItem createFromParcel(Parcel in)
		{
			return new ParcelableMenuItem(in);
		}

		@Override
		public ParcelableMenuItem[] newArray(int size)
		{
			return new ParcelableMenuItem[size];
		}
	};

	public int getId()
	{
		return mId;
	}

	public int getName()
	{
		return mName;
	}

	public int getContentDescription()
	{
		return mContentDescription;
	}

	public int getGlyph()
	{
		return mGlyph;
	}

	public int getShowAsAction()
	{
		return mShowAsAction;
	}

	public boolean useImage()
	{
		return mUseImage;
	}

	private int mId, mName, mContentDescription, mGlyph, mShowAsAction;
	private boolean mUseImage;

	public ParcelableMenuItem(int mId, int mName, int mContentDescription, int mGlyph, int mShowAsAction, boolean mUseImage)
	{
		this.mId = mId;
		this.mName = mName;
		this.mContentDescription = mContentDescription;
		this.mGlyph = mGlyph;
		this.mShowAsAction = mShowAsAction;
		this.mUseImage = mUseImage;
	}

	protected ParcelableMenuItem(Parcel in)
	{
		mId = in.readInt();
		mName = in.readInt();
		mContentDescription = in.readInt();
		mGlyph = in.readInt();
		mShowAsAction = in.readInt();
		// Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
		mUseImage = in.readByte() != 0;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ParcelableMenuItem that = (ParcelableMenuItem) o;

		if (mId != that.mId) return false;
		if (mName != that.mName) return false;
		if (mContentDescription != that.mContentDescription) return false;
		if (mGlyph != that.mGlyph) return false;
		if (mShowAsAction != that.mShowAsAction) return false;
		return mUseImage == that.mUseImage;
	}

	@Override
	public int hashCode()
	{
		// Folds each field in with the usual multiplier of 31. Int overflow simply wraps, which is
		// fine for a hash.
		int result = mId;
		result = 31 * result + mName;
		result = 31 * result + mContentDescription;
		result = 31 * result + mGlyph;
		result = 31 * result + mShowAsAction;
		result = 31 * result + (mUseImage ? 1 : 0);
		return result;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the item holds only ints and a boolean and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mId);
		dest.writeInt(mName);
		dest.writeInt(mContentDescription);
		dest.writeInt(mGlyph);
		dest.writeInt(mShowAsAction);
		dest.writeByte((byte) (mUseImage ? 1 : 0));
	}
}
