/*
 * Keeps every FolderFile in a map by id, along with the id of the folder being viewed, as one
 * lazily built instance shared by all screens. Callers link parents and children themselves.
 */
package drasara.uda.planroom.labs;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drasara.uda.planroom.Objects.FolderFile;

/**
 * The app's one store of files, kept in memory by id, and the folder the user is in, where -1 is the
 * top-level project list.
 */
public class FolderFileLab {

	private static FolderFileLab sFolderFileLab;

	private Map<Integer, FolderFile> mFolderFiles = new HashMap<Integer, FolderFile>();
	private Integer mParentCurrent = -1;

	public static FolderFileLab get(Context context) {
		// The context is unused. The first call builds the instance and later calls return that
		// same one.
		if (sFolderFileLab == null) {
			sFolderFileLab = new FolderFileLab();
		}
		return sFolderFileLab;
	}

	private FolderFileLab() {
	}

	/**
	 * Null for -1 (the project list) and for an id the lab does not hold.
	 */
	public FolderFile getFolderFile(Integer id) {
		return mFolderFiles.get(id);
	}

	public void updateFolderFile(FolderFile file) {
		// An entry with the same id is replaced, and other nodes' child lists are not touched.
		mFolderFiles.put(file.getId(), file);
	}

	public List<FolderFile> getProjects() {
		List<FolderFile> projects = new ArrayList<FolderFile>();
		// HashMap order is not defined, so callers sort the result.
		for (FolderFile file : mFolderFiles.values()) {
			if (file.isProject()) {
				projects.add(file);
			}
		}
		return projects;
	}

	public Integer getParentCurrent() {
		return mParentCurrent;
	}

	public void setParentCurrent(Integer parentCurrent) {
		mParentCurrent = parentCurrent;
	}
}
