/*
 * Stand-in for the support library's FragmentManager, as FragmentActivity.e() gives it: a() begins
 * a transaction, c() pops the back stack, a(String, int) pops to a name with flags, a(int) finds a
 * fragment by id and a(o) adds a back-stack listener. Each call is handed on to the framework's
 * android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class SupportFragmentManager {

	private final FragmentManager manager;

	SupportFragmentManager(FragmentManager manager) {
		this.manager = manager;
	}

	public y a() {
		return new y(manager.beginTransaction());
	}

	public void c() {
		manager.popBackStack();
	}

	public void a(String name, int flags) {
		manager.popBackStack(name, flags);
	}

	public Fragment a(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	public void a(final o listener) {
		manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				listener.a();
			}
		});
	}
}
