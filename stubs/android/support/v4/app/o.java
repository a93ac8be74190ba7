/*
 * Stand-in for the support library's back-stack listener (android.support.v4.app.o under the
 * app's shortened names): a() is called each time the back stack changes.
 */
package android.support.v4.app;

public interface o {

	void a();
}
