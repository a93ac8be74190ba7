/*
 * Stand-in for the sign-in button of Google's services: a plain button used in layouts.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The button's size; this plain button keeps its own. */
	public void setSize(int size) {
	}
}
