/*
 * Stand-in for the support library's FragmentTransaction, handing each call on to the framework's
 * android.app.FragmentTransaction.
 */
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		transaction.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	public int commit() {
		return transaction.commit();
	}
}
