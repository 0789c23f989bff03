package com.fennolor.backgroundremover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * Erase screen: a finger erases the background of the picked photo in Glob.bmp; Done hands what
 * is left, transparent where erased, to Final_Activity through Glob.bitErase.
 */
public class Edit_Activity extends Activity {
	WScratchView scratch_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);
		scratch_view = findViewById(R.id.scratch_view);
		scratch_view.setScratchBitmap(Glob.bmp);
		findViewById(R.id.bdone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawing cache is only built while it is enabled, so it is switched on just
				// for this copy.
				scratch_view.setDrawingCacheEnabled(true);
				// This is a copy because disabling the cache on the next line frees the cache
				// bitmap. It has the view's size, not the photo's.
				Glob.bitErase = scratch_view.getDrawingCache().copy(Bitmap.Config.ARGB_8888,
						false);
				scratch_view.setDrawingCacheEnabled(false);
				startActivity(new Intent(getApplicationContext(), Final_Activity.class));
			}
		});
	}
}
