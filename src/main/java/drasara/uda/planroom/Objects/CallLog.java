/*
 * Holds one call record as mapped by Gson from JSON keys such as ID, CON_ID, START_TIME and NOTES,
 * with getters and setters for every field. Times are kept as the raw strings received, and only
 * compareTo parses them, ordering records by start time with the newest first.
 */
package drasara.uda.planroom.Objects;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLog implements Comparable<CallLog> {
	@SerializedName("ID")
	private Integer mId;
	@SerializedName("CON_ID")
	private Integer mConId;
	@SerializedName("PRJ_ID")
	private Integer mProjectId;
	@SerializedName("TYPE")
	private int type;
	/**
	 * compareTo expects this in the yyyy-MM-dd'T'HH:mm:ss form; any other form falls into its
	 * ParseException path.
	 */
	@SerializedName("START_TIME")
	private String mStartTime;
	@SerializedName("END_TIME")
	private String mEndTime;
	@SerializedName("CREATED_BY")
	private Integer mCreatedBy;
	@SerializedName("NOTES")
	private String mNotes;
	@SerializedName("LABEL")
	private String mLabel;
	@SerializedName("NUMBER")
	private String mCallerNumber;
	@SerializedName("CREATOR")
	private String mCreator;
	@SerializedName("LMOD_BY")
	private int mLmodBy;
	@SerializedName("LMOD_NAME")
	private String mLmodName;
	@SerializedName("CON_NAME")
	private String mConName;
	@SerializedName("LMOD")
	private String mLmodDate;
	@SerializedName("PRJ_NAME")
	private String mProjectName;
	@SerializedName("IS_MOBILE")
	private boolean mIsMobile;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getmLmodDate() {
		return mLmodDate;
	}

	public void setmLmodDate(String mLmodDate) {
		this.mLmodDate = mLmodDate;
	}

	public String getmLmodNAME() {
		return mLmodName;
	}

	public void setmLmodName(String mLmodName) {
		this.mLmodName = mLmodName;
	}

	public int getmLmodBy() {
		return mLmodBy;
	}

	public void setmLmodBy(int mLmodBy) {
		this.mLmodBy = mLmodBy;
	}

	public Integer getmId() {
		return mId;
	}

	public void setmId(Integer mId) {
		this.mId = mId;
	}

	public Integer getmCreatedBy() {
		return mCreatedBy;
	}

	public void setmCreatedBy(Integer mCreatedBy) {
		this.mCreatedBy = mCreatedBy;
	}

	public String getmCreator() {
		return mCreator;
	}

	public void setmCreator(String mCreator) {
		this.mCreator = mCreator;
	}

	public Integer getmConId() {
		return mConId;
	}

	public void setmConId(Integer mConId) {
		this.mConId = mConId;
	}

	public String getmConName() {
		return mConName;
	}

	public void setmConName(String mConName) {
		this.mConName = mConName;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getmEndTime() {
		return mEndTime;
	}

	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public String getmNotes() {
		return mNotes;
	}

	public void setmNotes(String mNotes) {
		this.mNotes = mNotes;
	}

	public String getmLabel() {
		return mLabel;
	}

	public void setmLabel(String mLabel) {
		this.mLabel = mLabel;
	}

	public String getmCallerNumber() {
		return mCallerNumber;
	}

	public void setmCallerNumber(String mCallerNumber) {
		this.mCallerNumber = mCallerNumber;
	}

	public Integer getmProjectId() {
		return mProjectId;
	}

	public void setmProjectId(Integer mProjectId) {
		this.mProjectId = mProjectId;
	}

	public String getmProjectName() {
		return mProjectName;
	}

	public void setmProjectName(String mProjectName) {
		this.mProjectName = mProjectName;
	}

	public boolean ismIsMobile() {
		return mIsMobile;
	}

	public void setmIsMobile(boolean mIsMobile) {
		this.mIsMobile = mIsMobile;
	}

	@Override
	public int compareTo(CallLog another) {
		// A new formatter is built on each call and parses in the device's default time zone,
		// which affects both sides alike.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Both dates start as the current time, so whichever start time fails to parse is compared
		// as if the call started now. If this record's time fails, the second parse never runs and
		// two near-equal current times are compared. A null start time throws
		// NullPointerException, which this catch does not handle.
		Date date1 = new Date();
		Date date2 = new Date();
		try {
			date1 = df.parse(getmStartTime());
			date2 = df.parse(another.getmStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Negative when this call started later and 0 for the same start, so sorting gives newest first.
		return date2.compareTo(date1);
	}
}
