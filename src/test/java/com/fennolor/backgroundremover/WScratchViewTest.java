/*
 * Tracks the scratch ratio through WScratchView's states without an activity, and provides drag,
 * the down-move-up gesture the other tests reuse.
 */
package com.fennolor.backgroundremover;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WScratchViewTest {

	/**
	 * Sends down at x0, one move to x1 and up at x1, all at height y, so exactly one erased
	 * segment is drawn.
	 */
	static void drag(View view, float x0, float x1, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x1, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x1, y, 0));
	}

	@Test
	public void ratioFollowsScratchAllResetAndDisabledScratching() {
		WScratchView view = new WScratchView(RuntimeEnvironment.getApplication(), null);
		assertEquals(0f, view.getScratchedRatio(), 0f);
		// Layout at 100x100 calls onSizeChanged, which creates the grey overlay.
		view.layout(0, 0, 100, 100);
		final float[] called = { -1 };
		view.setOnScratchCallback(new WScratchView.OnScratchCallback() {
			public void onScratch(float percentage) {
				called[0] = percentage;
			}
		});
		view.setScratchAll(true);
		assertEquals(1f, called[0], 0f);
		view.resetView();
		assertEquals(0f, view.getScratchedRatio(1), 0f);
		view.setScratchable(false);
		drag(view, 0, 100, 50);
		assertEquals(0f, view.getScratchedRatio(1), 0f);
		view.setScratchable(true);
		drag(view, 0, 100, 50);
		// A 30-pixel stroke across the 100x100 overlay clears about 30 of its 100 rows; the round
		// caps fall outside the view's ends.
		assertEquals(0.3f, view.getScratchedRatio(1), 0.05f);
	}
}
