/*
 * Shows the files in the Love_Themes folder on external storage as a grid. Tapping a cell opens a
 * dialog with the full image and buttons to share or delete it. onCreate fills the parallel
 * imagePaths and imageNames arrays from the folder listing, and ImageAdapter reads the paths. A
 * delete shrinks both arrays and builds a new adapter from them. A text button shows and hides a
 * group layout, and AdHelper supplies a banner that is placed in adContainer.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdHelper;

public class MyImages extends Activity {
	LinearLayout rateLayout, groupLayout, adBanner, adContainer;
	RelativeLayout dimLayout;
	TextView toggleButton;
	int groupVisible;
	AdHelper adHelper = new AdHelper();
	private File[] imageFiles;
	private String[] imageNames;
	File themesDirectory;
	GridView gridView;
	/**
	 * Parallel to imageNames: index i in each one belongs to the same file.
	 */
	String[] imagePaths;
	Bitmap zoomedBitmap;
	/**
	 * Grid position of the image open in the dialog; the delete button reads it.
	 */
	int selectedIndex;
	ImageAdapter imageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.gridview_main);
		
		String estado = Environment.getExternalStorageState();

		if ((!estado.equals(Environment.MEDIA_MOUNTED))) {
			Toast.makeText(this, "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
		} else {
			// para acceder a carpeta en la memoria externa (SDCARD)
			File ruta_sd = Environment.getExternalStorageDirectory();
			themesDirectory = new File(ruta_sd.getAbsolutePath()
					+ "/Love_Themes/");
			// mkdir creates only the last folder, which is enough here because the storage root
			// already exists; it does nothing when Love_Themes is already there.
			themesDirectory.mkdir();
		}
		// When storage is not mounted, themesDirectory stays null and so does imagePaths;
		// ImageAdapter.getCount then reports 0 and the grid is empty.
		if (themesDirectory != null && themesDirectory.isDirectory()) {
			imageFiles = themesDirectory.listFiles();
			// listFiles gives null when the folder can't be read; the grid is then empty.
			if (imageFiles == null)
				imageFiles = new File[0];
			imagePaths = new String[imageFiles.length];
			imageNames = new String[imageFiles.length];
			for (int i = 0; i < imageFiles.length; i++) {
				imagePaths[i] = imageFiles[i].getAbsolutePath();
				imageNames[i] = imageFiles[i].getName();
			}
		}
		groupVisible = 1;
		rateLayout = (LinearLayout) findViewById(R.id.rateme);
		groupLayout = (LinearLayout) findViewById(R.id.group);
		toggleButton = (TextView) findViewById(R.id.button);
		dimLayout = (RelativeLayout) findViewById(R.id.touch);
		adContainer = (LinearLayout) findViewById(R.id.admobAD);
		adBanner = adHelper.createBannerLayout(this);
		adContainer.addView(adBanner);
		adHelper.loadAds(MyImages.this);
		gridView = (GridView) findViewById(R.id.gridview);
		imageAdapter = new ImageAdapter(this, imagePaths, imageNames);
		gridView.setAdapter(imageAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position,
					long id) {
				selectedIndex = position;
				final Dialog dialog = new Dialog(MyImages.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				dialog.setContentView(R.layout.image_zoomdialog);
				ImageView imageView = (ImageView) dialog
						.findViewById(R.id.imageView1);
				// Decodes the file at full size with no sampling and keeps it in zoomedBitmap for
				// the share button.
				zoomedBitmap = BitmapFactory
						.decodeFile(imagePaths[position]);
				imageView.setImageBitmap(zoomedBitmap);

				Button buttonShare = (Button) dialog
						.findViewById(R.id.button_share);
				Button buttonDelete = (Button) dialog
						.findViewById(R.id.button_delete);

				
				buttonShare.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Each press inserts one more copy of the image into the media store and
						// shares its content uri, or the file itself when the insert fails.
						String inserted = MediaStore.Images.Media.insertImage(
								MyImages.this.getContentResolver(),
								zoomedBitmap, "MyTattoo", null);
						Uri uri = inserted != null ? Uri.parse(inserted)
								: Uri.fromFile(new File(imagePaths[position]));
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra(Intent.EXTRA_STREAM, uri);
						i.setType("image/jpeg");
						i.putExtra(Intent.EXTRA_TITLE, "Love Theme On Photo");
						i.putExtra(Intent.EXTRA_TEXT,
								"Love Theme On Photo\nhttps://play.google.com/store/apps/details?id=com.ssm.lovetheme.photoedit");
						MyImages.this.startActivity(Intent.createChooser(i,
								"share"));
					}

				});
				buttonDelete.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Deletes the file on disk, drops it from the path and name arrays, and
						// redraws the grid from them.
						String selectedMyImagePath = imagePaths[selectedIndex];
						File file = new File(selectedMyImagePath);
						// If the delete fails, both arrays are kept and the grid is given the old
						// adapter again.
						if (file.delete()) {
							imagePaths = without(imagePaths, selectedIndex);
							imageNames = without(imageNames, selectedIndex);
							imageAdapter = new ImageAdapter(MyImages.this, imagePaths, imageNames);
						}
						gridView.setAdapter(imageAdapter);
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});

		toggleButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A groupVisible of 1 means the group is hidden and the next tap shows it; each
				// tap flips both the view and the flag.
				if (groupVisible == 1) {
					groupLayout.setVisibility(View.VISIBLE);
					groupVisible = 0;
				} else {
					groupLayout.setVisibility(View.INVISIBLE);
					groupVisible = 1;
				}
			}
		});

		rateLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AdHelper.rateApp(MyImages.this);

			}
		});
		// A tap on the dim layout hides the group.
		dimLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				groupLayout.setVisibility(View.INVISIBLE);
			}
		});

	}

	/** The array with the entry at index left out. */
	private static String[] without(String[] array, int index) {
		// Copies into an ArrayList because Arrays.asList has a fixed size; remove(int) then drops
		// by index, so ["a","b","c"] with index 1 gives ["a","c"].
		List<String> rest = new ArrayList<String>(Arrays.asList(array));
		rest.remove(index);
		return rest.toArray(new String[rest.size()]);
	}

	/**
	 * Fills the grid from the paths array it was given, so a later change to imagePaths needs a
	 * new adapter, as the delete button builds.
	 */
	public final class ImageAdapter extends BaseAdapter {
		Context context;
		private String[] paths;
		String[] names;

		public ImageAdapter(Context context, String[] filepath, String[] name) {
			this.context = context;
			this.paths = filepath;
			this.names = name;
		}

		public final int getCount() {
			// A null paths array, as when storage is missing, counts as zero cells.
			return paths == null ? 0 : paths.length;
		}

		public final Object getItem(int position) {
			// Items are identified by position alone; getItem and getItemId both return it.
			return position;
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) MyImages.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v;
			// Reuses a recycled cell when the grid offers one and inflates img only otherwise;
			// each call decodes the image again at full size.
			if (convertView == null) {
				v = inflater.inflate(R.layout.img, null);
			} else
				v = convertView;
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			Bitmap bitmap = BitmapFactory.decodeFile(paths[position]);
			imageView.setImageBitmap(bitmap);
			return v;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // Back returns to an existing Page1 through CLEAR_TOP and SINGLE_TOP and finishes this
        // screen.
        startActivity(new Intent
				(getApplicationContext(),Page1.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
	}

}
