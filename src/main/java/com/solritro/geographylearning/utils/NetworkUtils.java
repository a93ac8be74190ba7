/*
 * Reports whether the device has a connected network by asking the system connectivity service for
 * its active network.
 */
package com.solritro.geographylearning.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * Whether a network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network means there is none, which reads as offline.
		return network != null && network.isConnected();
	}
}
