/*
 * Lets the user choose an image through a content-picking intent, decodes it into the shared
 * Glob.bmp and then opens Edit_Activity, which reads that field. The PICK_PICTURE request code
 * ties the returned result back to this pick.
 */
package com.fennolor.backgroundremover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.FileNotFoundException;

/**
 * Home screen: picks a photo from the gallery into Glob.bmp and opens Edit_Activity on it.
 */
public class Splash extends Activity {
	public static final int PICK_PICTURE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		findViewById(R.id.bpick).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result for any other request is ignored, so nothing starts.
		if (resultCode == RESULT_OK && requestCode == PICK_PICTURE) {
			try {
				// decodeStream returns null for data it cannot decode, and the check below then
				// keeps the user on this screen.
				Glob.bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(
						data.getData()));
				if (Glob.bmp != null) {
					startActivity(new Intent(getApplicationContext(), Edit_Activity.class));
				}
			} catch (FileNotFoundException e) {
				// A source that cannot be opened is only logged; no screen is started.
				e.printStackTrace();
			}
		}
	}
}
