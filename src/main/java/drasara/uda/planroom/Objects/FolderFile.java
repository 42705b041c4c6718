/*
 * Holds one node of the file tree: its id, name, parent id, child ids and photo, video, deleted
 * and archived flags. Parent and children are linked only by id, so callers resolve them through
 * the lab. A node whose parent is -1 counts as a project.
 */
package drasara.uda.planroom.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A project, folder or file of the file tree. Parent and children are held by id; a project's parent
 * is -1. Its natural order is by name.
 */
public class FolderFile implements Comparable<FolderFile> {

	private Integer mId;
	private String mName;
	private Integer mParent;
	/**
	 * addChild appends in call order and does not check for an id that is already listed.
	 */
	private List<Integer> mChildren = new ArrayList<Integer>();
	private boolean mIsPhoto;
	private boolean mIsVideo;
	private boolean mIsDeleted;
	private boolean mIsArchived;

	public FolderFile(Integer id, String name, Integer parent, boolean isPhoto, boolean isVideo,
					  boolean isDeleted, boolean isArchived) {
		mId = id;
		mName = name;
		mParent = parent;
		mIsPhoto = isPhoto;
		mIsVideo = isVideo;
		mIsDeleted = isDeleted;
		mIsArchived = isArchived;
	}

	public Integer getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public Integer getParent() {
		return mParent;
	}

	public void setParent(Integer parent) {
		mParent = parent;
	}

	public List<Integer> getChildren() {
		return mChildren;
	}

	public void addChild(Integer id) {
		mChildren.add(id);
	}

	/**
	 * Removes the child with this id, not the child at this index.
	 */
	public void removeChild(Integer id) {
		// An absent id leaves the list unchanged.
		mChildren.remove(id);
	}

	public boolean isProject() {
		// mParent is unboxed for this comparison, so a null parent would throw
		// NullPointerException.
		return mParent == -1;
	}

	public boolean isPhoto() {
		return mIsPhoto;
	}

	public boolean isVideo() {
		return mIsVideo;
	}

	public boolean isDeleted() {
		return mIsDeleted;
	}

	public boolean isArchived() {
		return mIsArchived;
	}

	@Override
	public int compareTo(FolderFile another) {
		// Case-sensitive String order puts capitals first, so "Plans" sorts before "notes.pdf".
		return mName.compareTo(another.getName());
	}
}
