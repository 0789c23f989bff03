/*
 * Fills Glob.bmp with solid red, opens the erase screen, drags a horizontal line across the middle
 * of the view and presses Done. It checks that Glob.bitErase is transparent on that line, still
 * red a quarter width above it, and that Final_Activity was started.
 */
package com.fennolor.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

	@Test
	public void dragErasesAndDoneHandsTheCutOutOn() {
		Glob.bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Glob.bmp.eraseColor(Color.RED);
		Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
		// The drawing cache has the view's size, so these view coordinates also index the copied
		// bitmap.
		int w = edit.scratch_view.getWidth(), h = edit.scratch_view.getHeight();
		WScratchViewTest.drag(edit.scratch_view, 0, w, h / 2);
		edit.findViewById(R.id.bdone).performClick();
		assertEquals(Color.TRANSPARENT, Glob.bitErase.getPixel(w / 2, h / 2));
		assertEquals(Color.RED, Glob.bitErase.getPixel(w / 2, h / 2 - w / 4));
		assertEquals(Final_Activity.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}
}
