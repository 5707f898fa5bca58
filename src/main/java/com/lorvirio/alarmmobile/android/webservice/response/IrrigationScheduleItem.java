/*
 * Holds one irrigation schedule as an id, a name and two flags: whether the schedule supports
 * commands and whether it is watering now. It implements Parcelable, so an instance can be written
 * to an Android Parcel and rebuilt from one. The parcel constructor reads fields in the same order
 * that writeToParcel writes them. equals and hashCode cover all four fields, so two items with the
 * same values match as map keys or in sets.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("PMD")
public class IrrigationScheduleItem implements Parcelable {

	private String mScheduleId;
	private String mScheduleName;
	private boolean mSupportsCommands;
	private boolean mIsScheduleCurrentlyWatering;

	public IrrigationScheduleItem() {}

	/**
	 * Used only through CREATOR. It reads the id, then the name, then the two flag bytes, which is
	 * the order writeToParcel uses; reordering either side alone would put values into the wrong
	 * fields.
	 */
	protected IrrigationScheduleItem(Parcel in) {
		this.mScheduleId = in.readString();
		this.mScheduleName = in.readString();
		// A byte of 1 written by writeToParcel becomes true; any nonzero byte also reads as true.
		this.mSupportsCommands = in.readByte() != 0;
		this.mIsScheduleCurrentlyWatering = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean is written as a single byte, 1 or 0, because this code uses writeByte
		// rather than a boolean write.
		dest.writeString(this.mScheduleId);
		dest.writeString(this.mScheduleName);
		dest.writeByte((byte) (this.mSupportsCommands ? 1 : 0));
		dest.writeByte((byte) (this.mIsScheduleCurrentlyWatering ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Android framework looks up this static field by name to rebuild instances; newArray only
	 * allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<IrrigationScheduleItem> CREATOR = new Parcelable.Creator<IrrigationScheduleItem>() {
		@Override
		public IrrigationScheduleItem createFromParcel(Parcel source) {
			return new IrrigationScheduleItem(source);
		}

		@Override
		public IrrigationScheduleItem[] newArray(int size) {
			return new IrrigationScheduleItem[size];
		}
	};

	public String getScheduleId() {
		return this.mScheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.mScheduleId = scheduleId;
	}

	public String getScheduleName() {
		return this.mScheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.mScheduleName = scheduleName;
	}

	public boolean isSupportsCommands() {
		return this.mSupportsCommands;
	}

	public void setSupportsCommands(boolean supportsCommands) {
		this.mSupportsCommands = supportsCommands;
	}

	public boolean isScheduleCurrentlyWatering() {
		return this.mIsScheduleCurrentlyWatering;
	}

	public void setIsScheduleCurrentlyWatering(boolean mIsScheduleCurrentlyWatering) {
		this.mIsScheduleCurrentlyWatering = mIsScheduleCurrentlyWatering;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain IrrigationScheduleItem.
		if (o == null || getClass() != o.getClass())
			return false;

		IrrigationScheduleItem that = (IrrigationScheduleItem) o;

		if (mSupportsCommands != that.mSupportsCommands)
			return false;
		if (mIsScheduleCurrentlyWatering != that.mIsScheduleCurrentlyWatering)
			return false;
		// Null-safe comparison: two null ids count as equal, and a null id never equals a non-null
		// one.
		if (mScheduleId != null ? !mScheduleId.equals(that.mScheduleId) : that.mScheduleId != null)
			return false;
		return mScheduleName != null ? mScheduleName.equals(that.mScheduleName) : that.mScheduleName == null;

	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals. Example: with a null id and null name, supportsCommands
		// true and watering false, the result is 0, then 0, then 31*0+1=1, then 31*1+0=31.
		int result = mScheduleId != null ? mScheduleId.hashCode() : 0;
		result = 31 * result + (mScheduleName != null ? mScheduleName.hashCode() : 0);
		result = 31 * result + (mSupportsCommands ? 1 : 0);
		result = 31 * result + (mIsScheduleCurrentlyWatering ? 1 : 0);
		return result;
	}
}
