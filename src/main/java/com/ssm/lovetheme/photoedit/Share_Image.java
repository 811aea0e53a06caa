/*
 * Shows the bitmap last produced by DpCreationActivity, offers a rating prompt, and lets the user
 * share the image as a JPEG, return home, or go to the Exit screen. onCreate wires every view and
 * listener. The share path compresses DpCreationActivity.lastBitmap into memory, writes it to a
 * fixed file on external storage, and hands that file's Uri to a system chooser. The "RATEME"
 * preference is the only state kept between launches. DpCreationActivity.lastBitmap must already
 * be set when this activity starts, because the preview and the copy both read it immediately.
 */
package com.ssm.lovetheme.photoedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;

public class Share_Image extends Activity {

    AdHelper adHelper = new AdHelper();
    /**
     * Starts true, but onCreate overwrites it with the stored "RATEME" value before it is used.
     */
    boolean rateMe = true;
    ImageView previewImage;
    RelativeLayout touchLayout;
    Bitmap bitmap;
    LinearLayout adView, adContainer, groupLayout, rateMeLayout;
    TextView toggleButton;
    /**
     * A value of 1 means the group is hidden and the next toggle press shows it; 0 means it is
     * shown and the next press hides it.
     */
    int groupShown;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image_layout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        rateMe = prefs.getBoolean("RATEME", true);
        // Ask for a rating until the user has chosen to rate once
        if (rateMe) {
            final Dialog dialog = new Dialog(Share_Image.this);
            // The transparent window background lets the dialog layout's own shape show without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogbox1);
            ImageView cancelButton = (ImageView) dialog.findViewById(R.id.imagview);
            RelativeLayout rateButtonLayout = (RelativeLayout) dialog.findViewById(R.id.relative);

            rateButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.rateApp(Share_Image.this);

                    // Only the rate path stores false. Cancelling leaves the flag true, so the
                    // prompt appears again on every later onCreate. commit writes synchronously,
                    // so the flag is saved before the dialog closes.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("RATEME", false);
                    editor.commit();

                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        groupShown = 1;
        rateMeLayout = (LinearLayout) this.findViewById(R.id.rateme);
        groupLayout = (LinearLayout) this.findViewById(R.id.group);
        toggleButton = (TextView) this.findViewById(R.id.button);
        touchLayout = (RelativeLayout) this.findViewById(R.id.touch);
        previewImage = (ImageView) this.findViewById(R.id.taa);
        previewImage.setImageBitmap(DpCreationActivity.lastBitmap);
        bitmap = Bitmap.createBitmap(DpCreationActivity.lastBitmap);

        adContainer = (LinearLayout) findViewById(R.id.admobAD);
        // The banner layout is attached to its container before loadAds is called.
        adView = adHelper.createBannerLayout(this);
        adContainer.addView(adView);
        adHelper.loadAds(this);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupShown == 1) {
                    groupLayout.setVisibility(View.VISIBLE);
                    groupShown = 0;

                } else {
                    groupLayout.setVisibility(View.INVISIBLE);
                    groupShown = 1;
                }
            }
        });

        rateMeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdHelper.rateApp(Share_Image.this);
            }
        });

        touchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This hides the group without resetting groupShown. If groupShown is 0 at that
                // moment, the next toggle press sets it to 1 and keeps the group hidden; only the
                // press after that shows it again.
                groupLayout.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.home_button_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing Page1 instance in the task and
                // removes the activities above it, instead of stacking a new copy.
                startActivity(new Intent(Share_Image.this.getApplicationContext(), Page1.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Share_Image.this.finish();
            }
        });

        findViewById(R.id.share_button_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality, and the whole encoded image is held in
                // memory before it is written.
                DpCreationActivity.lastBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Write the image to a temporary file on external storage so it can be shared
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                // Deleting any earlier file lets createNewFile start fresh, so every share
                // overwrites the same file name.
                if (f.exists()) {
                    f.delete();
                }
                // A write failure is printed and shown, and nothing is shared.
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Share_Image.this.getApplicationContext(), "The image could not be written for sharing.", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // With this flag, the receiving activity is cleared from the task when the task is
                // later reset from the launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // This builds a file-scheme Uri from the absolute path of the written file.
                Uri uri = Uri.fromFile(f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TITLE, "Love Theme On Photo");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Love Theme On Photo");
                // The text extra joins the title and a second line assembled from string pieces.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Love Theme On Photo" + "\n" + "https" + "://" + "play" + "." + "google" + "." + "com" + "/" + "store" + "/" + "apps" + "/" + "details" + "?id=" + "com" + "." + "ssm" + "." + "lovetheme" + "." + "photoedit");
                try {
                    // If no activity can handle the chooser intent, the exception is caught and a
                    // toast is shown instead.
                    Share_Image.this.startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Share_Image.this.getApplicationContext(), " Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.exit_button_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Share_Image.this.getApplicationContext(), Exit.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Share_Image.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key shows an ad tagged "onetime", then opens Exit with the same reuse flags as
        // the exit button and closes this screen.
        AdHelper.showAd(this, "onetime");
        startActivity(new Intent(this.getApplicationContext(), Exit.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
