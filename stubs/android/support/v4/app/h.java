/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app.h under the app's
 * shortened names). e() gives its fragment manager, which hands the work on to the framework's.
 */
package android.support.v4.app;

import android.app.Activity;

public class h extends Activity {

	private SupportFragmentManager fragmentManager;

	/** The activity's fragment manager. */
	public SupportFragmentManager e() {
		if (fragmentManager == null) {
			fragmentManager = new SupportFragmentManager(getFragmentManager());
		}
		return fragmentManager;
	}
}
