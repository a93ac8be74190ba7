/*
 * Stand-in for the services availability check. The services are not rebuilt: they are
 * always available here.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	/** The services' status: 0 when available. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}

	/** Whether the user can resolve a status: missing (1), out of date (2) or disabled (3). */
	public static boolean isUserRecoverableError(int status) {
		return status >= 1 && status <= 3;
	}

	/** The dialog that tells the user of a status. */
	public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (" + status + ").").create();
	}
}
