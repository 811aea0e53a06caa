/*
 * finishAffinity runs in onCreate, so this screen never shows; starting it is enough to end every
 * activity beneath it.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes the app: this activity and every one below it in the task finish.
 */
public class Exit extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
