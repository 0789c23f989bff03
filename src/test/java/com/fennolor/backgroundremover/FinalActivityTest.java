/*
 * Exercises the final screen on a 10x10 dark-grey Glob.bitErase. It covers dragging the cut-out,
 * the opacity and brightness bars, backgrounds from the strip and from a content provider, the
 * exclusive panels, saving, sharing and leaving. Helpers click a view and return the activity it
 * started, render activity.view to read one pixel back, and compare top-left pixels of the shown
 * background and a decoded resource.
 */
package com.fennolor.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest {
	Final_Activity activity;

	@Before
	public void start() {
		Glob.bitErase = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The colour is opaque with each channel at 0x40, so a brightness shift shows up as an
		// exact sum.
		Glob.bitErase.eraseColor(0xFF404040);
		activity = Robolectric.buildActivity(Final_Activity.class).setup().get();
	}

	Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Draws the cut-out view into a bitmap of the same size and reads column x on the middle row;
	 * 0 means nothing was drawn there.
	 */
	int cutOutPixel(int x) {
		Bitmap bitmap = Bitmap.createBitmap(activity.view.getWidth(), activity.view.getHeight(),
				Bitmap.Config.ARGB_8888);
		activity.view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, bitmap.getHeight() / 2);
	}

	void assertBackground(int resId) {
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(0, 0),
				((BitmapDrawable) activity.iv_back_img.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void cutOutIsShownAndDragged() {
		int w = activity.view.getWidth();
		// Before the drag the cut-out covers column w-2. Dragging from w/2 to 0 moves it left by
		// half the width, which leaves that column transparent.
		assertEquals(0xFF404040, cutOutPixel(w - 2));
		WScratchViewTest.drag(activity.view, w / 2, 0, 10);
		assertEquals(0, cutOutPixel(w - 2));
	}

	@Test
	public void opacityFadesTheCutOutLayer() {
		assertEquals(255, activity.sb_opecity.getProgress());
		// 51 out of 255 is 0.2, the expected layer alpha.
		activity.sb_opecity.setProgress(51);
		assertEquals(0.2f, activity.rl_up_img.getAlpha(), 0.001f);
	}

	@Test
	public void brightnessShiftsTheCutOutColours() {
		assertEquals(255, activity.sb_britnes.getProgress());
		// The bar starts at 255 for no change, so 255 + 0x20 adds 0x20 to each channel: 0x40 +
		// 0x20 = 0x60.
		activity.sb_britnes.setProgress(255 + 0x20);
		assertEquals(0xFF606060, cutOutPixel(activity.view.getWidth() / 2));
	}

	@Test
	public void backgroundsComeFromTheStripAndTheGallery() {
		click(R.id.bbg1);
		assertBackground(R.drawable.bg1);
		// Registers ImageProvider under the authority used in ImageProvider.IMAGE, so the gallery
		// result resolves to its bg5 resource.
		Robolectric.setupContentProvider(ImageProvider.class, "test.images");
		// click returns the gallery request, and receiveResult answers it as if the picker had
		// returned that URI.
		shadowOf(activity).receiveResult(click(R.id.bgalalry1), Activity.RESULT_OK,
				new Intent().setData(ImageProvider.IMAGE));
		assertBackground(R.drawable.bg5);
	}

	@Test
	public void atMostOnePanelIsOpen() {
		click(R.id.ivbg);
		assertEquals(View.VISIBLE, activity.hs_bg.getVisibility());
		click(R.id.ivopecity);
		assertEquals(View.GONE, activity.hs_bg.getVisibility());
		click(R.id.ivbritnes);
		assertEquals(View.GONE, activity.rl_sb_opecity.getVisibility());
		assertEquals(View.VISIBLE, activity.rl_sb_britnes.getVisibility());
		// A second click on the same button closes its own panel.
		click(R.id.ivbritnes);
		assertEquals(View.GONE, activity.rl_sb_britnes.getVisibility());
	}

	@Test
	public void saveWritesTheFileAndAsksForARating() {
		click(R.id.ivsave);
		// The first broadcast carries the saved file's URI; decoding that file shows the image has
		// the cut-out view's width.
		Uri saved = shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData();
		assertEquals(activity.view.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// Dialog button clicks are delivered through a handler message, so the main looper must
		// run before the started intent can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Glob.store_link, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void saveThatCannotWriteShowsNoSuccess() throws Exception {
		// A regular file is created under the app's name in external storage, so the save cannot
		// write there; no broadcast and no toast are expected.
		new File(Environment.getExternalStorageDirectory(), Glob.app_name).createNewFile();
		click(R.id.ivsave);
		assertEquals(0, shadowOf(activity.getApplication()).getBroadcastIntents().size());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void shareSendsTheImageAndStoreText() {
		// The share click starts a chooser, and the share intent itself travels as its
		// EXTRA_INTENT.
		Intent share = click(R.id.ivshare).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Glob.app_name + " Create By : " + Glob.store_link,
				share.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", image.getScheme());
		assertEquals(activity.view.getWidth(), BitmapFactory.decodeFile(image.getPath()).getWidth());
	}

	@Test
	public void backAndHomeLeave() {
		assertEquals(Edit_Activity.class.getName(),
				click(R.id.bback_final).getComponent().getClassName());
		assertEquals(Splash.class.getName(), click(R.id.bhome_final).getComponent().getClassName());
		// The back key leads to Edit_Activity, the same as the back button.
		activity.onBackPressed();
		assertEquals(Edit_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
