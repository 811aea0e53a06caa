/*
 * Shows two preview drawables that the user moves between by swiping sideways, keeping an
 * ImageSwitcher and a background ImageView on the same index. onTouchEvent stores the X position
 * on press and compares it on release. currentIndex stays between 0 and maxIndex, and a swipe past
 * either end shows a toast instead. Back shows an ad through AdHelper and moves on to Exit.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.AdHelper;

public class Preview extends Activity {
	ImageSwitcher imageSwitcher;
	ImageView backgroundView;
	float touchStartX;
	AdHelper adHelper = new AdHelper();
	private int currentIndex = 0;
	/**
	 * Last valid index of previewImages; it has to change whenever that array's length does.
	 */
	private int maxIndex = 1;
	
	private static int[] previewImages = { R.drawable.preview_1,
			R.drawable.preview_2 };

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		backgroundView = (ImageView) findViewById(R.id.imageView1);
		backgroundView.setBackgroundResource(previewImages[currentIndex]);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchStartX = touchevent.getX();
			break;
		}

		case MotionEvent.ACTION_UP: {
			float touchEndX = touchevent.getX();
			// if right to left sweep event on screen
			if (touchStartX > touchEndX) {
				if (currentIndex < maxIndex) {
					imageSwitcher.showNext();
					currentIndex++;
					backgroundView
							.setBackgroundResource(previewImages[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// if left to right sweep event on screen
			else {
				// Backward stops at index 0, so a right swipe on the first image only shows the
				// toast.
				if (currentIndex > 0) {
					imageSwitcher.showPrevious();
					currentIndex--;
					backgroundView
							.setBackgroundResource(previewImages[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AdHelper.showAd(this, "onetime");
		startActivity(new Intent(getApplicationContext(), Exit.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));

		finish();
	}

}
