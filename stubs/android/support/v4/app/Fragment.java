/*
 * Stand-in for the support library's Fragment (android.support.v4.app.Fragment), which no served
 * package has under the shortened names the app uses. It is built on the framework's
 * android.app.Fragment, so getActivity(), getResources() and layouts' <fragment> tags work, and
 * keeps only the hooks the app calls: d(Bundle) once the activity is created, i() on start, j()
 * on resume, and g(), whether the fragment is visible.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		i();
	}

	@Override
	public void onResume() {
		super.onResume();
		j();
	}

	/** The activity has been created. */
	public void d(Bundle savedInstanceState) {
	}

	/** The fragment has started. */
	public void i() {
	}

	/** The fragment has resumed. */
	public void j() {
	}

	/** Whether the fragment is added, shown and its view attached. */
	public final boolean g() {
		return isVisible();
	}
}
