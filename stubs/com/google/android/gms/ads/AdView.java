/*
 * Stand-in for the ads API's AdView, a banner used in layouts. The ad service is not rebuilt: a
 * request "loads" a plain placeholder, and the listener's onAdLoaded() is posted to the main looper after
 * the load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setText("Ad");
				setBackgroundColor(0xFFE0E0E0);
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
