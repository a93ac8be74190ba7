/*
 * Stand-in for the support library's FragmentManager, as FragmentActivity's
 * getSupportFragmentManager() gives it. Each call is handed on to the framework's
 * android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {

	public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public void popBackStack() {
		manager.popBackStack();
	}

	public void popBackStack(String name, int flags) {
		manager.popBackStack(name, flags);
	}

	public Fragment findFragmentById(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
		manager.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				listener.onBackStackChanged();
			}
		});
	}

	/** Called each time the back stack changes. */
	public interface OnBackStackChangedListener {
		void onBackStackChanged();
	}
}
