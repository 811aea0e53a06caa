/*
 * Shows DpResources.frames in a grid through ImageGridAdapter. It returns the tapped position as
 * image_position with result code 3, and DpCreationActivity uses it to index the same array.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import unnamed.ImageGridAdapter;
import unnamed.DpResources;

public class Select_Dp extends Activity {
	GridView gridView;
	ImageGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dp_maker_images_layout);// layout for gridview
		gridView = (GridView) findViewById(R.id.gridview_dp_images_id);
		
		adapter = new ImageGridAdapter(this,DpResources.frames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent output = new Intent();
				output.putExtra("image_position", position);
				setResult(3, output);
				finish();
			}

		});

	}

	@Override
	public void onBackPressed() {
		// Back without a tap sets no result, so the caller receives RESULT_CANCELED.
		super.onBackPressed();
	}

}
