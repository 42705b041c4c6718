/*
 * Shows the lab's current folder as a list of names and walks into folders on tap. The lab's
 * current-folder id is the shared state, and every change to it is followed by updateUI. mFiles
 * holds the shown rows in the same order as the adapter's names, so one position indexes both.
 * Inside a folder, the picked rows' ids go as strings to MultipleFileChooser, which also gets this
 * fragment as parentView.
 */
package drasara.uda.planroom.UI;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import drasara.uda.planroom.Dialogs.MultipleFileChooser;
import drasara.uda.planroom.Objects.FolderFile;
import drasara.uda.planroom.R;
import drasara.uda.planroom.labs.FolderFileLab;

/**
 * Lists the lab's current folder. Inside a folder a long press picks rows, and Move opens
 * MultipleFileChooser for them.
 */
public class FilesListFragment extends ListFragment {

	private List<FolderFile> mFiles = new ArrayList<FolderFile>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				menu.add(R.string.move).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				ArrayList<String> ids = new ArrayList<String>();
				SparseBooleanArray checked = getListView().getCheckedItemPositions();
				// The array can hold positions that were checked and then unchecked, so only true
				// values are taken. Each key is a position in mFiles.
				for (int i = 0; i < checked.size(); i++) {
					if (checked.valueAt(i)) {
						ids.add(String.valueOf(mFiles.get(checked.keyAt(i)).getId()));
					}
				}
				Bundle args = new Bundle();
				args.putStringArrayList("multiple_files", ids);
				MultipleFileChooser chooser = new MultipleFileChooser();
				chooser.setArguments(args);
				chooser.parentView = FilesListFragment.this;
				chooser.show(getFragmentManager(), "multiple_file_chooser");
				// Ends the action mode and clears the selection once the chooser is shown.
				mode.finish();
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// The menu is built once in onCreateActionMode and never changes here, so there is
				// nothing to redo.
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
			}
		});
		updateUI();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		FolderFile file = mFiles.get(position);
		// Only photos stay put. Any other row, videos and plain files included, becomes the
		// current folder.
		if (!file.isPhoto()) {
			FolderFileLab.get(getContext()).setParentCurrent(file.getId());
			updateUI();
		}
	}

	/**
	 * Lists the lab's current folder: the projects at -1, else the folder's children, without deleted
	 * or archived rows, in natural order. Rows can be picked only inside a folder.
	 */
	public void updateUI() {
		FolderFileLab lab = FolderFileLab.get(getContext());
		List<FolderFile> files = new ArrayList<FolderFile>();
		// The lab holds no node for -1, so the projects are gathered instead of a children list.
		if (lab.getParentCurrent() == -1) {
			files = lab.getProjects();
		} else {
			for (Integer id : lab.getFolderFile(lab.getParentCurrent()).getChildren()) {
				files.add(lab.getFolderFile(id));
			}
		}
		mFiles = new ArrayList<FolderFile>();
		List<String> names = new ArrayList<String>();
		// Sorting comes before filtering so mFiles and names are filled side by side in name
		// order.
		Collections.sort(files);
		for (FolderFile file : files) {
			if (!file.isDeleted() && !file.isArchived()) {
				mFiles.add(file);
				names.add(file.getName());
			}
		}
		// The choice mode is reset on every refresh, so the project list can never enter
		// multi-choice.
		getListView().setChoiceMode(lab.getParentCurrent() == -1 ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE_MODAL);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, names));
	}
}
