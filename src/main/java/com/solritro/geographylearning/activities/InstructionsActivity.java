/*
 * Displays the instructions layout and wires its two image buttons (back and cancel) to listeners
 * that close this activity.
 */
package com.solritro.geographylearning.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.solritro.geographylearning.R;

/**
 * Shows the instructions to the user
 */
public class InstructionsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since findViewById finds nothing before it is inflated.
		setContentView(R.layout.instructions);

		// Exit buttons
		((ImageView) findViewById(R.id.but_back))
				.setOnClickListener(new InstructionsBackClickListener(this));
		((ImageView) findViewById(R.id.but_cancel))
				.setOnClickListener(new InstructionsCancelClickListener(this));
	}

}
