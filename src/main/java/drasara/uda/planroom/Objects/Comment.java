/*
 * Holds one comment as mapped by Gson from keys such as ID, FILE_ID, TXT and the date strings
 * LMOD, LASTEDITDATE and CREATIONDATE, alongside Date fields that are filled locally. The
 * id-taking and no-argument constructors stamp all three dates with the construction time, while
 * the footer constructor leaves id and dates null. Flags for a footer row and a null placeholder
 * sit next to the mapped data.
 */
package drasara.uda.planroom.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Random;

public class Comment {
	@SerializedName("FILE_ID")
	private Integer mFileId;
	@SerializedName("ID")
	private Integer mId;
	@SerializedName("PRJ_ID")
	private Integer mProjectId;
	@SerializedName("PROJECT_NAME")
	private String mProjectName;
	@SerializedName("NOTE_ID")
	private Integer mNoteId;
	@SerializedName("NOTE_NAME")
	private String mNoteName;
	@SerializedName("FILE_NAME")
	private String fileName;
	@SerializedName("LMOD")
	private String mLmodString;
	@SerializedName("LASTEDITDATE")
	private String mLastEditDateString;
	@SerializedName("CREATIONDATE")
	private String mCreationDateString;
	/**
	 * Without a SerializedName, Gson uses the field name itself as the JSON key for this and the
	 * Date fields below.
	 */
	boolean isFooter = false;
	@SerializedName("CON_ID")
	private Integer mContactId;
	@SerializedName("CON_NAME")
	private String mContactName;
	@SerializedName("TXT")
	private String mText;
	/**
	 * These Date fields are separate from the matching date strings; setting one never updates the
	 * other.
	 */
	private Date mLmod;
	private Date mLastEditDate;
	private Date mCreationDate;
	private boolean mIsNullPlaceholder;

	/**
	 * All three dates are set to the same moment of construction.
	 */
	public Comment(Integer id) {
		mId = id;
		mLmod = new Date();
		mLastEditDate = new Date();
		mCreationDate = new Date();
	}

	/**
	 * Picks a random id from 10 to 10000009, since nextInt(10000000) returns 0 to 9999999. Gson
	 * uses a no-argument constructor when one exists, so a JSON object without ID keeps this
	 * random id and the constructor's dates.
	 */
	public Comment() {
		this(new Random().nextInt(10000000) + 10);
	}

	/**
	 * Only the footer flag is set here; id and all three Date fields stay null.
	 */
	public Comment(boolean footer) {
		isFooter = footer;
	}

	public String getmCreationDateString() {
		return mCreationDateString;
	}

	public void setmCreationDateString(String mCreationDateString) {
		this.mCreationDateString = mCreationDateString;
	}

	public boolean isFooter() {
		return isFooter;
	}

	public void setFooter(boolean footer) {
		isFooter = footer;
	}

	public String getmLastEditDateString() {
		return mLastEditDateString;
	}

	public void setmLastEditDateString(String mLastEditDateString) {
		this.mLastEditDateString = mLastEditDateString;
	}

	public void setmLmodString(String mLmodString) {
		this.mLmodString = mLmodString;
	}

	public String getmLmodString() {
		return mLmodString;
	}

	public boolean isNullPlaceholder() {
		return mIsNullPlaceholder;
	}

	public void setIsNullPlaceholder(boolean isNullPlaceholder) {
		mIsNullPlaceholder = isNullPlaceholder;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Integer getId() {
		return mId;
	}

	public void setId(Integer id) {
		mId = id;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	public Integer getContactId() {
		return mContactId;
	}

	public void setContactId(Integer contactId) {
		mContactId = contactId;
	}

	public String getContactName() {
		return mContactName;
	}

	public void setContactName(String contactName) {
		mContactName = contactName;
	}

	public Integer getFileId() {
		return mFileId;
	}

	public void setFileId(Integer fileId) {
		mFileId = fileId;
	}

	public Date getLmod() {
		return mLmod;
	}

	public void setLmod(Date lmod) {
		mLmod = lmod;
	}

	public Date getLastEditDate() {
		return mLastEditDate;
	}

	public void setLastEditDate(Date lastEditDate) {
		mLastEditDate = lastEditDate;
	}

	public Date getCreationDate() {
		return mCreationDate;
	}

	public void setCreationDate(Date creationDate) {
		mCreationDate = creationDate;
	}

	public Integer getProjectId() {
		return mProjectId;
	}

	public void setProjectId(Integer projectId) {
		mProjectId = projectId;
	}

	public String getProjectName() {
		return mProjectName;
	}

	public void setProjectName(String projectName) {
		mProjectName = projectName;
	}

	public Integer getNoteId() {
		return mNoteId;
	}

	public void setNoteId(Integer noteId) {
		mNoteId = noteId;
	}

	public String getNoteName() { return mNoteName; }

	public void setNoteName(String noteName) { mNoteName = noteName; }
}
