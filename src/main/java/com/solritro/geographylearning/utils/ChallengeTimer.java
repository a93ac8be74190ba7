/*
 * Counts down one challenge, showing elapsed milliseconds on a progress bar, and tells
 * ChallengeActivity to submit its answer when time runs out. stop returns the time used.
 */
package com.solritro.geographylearning.utils;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.solritro.geographylearning.activities.ChallengeActivity;

public class ChallengeTimer extends CountDownTimer {
	
	ChallengeActivity activity = null;
	ProgressBar progressBar = null;
	private long totalDuration = 0;
	private long remaining = 0;
	
	public ChallengeTimer(ChallengeActivity activity, ProgressBar progressBar,
			long totalDuration, long countDownInterval) {
		super(totalDuration,countDownInterval);
		this.activity = activity;
		this.progressBar = progressBar;
		this.totalDuration = totalDuration;
		this.remaining = totalDuration;
		// The bar's scale is milliseconds, so the duration must fit in an int.
		progressBar.setMax(Long.valueOf(totalDuration).intValue());
	}
	
	/**
	 * Clears only the display and the elapsed state; startTimer must be called again to restart
	 * the countdown.
	 */
	public void reset() {
	       progressBar.setProgress(0);
	       remaining = totalDuration;
	}
	
	public void startTimer() {
	       this.start();
	}
	
	public long stop() {
        this.cancel();
        // The elapsed time: the full duration after onFinish, or 0 if no tick has happened yet.
        return totalDuration - remaining;
	}

	@Override
	public void onFinish() {
		// Set before submitAnswer so that a stop call made from there reports the full duration.
		remaining = 0;
		activity.submitAnswer();
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// E.g. 10000 ms total with 4000 left shows progress 6000.
		progressBar.setProgress(Long.valueOf(totalDuration - millisUntilFinished).intValue());
		remaining = millisUntilFinished;
	}

}
