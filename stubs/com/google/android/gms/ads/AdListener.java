/*
 * Stand-in for the ads API's AdListener: d() is called once an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void d() {
	}
}
