/*
 * Hosts a FilesListFragment in the window's content area.
 */
package drasara.uda.planroom.UI;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The app's start: shows the files list.
 */
public class FilesListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager restores the fragment itself, so one is added
		// only when none is there yet.
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FilesListFragment())
					.commit();
		}
	}
}
