/*
 * Shows the splash drawable stretched over the whole screen, then after two seconds starts Page1
 * and finishes, which keeps the splash off the back stack.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.splash);
		imageView.setScaleType(ScaleType.FIT_XY);
		setContentView(imageView);
		// The wait runs on its own thread so the UI thread stays free to draw the splash; any
		// exception, such as an interrupted sleep, skips the move to Page1.
		Thread splashThread = new Thread() {

			public void run() {
				try {
					sleep(2000);
					startActivity(new Intent(getApplicationContext(),
							Page1.class).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
							Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();
				} catch (Exception e) {
				}
			}
		};
		splashThread.start();
		
	}
}
