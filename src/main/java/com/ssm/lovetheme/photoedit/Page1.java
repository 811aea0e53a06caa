/*
 * Wires three buttons on the page1 layout to three screens. Each tap starts its screen on top of
 * home, which stays open beneath it.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Home screen: one button each for the photo editor, the saved images and the preview.
 */
public class Page1 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page1);
		opens(R.id.create_button_id, DpCreationActivity.class);
		opens(R.id.my_images_button_id, MyImages.class);
		opens(R.id.preview_button_id, Preview.class);
	}

	/**
	 * The button must exist in page1, because a missing id gives null here. Each tap starts a new
	 * instance of the screen.
	 */
	private void opens(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}
