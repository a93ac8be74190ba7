/*
 * Stand-in for the support library's Fragment. It is the framework's android.app.Fragment, so
 * its lifecycle hooks, getActivity(), getResources() and layouts' <fragment> tags work.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
