/*
 * Holds one reported car issue: a type id, a description, free-text details, a date parsed from a
 * GMT XML date string, and an optional list of error codes. Instances are serializable and compare
 * by value over all five fields, and hashCode is built from the same five fields so that equal
 * items hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CarIssueItem implements Serializable
{
	private int				mIssueTypeId;
	private String			mIssueDesc;
	private Date			mIssueDate;
	private String			mIssueDetails;
	/**
	 * May be null or empty; isErrorCodeListEmpty treats both cases the same.
	 */
	private List<CarErrorCodeItem>	mErrorCodeList;

	public int getIssueTypeId()
	{
		return mIssueTypeId;
	}

	public void setIssueTypeId(int id)
	{
		mIssueTypeId = id;
	}

	public String getIssueDesc()
	{
		return mIssueDesc;
	}

	public void setIssueDesc(String desc)
	{
		mIssueDesc = desc;
	}

	public Date getIssueDate()
	{
		return mIssueDate;
	}

	/**
	 * Takes the raw date string and stores the result of BaseStringUtils.parseGmtXmlDate, so
	 * getIssueDate returns the parsed Date, not the original text.
	 */
	public void setIssueDate(String date)
	{
		mIssueDate = BaseStringUtils.parseGmtXmlDate(date);
	}

	public void setIssueDetails(String details)
	{
		mIssueDetails = details;
	}

	public List<CarErrorCodeItem> getErrorCodeList()
	{
		return mErrorCodeList;
	}

	public boolean isErrorCodeListEmpty()
	{
		return mErrorCodeList == null || mErrorCodeList.isEmpty();
	}

	public void setErrorCodeList(List<CarErrorCodeItem> errorCodeList)
	{
		this.mErrorCodeList = errorCodeList;
	}

	/**
	 * Checks the exact runtime class, so a subclass instance never equals a CarIssueItem. Each
	 * field is compared null-safely, and the error code lists must hold equal elements in the same
	 * order.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		CarIssueItem that = (CarIssueItem) o;

		if (this.mIssueTypeId != that.mIssueTypeId)
		{
			return false;
		}
		if (this.mIssueDesc != null ? !this.mIssueDesc.equals(that.mIssueDesc) : that.mIssueDesc != null)
		{
			return false;
		}
		if (this.mIssueDate != null ? !this.mIssueDate.equals(that.mIssueDate) : that.mIssueDate != null)
		{
			return false;
		}
		if (this.mIssueDetails != null ? !this.mIssueDetails.equals(that.mIssueDetails) : that.mIssueDetails != null)
		{
			return false;
		}
		return this.mErrorCodeList != null ? this.mErrorCodeList.equals(that.mErrorCodeList) : that.mErrorCodeList == null;
	}

	@Override
	public int hashCode()
	{
		// Uses the 31-multiplier scheme with nulls counted as 0. For example, type id 2 with every
		// other field null gives 2, 62, 1922, 59582 and then 1847042.
		int result = this.mIssueTypeId;
		result = 31 * result + (this.mIssueDesc != null ? this.mIssueDesc.hashCode() : 0);
		result = 31 * result + (this.mIssueDate != null ? this.mIssueDate.hashCode() : 0);
		result = 31 * result + (this.mIssueDetails != null ? this.mIssueDetails.hashCode() : 0);
		result = 31 * result + (this.mErrorCodeList != null ? this.mErrorCodeList.hashCode() : 0);
		return result;
	}
}
