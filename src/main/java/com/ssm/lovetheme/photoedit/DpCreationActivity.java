/*
 * Builds a picture from a gallery photo, a frame image laid over it with adjustable alpha, and
 * sticker bitmaps placed on top, then saves the composed layout as a JPEG. The buttons start the
 * gallery picker, Select_Dp and TextView_Tabs_Activity for results. onActivityResult sorts each
 * result by request code and result code and puts it into the matching view. imageSelected blocks
 * frame picking and saving until a photo has been shown. Undo trims the stickers list and the
 * static TextView_Tabs_Activity.savedBitmaps from the end together.
 */
package com.ssm.lovetheme.photoedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ssm.lovetheme.photoedit.Text_View.TextView_Tabs_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdHelper;
import unnamed.DragTouchListener;
import unnamed.DpResources;

public class DpCreationActivity extends Activity {
	FrameLayout canvasLayout;
	ImageView pickImageView, galleryImageView, dpImageView;
	/**
	 * The save button sets this to the snapshot of canvasLayout; because it is static, it stays
	 * reachable after this activity finishes.
	 */
	public static Bitmap lastBitmap;
	Bitmap selectedBitmap;
	TextView backButton, saveButton, textTabsButton, dpMakerButton,
			undoButton;
	RelativeLayout stickerContainer;
	List<ImageView> stickers = new ArrayList<ImageView>();
	int pickTarget = 0; // 1 once the gallery picker has been opened
	Uri selectedUri;
	int unusedFlag = 0;
	/**
	 * Becomes 1 once a picked photo has been shown; until then the frame and save buttons only
	 * show a toast.
	 */
	int imageSelected;
	/**
	 * Starts at 1 and becomes 2 only after a snapshot has been written to storage.
	 */
	int saveState = 1;
	AdHelper adHelper = new AdHelper();
	SeekBar alphaSeekBar;
	int unusedIndex=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dp_cration);

		// Emptied so that the container holds only the stickers added in onActivityResult.
		stickerContainer = (RelativeLayout) findViewById(R.id.rreas);
		stickerContainer.removeAllViews();
		
		alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		pickImageView = (ImageView) findViewById(R.id.gallery_image_select_id);
		galleryImageView = (ImageView) findViewById(R.id.gallery_image_id);
		dpImageView = (ImageView) findViewById(R.id.dp_creation_image_id);
		saveButton = (TextView) findViewById(R.id.save_button_id);
		backButton = (TextView) findViewById(R.id.back_button_id);
		textTabsButton = (TextView) findViewById(R.id.dp_maker_text_id);
		dpMakerButton = (TextView) findViewById(R.id.dp_maker_id);
		undoButton = (TextView) findViewById(R.id.dp_maker_textundo_id);
		canvasLayout = (FrameLayout) findViewById(R.id.framelayout_id);

		// ImageView.setAlpha(int) takes 0 for transparent up to 255 for opaque, so the seek bar's
		// starting progress from the layout sets the frame's first opacity.
		int progress = alphaSeekBar.getProgress();
		alphaSeekBar.setOnSeekBarChangeListener(alphaChangeListener);
		dpImageView.setAlpha(progress);

		pickImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, 2);
				// Set after the picker is launched; onActivityResult checks it to decide between
				// showing the decoded photo and only revealing the picker view again.
				pickTarget = 1;
			}
		});
		galleryImageView.setOnTouchListener(new DragTouchListener());

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  startActivity(new Intent( getApplicationContext(), Page1.class)
				  .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				  .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)); finish();
				 
			}
		});

		dpMakerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageSelected == 1) {
					// The alpha bar appears once a frame may be chosen; Select_Dp answers with
					// result code 3.
					alphaSeekBar.setVisibility(View.VISIBLE);
					Intent selectDpIntent = new Intent(getApplicationContext(),
							Select_Dp.class);
					startActivityForResult(selectDpIntent, 3);
				} else {
					Toast.makeText(DpCreationActivity.this,
							"Please select image first", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		textTabsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent textTabsIntent = new Intent(getApplicationContext(),
						TextView_Tabs_Activity.class);
				// Shares request code 2 with the gallery picker, and onActivityResult tells the
				// two apart by result code: RESULT_OK decodes a photo and result code 1 adds a
				// sticker.
				startActivityForResult(textTabsIntent, 2);
			}
		});

		undoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the newest sticker with GONE instead of removing it from stickerContainer,
				// then drops it and the last savedBitmaps entry so both lists shrink together;
				// with no stickers the tap does nothing.
				if (stickers.size() > 0) {
					stickers.get(stickers.size() - 1).setVisibility(View.GONE);
					stickers.remove(stickers.size() - 1);
					TextView_Tabs_Activity.savedBitmaps.remove(TextView_Tabs_Activity.savedBitmaps.size() - 1);
				}
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (imageSelected == 1) {
					try {
						// The drawing cache is enabled and built before it is read and turned off
						// afterwards, so the snapshot holds the photo, frame and stickers as they
						// are drawn.
						canvasLayout.setDrawingCacheEnabled(true);
						canvasLayout.buildDrawingCache(true);
						lastBitmap = Bitmap.createBitmap(canvasLayout
								.getDrawingCache());
						canvasLayout.setDrawingCacheEnabled(false);
						saveToExternalStorage(lastBitmap);
						Toast.makeText(getApplicationContext(),
								"Image Saved in Love_Themes folder",
								Toast.LENGTH_LONG).show();
						// saveState moves to 2 only when the write succeeded; on failure the catch
						// shows its toast, but the code below still opens Share_Image.
						saveState = 2;
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"Some Thing Went Worng Please Restart The Application",
								Toast.LENGTH_SHORT).show();
					}
					// Reached on success and failure alike; finish takes this screen off the
					// stack, so back from Share_Image does not return here.
					startActivity(new Intent(getApplicationContext(),
							Share_Image.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					finish();

				} else {
					Toast.makeText(DpCreationActivity.this,
							"Please select image first", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

	}

	SeekBar.OnSeekBarChangeListener alphaChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@SuppressLint("NewApi")
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Reads the bar again instead of using progress; both hold the same value here.
			int dpAlpha = alphaSeekBar.getProgress();
			dpImageView.setAlpha(dpAlpha);
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		switch (requestCode) {
		case 2:
			// Only RESULT_OK, which is -1, together with data decodes a photo; the text screen's
			// result code 1 skips this branch.
			if (resultCode == RESULT_OK && imageReturnedIntent != null) {
				Bitmap bitmap = null;
				selectedUri = imageReturnedIntent.getData();

				// Asks the content provider for the row behind the uri; if the cursor is null, the
				// uri's own path is used instead.
				Cursor cursor = getContentResolver().query(selectedUri,
						null, null, null, null);
				String selectedImagePath;
				if (cursor == null) {
					selectedImagePath = selectedUri.getPath();
				} else {
					boolean hasRow = cursor.moveToFirst();

					int idx = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// An empty cursor, or a provider without a file path column, gives no path
					// and so no photo.
					selectedImagePath = hasRow && idx >= 0 ? cursor.getString(idx) : null;
					cursor.close();
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 halves each side, so a 4000x3000 photo decodes as 2000x1500 with
				// a quarter of the pixels.
				options.inSampleSize = 2;

				bitmap = BitmapFactory.decodeFile(selectedImagePath,
						options);
				selectedBitmap = bitmap;
				// If pickTarget is still 0, the bitmap is kept only in selectedBitmap and the
				// picker view is shown. If it is 1, the photo is displayed, imageSelected is set
				// and the picker is hidden.
				if (pickTarget == 1) {
					galleryImageView.setImageBitmap(bitmap);
				} else
					pickImageView.setVisibility(View.VISIBLE);
				if (pickTarget == 1) {
					imageSelected = 1;
					pickImageView.setVisibility(View.INVISIBLE);
				}
			}

		}
		// Runs for every request code, so any result that is not cancelled and has code 1 adds the
		// newest savedBitmaps entry as a centred sticker with a max height and width of 50.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == 1) {
				if (TextView_Tabs_Activity.savedBitmaps.size() > 0) {
					int index = TextView_Tabs_Activity.savedBitmaps.size() - 1;
					RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					relativeParams
							.addRule(RelativeLayout.CENTER_IN_PARENT);

					ImageView image = new ImageView(this);
					image.setLayoutParams(relativeParams);
					image.setMaxHeight(50);
					image.setMaxWidth(50);
					image.setImageBitmap(TextView_Tabs_Activity.savedBitmaps.get(index));
					stickerContainer.addView(image);

					// Added to stickers so that undo can find it later, and given a
					// DragTouchListener for its touches.
					stickers.add(image);

					image.setOnTouchListener(new DragTouchListener());

				}
			}

		}
		// Result code 3 comes from Select_Dp, whose image_position indexes DpResources.frames, the
		// same array its grid shows.
		if (resultCode == 3) {
			Bundle extras = imageReturnedIntent.getExtras();
			int image_position = extras.getInt("image_position");
			dpImageView.setImageResource(DpResources.frames[image_position]);

		}

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into Love_Themes on external storage. The file is
	 * named "picture" plus a yyyyMMdd'T'HHmmss timestamp. A failed write is logged and thrown on.
	 */
	private void saveToExternalStorage(Bitmap bitmap) throws IOException {
		String dts = new SimpleDateFormat("yyyyMMdd'T'HHmmss")
				.format(new Date());
		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Love_Themes/";
		try {

			File dir = new File(root);

			if (!dir.exists()) {

				dir.mkdirs();

			}
			// The name only goes down to the second, so two saves within the same second share a
			// name, and the earlier file is deleted and replaced.
			File file = new File(root, "picture" + dts + ".jpg");
			if (file.exists())
				file.delete();
			file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			try {
				// compress answers false when the stream can't take the JPEG, such as on a full disk.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream))
					throw new IOException("JPEG not written: " + file);

				ostream.flush();
			} finally {
				ostream.close();
			}


		} catch (Exception e) {

			Log.e("saveToExternalStorage()", e.getMessage());
			// Rethrowing the caught Exception compiles under the IOException clause because Java
			// rethrows only the checked types the try can raise; the save button's catch then
			// shows its toast.
			throw e;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Page1 is started with CLEAR_TOP and SINGLE_TOP, so a Page1 already in the task is
		// brought back instead of a new one being stacked.
		startActivity(new Intent(getApplicationContext(), Page1.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
