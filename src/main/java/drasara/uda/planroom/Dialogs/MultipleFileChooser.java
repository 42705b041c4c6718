/*
 * Shows a folder browser dialog that moves one or more FolderFile items, whose ids arrive as
 * strings under the "multiple_files" argument, into the folder the user navigates to. The current
 * position is not kept in the dialog but read from and written to FolderFileLab's current parent,
 * where -1 means the top level that lists projects. The up arrow and row taps change that position
 * and then call updateUI, which rebuilds the list from the lab and hands it to the adapter, which
 * drops deleted and archived items. The move button re-parents every item, dismisses the dialog
 * and refreshes parentView, so the caller must set parentView before the button can be pressed.
 */
package drasara.uda.planroom.Dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import drasara.uda.planroom.Objects.FolderFile;
import drasara.uda.planroom.R;
import drasara.uda.planroom.UI.FilesListFragment;
import drasara.uda.planroom.labs.FolderFileLab;

public class MultipleFileChooser extends DialogFragment {

	private RecyclerView mFileChooserRecyclerView;
	private FileChooserAdapter mAdapter;
	private ImageView mUpButton;
	private LinearLayout mMoveButton;
	/**
	 * Assigned from outside after construction; the move button calls updateUI on it, so a null
	 * here fails only at move time.
	 */
	public FilesListFragment parentView;
	/**
	 * Filled once in onCreate and read by both the move button and row taps, which refuse to
	 * navigate into any of these items.
	 */
	private ArrayList<FolderFile> mMovingFolders;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FolderFileLab lab = FolderFileLab.get(getContext());
		mMovingFolders = new ArrayList<FolderFile>();
		// A null adapter tells the first updateUI call to create and attach one instead of
		// swapping data into an existing one.
		mAdapter = null;
		// The argument must exist and hold numeric strings: a missing bundle or key fails on the
		// loop, and Integer.parseInt throws NumberFormatException on any non-numeric id.
		ArrayList<String> stringIds = getArguments().getStringArrayList("multiple_files");
		for (String id : stringIds) {
			FolderFile file = lab.getFolderFile(Integer.parseInt(id));
			mMovingFolders.add(file);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.file_chooser_recycler, container, false);

		mFileChooserRecyclerView = view.findViewById(R.id.file_chooser_recycler_view_custom_header);
		mFileChooserRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		mUpButton = view.findViewById(R.id.file_chooser_up_arrow);
		mUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FolderFileLab lab = FolderFileLab.get(getContext());
				Integer currentParent = lab.getParentCurrent();
				// The lookup runs before the -1 check, but its result is only used inside the
				// branch where currentParent is a real folder id.
				FolderFile currentParentObj = lab.getFolderFile(currentParent);
				if (currentParent != -1) {
					Integer newParent = currentParentObj.getParent();
					// Going up stops at a project: when the current folder's parent is -1 the
					// click does nothing, so the project list is reached only if the dialog opened
					// there.
					if (newParent != -1) {
						lab.setParentCurrent(currentParentObj.getParent());
						updateUI();
					}
				} else {
					Toast.makeText(getContext(), getResources().getString(R.string.currently_on_top_level), Toast.LENGTH_SHORT).show();
				}
			}
		});

		mMoveButton = view.findViewById(R.id.file_chooser_options_menu_bottom);
		mMoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FolderFileLab lab = FolderFileLab.get(getContext());
				for (FolderFile file : mMovingFolders) {
					// Colours the button on every pass; with an empty moving list the loop body
					// never runs and the colour is not changed.
					mMoveButton.setBackgroundColor(Color.parseColor("#4682B4"));
					Integer newParentId = lab.getParentCurrent();
					Integer oldParentId = file.getParent();
					// At the top level nothing moves and the toast is shown once per item, yet the
					// dialog below is still dismissed.
					if (newParentId == -1) {
						Toast.makeText(getContext(), getResources().getString(R.string.cant_move_files_to_project_directory), Toast.LENGTH_SHORT).show();
					} else {
						// Each move runs in three saved steps: remove from the old parent's
						// children, add to the new parent's children, then repoint the item. For
						// example, item 7 moved from folder 3 into folder 5 leaves 3 without 7,
						// gives 5 the child 7 and sets 7's parent to 5.
						FolderFile oldParentFile = lab.getFolderFile(oldParentId);
						oldParentFile.removeChild(file.getId());
						lab.updateFolderFile(oldParentFile);
						FolderFile newParentFile = lab.getFolderFile(newParentId);
						newParentFile.addChild(file.getId());
						lab.updateFolderFile(newParentFile);
						file.setParent(lab.getParentCurrent());
						lab.updateFolderFile(file);
					}
				}

				// Dismissal and the parent refresh run whether or not any item was actually moved.
				getDialog().dismiss();
				parentView.updateUI();
			}
		});

		getDialog().setTitle(getResources().getString(R.string.choose_directory));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The first listing uses whatever current parent the lab already holds when the dialog
		// opens.
		updateUI();

		return view;
	}

	/**
	 * Builds the rows for the current position: the project list at -1, otherwise each child id of
	 * the current folder resolved through the lab, sorted by FolderFile's natural order before
	 * reaching the adapter.
	 */
	private void updateUI() {
		FolderFileLab lab = FolderFileLab.get(getContext());
		List<FolderFile> files = new ArrayList<FolderFile>();
		if (lab.getParentCurrent() == -1) {
			files = lab.getProjects();
		}
		else {
			List<Integer> fileIds = lab.getFolderFile(lab.getParentCurrent()).getChildren();
			for (Integer id : fileIds) {
				files.add(lab.getFolderFile(id));
			}
		}
		Collections.sort(files);
		// Later calls reuse the adapter and swap in the filtered list.
		if (mAdapter == null) {
			mAdapter = new FileChooserAdapter(files);
			mFileChooserRecyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.setFiles(files);
			mAdapter.notifyDataSetChanged();
		}
	}

	private class FileChooserAdapter extends RecyclerView.Adapter<MultipleFileChooserHolder> {

		/**
		 * After setFiles this always points to the filtered list, never to the list that was
		 * passed in.
		 */
		public List<FolderFile> mFiles;
		private List<FolderFile> tempFiles = new ArrayList<FolderFile>();

		public FileChooserAdapter(List<FolderFile> files) {
			setFiles(files);
		}

		/**
		 * A null or empty input gives an empty list; otherwise only items that are neither deleted
		 * nor archived are kept, so [A, B deleted, C archived] becomes [A].
		 */
		public void setFiles(List<FolderFile> files) {
			mFiles = files;
			tempFiles = new ArrayList<FolderFile>();
			if (mFiles == null) {
				tempFiles = new ArrayList<FolderFile>();
			}
			else if (mFiles.size() > 0) {
				for (FolderFile file : mFiles) {
					if (!file.isDeleted() && !file.isArchived()) {
						tempFiles.add(file);
					}
				}
			}
			else {
				tempFiles = new ArrayList<FolderFile>();
			}
			mFiles = tempFiles;
		}

		@Override
		public MultipleFileChooserHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_file_chooser, parent, false);
			ImageView preview = view.findViewById(R.id.file_chooser_preview_image);

			// Sets the row icon once per created holder; type 2 gets no background here and keeps
			// the layout's default.
			switch(viewType) {
				case 0:
					preview.setBackground(getResources().getDrawable(R.mipmap.project_blu));
					break;
				case 1:
					preview.setBackground(getResources().getDrawable(R.mipmap.picture_blu));
					break;
				case 3:
					preview.setBackground(getResources().getDrawable(R.mipmap.videocam));
					break;
				default:
					break;
			}

			return new MultipleFileChooserHolder(view);
		}

		@Override
		public int getItemViewType(int position) {
			FolderFile file = mFiles.get(position);
			// Checks run in order, so an item that is a project is typed 0 even if it also reports
			// being a photo; the codes are 0 project, 1 photo, 3 video and 2 anything else.
			return file.isProject() ? 0 : file.isPhoto() ? 1 : file.isVideo() ? 3 : 2;
		}

		@Override
		public void onBindViewHolder(MultipleFileChooserHolder holder, int position) {

			FolderFile file = mFiles.get(position);
			holder.bindMultipleFileChooser(file);
			if (file.isPhoto()) {
				// Clears the recycled view's previous image before Picasso loads this item's
				// preview by id, scaled to fill and cropped to the view.
				holder.mPreviewImage.setImageBitmap(null);
				Picasso.with(getContext())
						.load("http://files.example/picture/TINY/" + file.getId() + "/")
						.fit()
						.centerCrop()
						.into(holder.mPreviewImage);
			}
		}

		@Override
		public int getItemCount() {
			return mFiles.size();
		}
	}

	private class MultipleFileChooserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private FolderFile mFolderFile;
		private TextView mSubjectTextView;
		private ImageView mPreviewImage;

		public MultipleFileChooserHolder(View itemView) {

			super(itemView);
			itemView.setOnClickListener(this);
			mSubjectTextView = itemView.findViewById(R.id.list_item_file_chooser_subject_textview);
			mPreviewImage = itemView.findViewById(R.id.file_chooser_preview_image);
		}

		@Override
		public void onClick(View v) {
			// Collects the ids of the items being moved so a tap on any of them can be refused as
			// a destination.
			List<Integer> ids = new ArrayList<Integer>();
			for (FolderFile file : mMovingFolders) {
				ids.add(file.getId());
			}
			// Photos are rejected first; any other row that is not one of the moved items becomes
			// the new position and the list is rebuilt.
			if (mFolderFile.isPhoto()) {
				Toast.makeText(getContext(), getResources().getString(R.string.you_cant_move_anything_into_a_file), Toast.LENGTH_SHORT).show();
			} else if (ids.contains(mFolderFile.getId())) {
				Toast.makeText(getContext(), getResources().getString(R.string.you_cant_move_a_folder_into_one_of_its_subfolders), Toast.LENGTH_SHORT).show();
			} else {
				FolderFileLab.get(getContext()).setParentCurrent(mFolderFile.getId());
				updateUI();
			}
		}

		public void bindMultipleFileChooser(FolderFile file) {
			// Keeps the bound item so a later tap knows which row it belongs to.
			mFolderFile = file;
			mSubjectTextView.setText(mFolderFile.getName());
		}
	}
}
