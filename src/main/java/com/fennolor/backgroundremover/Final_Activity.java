/*
 * Shows the final compositing screen: a SandboxView built from the shared bitmap Glob.bitErase
 * sits in rl_up_img alongside a swappable background image, and seek bars control its opacity and
 * brightness. onCreate wires the views, starts an interstitial ad and registers the seek-bar
 * listeners. onbg and btm_onclick take the clicked View and switch on its id to pick backgrounds,
 * toggle panels, or trigger saveimg or shareimg. Those two capture the rlsave layout through its
 * drawing cache, so what is written is what is currently rendered. Both back paths return to
 * Edit_Activity.
 */
package com.fennolor.backgroundremover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Final_Activity extends Activity {
	Button bsave, bshare;
	RelativeLayout rl_up_img;
	RelativeLayout rl_sb_opecity;
	RelativeLayout rl_sb_britnes;
	RelativeLayout rlsave;
	SeekBar sb_opecity, sb_britnes;
	ImageView iv_back_img;
	public static final int PICK_PICTURE = 0;
	Uri imageUri;
	SandboxView view;
	Bitmap bitmap;
	HorizontalScrollView hs_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		rl_up_img = findViewById(R.id.rl_up_img);
		iv_back_img = findViewById(R.id.iv_back_img);
		hs_bg = findViewById(R.id.hs_bg);
		rlsave = findViewById(R.id.rlsave);
		rl_sb_opecity = findViewById(R.id.rl_sb_opecity);
		rl_sb_britnes = findViewById(R.id.rl_sb_brightnes);

		sb_opecity = findViewById(R.id.sb_opecity);
		sb_britnes = findViewById(R.id.sb_britness);
		// Declared final so the anonymous AdListener below can refer to it.
		final InterstitialAd interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(Glob.AD_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		interstitialAd.loadAd(adRequest);

		// This only shows the ad if loading has already finished; otherwise the onAdLoaded
		// callback below shows it once the ad arrives.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});
		// rl_up_img is emptied first so the new SandboxView is its only child.
		view = new SandboxView(Final_Activity.this, Glob.bitErase);
		rl_up_img.removeAllViews();
		rl_up_img.addView(view);

		// Starting at the maximum makes the foreground fully opaque until the user moves the bar.
		sb_opecity.setProgress(sb_opecity.getMax());
		sb_opecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Casting before dividing keeps the ratio fractional: with a max of 100, progress
				// 40 gives alpha 0.4. The alpha is set on rl_up_img, so it also applies to the
				// SandboxView inside it.
				float alpha = (float) progress / seekBar.getMax();
				rl_up_img.setAlpha(alpha);
			}
		});

		sb_britnes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// shift the 0..max range so the middle of the bar means no change
				progressB = progress - 255;
				// Worked example: progress 255 becomes 0 and progress 0 becomes -255; the view
				// receives this signed offset.
				view.setBrightProgress(progressB);
				
			}
		});
	}

	/**
	 * progressB keeps the last signed brightness offset sent to the view.
	 */
	int progressB, progressC;

	/**
	 * The gallery button asks another app for an image and hands off to onActivityResult. Each of
	 * the eighteen preset buttons puts its matching drawable into iv_back_img.
	 */
	public void onbg(View v) {
		switch (v.getId()) {
		case R.id.bgalalry1:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The chosen image comes back through onActivityResult under request code
			// PICK_PICTURE.
			startActivityForResult(intent, PICK_PICTURE);
			break;
		case R.id.bbg1:
			iv_back_img.setImageResource(R.drawable.bg1);
			break;
		case R.id.bbg2:
			iv_back_img.setImageResource(R.drawable.bg2);
			break;
		case R.id.bbg3:
			iv_back_img.setImageResource(R.drawable.bg3);
			break;
		case R.id.bbg4:
			iv_back_img.setImageResource(R.drawable.bg4);
			break;
		case R.id.bbg5:
			iv_back_img.setImageResource(R.drawable.bg5);
			break;
		case R.id.bbg6:
			iv_back_img.setImageResource(R.drawable.bg6);
			break;
		case R.id.bbg7:
			iv_back_img.setImageResource(R.drawable.bg7);
			break;
		case R.id.bbg8:
			iv_back_img.setImageResource(R.drawable.bg8);
			break;
		case R.id.bbg9:
			iv_back_img.setImageResource(R.drawable.bg9);
			break;
		case R.id.bbg10:
			iv_back_img.setImageResource(R.drawable.bg10);
			break;
		case R.id.bbg11:
			iv_back_img.setImageResource(R.drawable.bg11);
			break;
		case R.id.bbg12:
			iv_back_img.setImageResource(R.drawable.bg12);
			break;
		case R.id.bbg13:
			iv_back_img.setImageResource(R.drawable.bg13);
			break;
		case R.id.bbg14:
			iv_back_img.setImageResource(R.drawable.bg14);
			break;
		case R.id.bbg15:
			iv_back_img.setImageResource(R.drawable.bg15);
			break;
		case R.id.bbg16:
			iv_back_img.setImageResource(R.drawable.bg16);
			break;
		case R.id.bbg17:
			iv_back_img.setImageResource(R.drawable.bg17);
			break;
		case R.id.bbg18:
			iv_back_img.setImageResource(R.drawable.bg18);
			break;
		}

	}

	@SuppressLint("NewApi")
	public void btm_onclick(View v) {
		switch (v.getId()) {
		case R.id.bback_final:
			Intent editIntent = new Intent(getApplicationContext(),
					Edit_Activity.class);
			Bundle animation = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation3,
					R.anim.animation4).toBundle();
			// CLEAR_TOP finishes any activities above an existing Edit_Activity in the task
			// instead of stacking another one.
			editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(editIntent, animation);
			break;
		case R.id.bhome_final:
			Intent homeIntent = new Intent(getApplicationContext(), Splash.class);
			Bundle homeAnimation = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.animation3,
					R.anim.animation4).toBundle();
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent, homeAnimation);
			break;
		case R.id.ivbg:
			if (hs_bg.getVisibility() == View.GONE) {
				rl_sb_britnes.setVisibility(View.GONE);
				rl_sb_opecity.setVisibility(View.GONE);
				hs_bg.setVisibility(View.VISIBLE);
			} else {
				hs_bg.setVisibility(View.GONE);
			}
			break;
		case R.id.ivopecity:
			if (rl_sb_opecity.getVisibility() == View.GONE) {
				rl_sb_britnes.setVisibility(View.GONE);
				rl_sb_opecity.setVisibility(View.VISIBLE);
				hs_bg.setVisibility(View.GONE);
			} else {
				rl_sb_opecity.setVisibility(View.GONE);
			}
			break;
		case R.id.ivbritnes:
			if (rl_sb_britnes.getVisibility() == View.GONE) {
				rl_sb_opecity.setVisibility(View.GONE);
				hs_bg.setVisibility(View.GONE);
				rl_sb_britnes.setVisibility(View.VISIBLE);
			} else {
				rl_sb_britnes.setVisibility(View.GONE);
			}
			break;
		case R.id.ivsave:
			rl_sb_britnes.setVisibility(View.GONE);
			rl_sb_opecity.setVisibility(View.GONE);
			hs_bg.setVisibility(View.GONE);
			saveimg();
			break;
		case R.id.ivshare:
			rl_sb_britnes.setVisibility(View.GONE);
			rl_sb_opecity.setVisibility(View.GONE);
			hs_bg.setVisibility(View.GONE);
			shareimg();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_PICTURE:

				try {
					imageUri = data.getData();

					BitmapFactory.Options op = new BitmapFactory.Options();

					// The first pass reads only the image dimensions into op.outWidth and
					// op.outHeight, without allocating pixels.
					op.inJustDecodeBounds = true;

					try {
						// The file path is used only to read the bounds; the pixels are decoded
						// later from the content resolver stream.
						BitmapFactory.decodeFile(getRealPathFromURI(imageUri),
								op);
						Display display = getWindowManager()
								.getDefaultDisplay();

						// Integer ratio of image width to screen width: a 4000-pixel-wide image on
						// a 1080-pixel display gives 4000/1080 = 3, so the decoder reduces it. An
						// image no wider than the screen gives 0 or 1, which the next check turns
						// into 1, meaning full size.
						op.inSampleSize = Math.round((op.outWidth)
								/ display.getWidth());
						if (op.inSampleSize <= 1)
							op.inSampleSize = 1;
						// The second pass decodes the real pixels using the computed sample size.
						op.inJustDecodeBounds = false;

						InputStream in = getContentResolver().openInputStream(
								imageUri);
						bitmap = BitmapFactory.decodeStream(in, null, op);
						in.close();

					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
					iv_back_img.setImageBitmap(bitmap);
				} catch (NullPointerException e) {
				} catch (Exception e) {
				}
				break;
			default:
				// Any request code other than PICK_PICTURE is only logged.
				Log.w("ActivityHome", "got strange request code from activity: "
						+ requestCode);
				break;
			}
		}
	}

	/**
	 * Writes the current rendering of rlsave to a new file in a folder named after Glob.app_name
	 * on external storage, shows the rating prompt, then asks the media scanner to index the file.
	 * On any exception while writing, it prints the trace and returns before the toast and the
	 * broadcast.
	 */
	private void saveimg() {

		rlsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = rlsave.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		// The millisecond timestamp gives each save its own name, so repeated saves do not
		// overwrite one another.
		File file = new File(myDir, "Background "
				+ System.currentTimeMillis() + ".jpg");

		AppRater.rateNow(Final_Activity.this);
		if (file.exists())
			file.delete();
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream ostream = new FileOutputStream(file);
			bitmap.compress(CompressFormat.PNG, 10, ostream);
			ostream.close();
			// Turning the cache off means the next capture is rebuilt from the layout's current
			// state.
			rlsave.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Toast.makeText(getApplicationContext(), "Save Successfully",
				Toast.LENGTH_SHORT).show();
		// The broadcast lets the media scanner add the new image to the media store, so gallery
		// apps can list it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		sendBroadcast(intent);
	}

	/**
	 * Uses the same capture and write as saveimg, but with one fixed file name, so each share
	 * replaces the previous one. It then opens a chooser with the file URI as the stream and the
	 * app name plus store link as text.
	 */
	private void shareimg() {

		rlsave.setDrawingCacheEnabled(true);
		Bitmap bitmap = rlsave.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		
		File file = new File(myDir, "background .jpg");

		Toast.makeText(getApplicationContext(), "image Share",
				Toast.LENGTH_SHORT).show();
		if (file.exists())
			file.delete();
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream ostream = new FileOutputStream(file);
			bitmap.compress(CompressFormat.PNG, 10, ostream);
			ostream.close();
			rlsave.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		Uri screenshotUri = Uri.fromFile(file);

		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name
				+ " Create By : " + Glob.store_link);
		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		Intent chooserIntent = Intent.createChooser(intent,
				"Share image using");

		startActivity(chooserIntent);

	}

	/**
	 * Queries the URI's provider and returns the DATA column of the first row, or the literal
	 * string "null" when that column is absent.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null,
				null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(Images.ImageColumns.DATA);
		System.out.println("idx = " + idx);

		String path;
		if (idx == -1)
			path = "null";
		else
			path = cursor.getString(idx);
		cursor.close();
		return path;
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {

		// Back goes to Edit_Activity with the same flag and animation as the back button in
		// btm_onclick, instead of the default finish.
		Intent editIntent = new Intent(getApplicationContext(), Edit_Activity.class);
		Bundle animation = ActivityOptions.makeCustomAnimation(
				getApplicationContext(), R.anim.animation3, R.anim.animation4)
				.toBundle();
		editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(editIntent, animation);

	}

}
