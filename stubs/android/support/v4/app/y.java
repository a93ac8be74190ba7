/*
 * Stand-in for the support library's FragmentTransaction (android.support.v4.app.y under the app's
 * shortened names), handing each call on to the framework's android.app.FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class y {

	private final FragmentTransaction transaction;

	y(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** Replaces the container's fragment. */
	public y b(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	/** Adds the transaction to the back stack. */
	public y a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** Sets the enter, exit, pop-enter and pop-exit animators. */
	public y a(int enter, int exit, int popEnter, int popExit) {
		transaction.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	/** Commits the transaction. */
	public int a() {
		return transaction.commit();
	}
}
