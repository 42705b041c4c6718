/*
 * Drives the files list and MultipleFileChooser under Robolectric against a small fixed tree held
 * in the lab. The tree has two visible projects and one deleted project. One of the visible
 * projects holds a folder, a photo, a video, a plain file and a deleted and an archived row. setUp
 * resets the lab by reflection, refills the tree and starts the activity. Helpers tap rows, pick
 * rows as the action mode does, and read names back from the list adapter or the chooser's
 * RecyclerView. Every UI step is followed by idling the main looper, so posted work has run before
 * asserting.
 */
package drasara.uda.planroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drasara.uda.planroom.Dialogs.MultipleFileChooser;
import drasara.uda.planroom.Objects.FolderFile;
import drasara.uda.planroom.UI.FilesListActivity;
import drasara.uda.planroom.UI.FilesListFragment;
import drasara.uda.planroom.labs.FolderFileLab;

@RunWith(RobolectricTestRunner.class)
public class FilesListActivityTest {

	/**
	 * Picasso's background threads add to this list, so every read and write locks on the list
	 * itself.
	 */
	private static final List<String> sRequestedUrls = new ArrayList<String>();
	/**
	 * Picasso accepts only one singleton per process, so it is installed before the first test
	 * only.
	 */
	private static boolean sPicassoSet;

	private FolderFileLab mLab;
	private FragmentActivity mActivity;
	private FilesListFragment mList;

	@Before
	public void setUp() throws Exception {
		if (!sPicassoSet) {
			// No test touches the network: the downloader records the URL and fails.
			Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
					.downloader(new Downloader() {
						@Override
						public Response load(Uri uri, int networkPolicy) throws IOException {
							synchronized (sRequestedUrls) {
								sRequestedUrls.add(uri.toString());
							}
							throw new IOException("no network in tests");
						}

						@Override
						public void shutdown() {
						}
					}).build());
			sPicassoSet = true;
		}
		// Clearing the private static instance makes get build an empty lab, so a move in one test
		// never leaks into the next.
		Field lab = FolderFileLab.class.getDeclaredField("sFolderFileLab");
		lab.setAccessible(true);
		lab.set(null, null);
		mLab = FolderFileLab.get(RuntimeEnvironment.getApplication());
		// put looks up the parent to add the child id, so each parent is stored before its
		// children.
		put(1, "Beta", -1, false, false, false, false);
		put(10, "Plans", 1, false, false, false, false);
		put(30, "Level 1", 10, false, false, false, false);
		// Deleted and archived rows are real children, which checks that the views filter them
		// out.
		put(31, "trash", 10, false, false, true, false);
		put(11, "site.jpg", 1, true, false, false, false);
		put(12, "walk.mp4", 1, false, true, false, false);
		put(13, "Old", 1, false, false, true, false);
		put(14, "Archive", 1, false, false, false, true);
		put(15, "notes.pdf", 1, false, false, false, false);
		put(2, "Alpha", -1, false, false, false, false);
		put(20, "Drawings", 2, false, false, false, false);
		put(3, "Gone", -1, false, false, true, false);

		// setup runs the activity through create, start and resume. idle then lets the fragment
		// commit take effect before the fragment is looked up.
		mActivity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
		idle();
		mList = (FilesListFragment) mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void filesListOpensFoldersAndPicksFilesToMove() {
		// Gone is deleted and absent, and the project list allows no picking.
		assertEquals(Arrays.asList("Alpha", "Beta"), listRows());
		assertEquals(ListView.CHOICE_MODE_NONE, mList.getListView().getChoiceMode());

		tapListRow("Beta");
		// Old and Archive are filtered out, and capitalised Plans sorts before the lowercase
		// names.
		assertEquals(Arrays.asList("Plans", "notes.pdf", "site.jpg", "walk.mp4"), listRows());
		// A photo tap does not navigate, so the current folder stays 1.
		tapListRow("site.jpg");
		assertEquals(Integer.valueOf(1), mLab.getParentCurrent());

		MultipleFileChooser chooser = pickAndMove("notes.pdf", "walk.mp4");

		// The checked array is ordered by position: notes.pdf at 1 comes before walk.mp4 at 3,
		// giving 15 then 12.
		assertEquals(Arrays.asList("15", "12"), chooser.getArguments().getStringArrayList("multiple_files"));
		assertSame(mList, chooser.parentView);
		assertTrue(chooser.getDialog().isShowing());
	}

	@Test
	public void chooserShowsCurrentFolderAndNavigates() throws Exception {
		tapListRow("Beta");
		MultipleFileChooser chooser = pickAndMove("notes.pdf", "walk.mp4");
		RecyclerView rows = chooserRows(chooser);
		// The chooser opens on the current folder 1 and shows the picked rows as well.
		assertEquals(Arrays.asList("Plans", "notes.pdf", "site.jpg", "walk.mp4"), rowNames(rows));
		assertEquals(R.mipmap.picture_blu, shadowOf(preview(rows, "site.jpg").getBackground()).getCreatedFromResId());
		assertEquals(R.mipmap.videocam, shadowOf(preview(rows, "walk.mp4").getBackground()).getCreatedFromResId());
		// The photo also asks Picasso for a thumbnail. The fake downloader records that request on
		// a background thread, so the test polls for it.
		waitForRequest("http://files.example/picture/TINY/11/");

		// Tapping a photo or a picked row is refused with a toast and leaves the current folder at
		// 1.
		tapChooserRow(rows, "site.jpg");
		assertEquals(text(R.string.you_cant_move_anything_into_a_file), ShadowToast.getTextOfLatestToast());
		tapChooserRow(rows, "notes.pdf");
		assertEquals(text(R.string.you_cant_move_a_folder_into_one_of_its_subfolders), ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(1), mLab.getParentCurrent());

		// Entering Plans shows Level 1, while its deleted sibling trash stays hidden.
		tapChooserRow(rows, "Plans");
		assertEquals(Arrays.asList("Level 1"), rowNames(rows));

		// From folder 10 the first up press lands on project 1. A second press stays at 1.
		View up = chooser.getView().findViewById(R.id.file_chooser_up_arrow);
		up.performClick();
		idle();
		assertEquals(Integer.valueOf(1), mLab.getParentCurrent());
		assertEquals(Arrays.asList("Plans", "notes.pdf", "site.jpg", "walk.mp4"), rowNames(rows));
		// Comparing toast counts shows the second press shows no toast at all, not merely the same
		// text again.
		int toasts = ShadowToast.shownToastCount();
		up.performClick();
		idle();
		assertEquals(Integer.valueOf(1), mLab.getParentCurrent());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void chooserMovesPickedFilesIntoChosenFolder() {
		tapListRow("Beta");
		MultipleFileChooser chooser = pickAndMove("notes.pdf", "walk.mp4");
		tapChooserRow(chooserRows(chooser), "Plans");

		// The bottom option moves the picked files into the chooser's current folder, 10.
		chooser.getView().findViewById(R.id.file_chooser_options_menu_bottom).performClick();
		idle();

		assertFalse(mLab.getFolderFile(1).getChildren().contains(15));
		assertFalse(mLab.getFolderFile(1).getChildren().contains(12));
		// Moved ids are appended after the existing children, in picked order.
		assertEquals(Arrays.asList(30, 31, 15, 12), mLab.getFolderFile(10).getChildren());
		assertEquals(Integer.valueOf(10), mLab.getFolderFile(15).getParent());
		assertEquals(Integer.valueOf(10), mLab.getFolderFile(12).getParent());
		// The dialog is gone, and the list now shows folder 10 in name order.
		assertNull(chooser.getDialog());
		assertEquals(Arrays.asList("Level 1", "notes.pdf", "walk.mp4"), listRows());
	}

	@Test
	public void chooserAtProjectListClimbsNoHigherAndMovesNothing() {
		// Built by hand so the chooser starts at the project list. Id 20 sits in project Alpha.
		MultipleFileChooser chooser = new MultipleFileChooser();
		Bundle args = new Bundle();
		args.putStringArrayList("multiple_files", new ArrayList<String>(Arrays.asList("20")));
		chooser.setArguments(args);
		chooser.parentView = mList;
		chooser.show(mActivity.getSupportFragmentManager(), "chooser");
		// Runs the show transaction at once so getView is ready below.
		mActivity.getSupportFragmentManager().executePendingTransactions();
		idle();
		assertEquals(Arrays.asList("Alpha", "Beta"), rowNames(chooserRows(chooser)));
		assertEquals(R.mipmap.project_blu,
				shadowOf(preview(chooserRows(chooser), "Alpha").getBackground()).getCreatedFromResId());

		chooser.getView().findViewById(R.id.file_chooser_up_arrow).performClick();
		idle();
		assertEquals(text(R.string.currently_on_top_level), ShadowToast.getTextOfLatestToast());

		chooser.getView().findViewById(R.id.file_chooser_options_menu_bottom).performClick();
		idle();
		// A move at the project list is refused: Drawings stays in Alpha, and the dialog closes
		// anyway.
		assertEquals(text(R.string.cant_move_files_to_project_directory), ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(2), mLab.getFolderFile(20).getParent());
		assertEquals(Arrays.asList(20), mLab.getFolderFile(2).getChildren());
		assertNull(chooser.getDialog());
	}

	/**
	 * Stores the node and appends its id to the parent's child list, except for projects.
	 */
	private void put(int id, String name, int parent, boolean photo, boolean video, boolean deleted, boolean archived) {
		mLab.updateFolderFile(new FolderFile(id, name, parent, photo, video, deleted, archived));
		if (parent != -1) {
			mLab.getFolderFile(parent).addChild(id);
		}
	}

	/**
	 * Robolectric's main looper is paused, so clicks, commits and posted tasks run only when
	 * idled.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return mActivity.getString(id);
	}

	private List<String> listRows() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < mList.getListAdapter().getCount(); i++) {
			names.add((String) mList.getListAdapter().getItem(i));
		}
		return names;
	}

	private void tapListRow(String name) {
		// The position comes from the adapter order by name.
		shadowOf(mList.getListView()).performItemClick(listRows().indexOf(name));
		idle();
	}

	/** Picks the rows as a long press does, then presses the action mode's Move item. */
	private MultipleFileChooser pickAndMove(String... names) {
		for (String name : names) {
			// In multiple-modal mode the first checked row starts the action mode as a long press
			// would, which adds the Move item.
			mList.getListView().setItemChecked(listRows().indexOf(name), true);
		}
		idle();
		// The Move item is added without an id, so it is found by its text.
		findText(mActivity.getWindow().getDecorView(), text(R.string.move)).performClick();
		mActivity.getSupportFragmentManager().executePendingTransactions();
		idle();
		// The tag matches the one FilesListFragment passes to show.
		return (MultipleFileChooser) mActivity.getSupportFragmentManager().findFragmentByTag("multiple_file_chooser");
	}

	/**
	 * Depth-first search that returns the first TextView with this exact text, or null.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static RecyclerView chooserRows(MultipleFileChooser chooser) {
		return (RecyclerView) chooser.getView().findViewById(R.id.file_chooser_recycler_view_custom_header);
	}

	/**
	 * Reads only rows laid out as child views, in on-screen order.
	 */
	private static List<String> rowNames(RecyclerView rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.list_item_file_chooser_subject_textview)).getText().toString());
		}
		return names;
	}

	private static View row(RecyclerView rows, String name) {
		return rows.getChildAt(rowNames(rows).indexOf(name));
	}

	private static View preview(RecyclerView rows, String name) {
		return row(rows, name).findViewById(R.id.file_chooser_preview_image);
	}

	private static void tapChooserRow(RecyclerView rows, String name) {
		row(rows, name).performClick();
		idle();
	}

	private static void waitForRequest(String url) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about ten seconds, idling in between. It then fails,
		// listing every URL seen.
		for (int i = 0; i < 200; i++) {
			synchronized (sRequestedUrls) {
				if (sRequestedUrls.contains(url)) {
					return;
				}
			}
			Thread.sleep(50);
			idle();
		}
		throw new AssertionError("Picasso was not asked for " + url + ": " + sRequestedUrls);
	}
}
