/*
 * Keeps an editable overlay bitmap and draws it fitted and centred. The overlay is a mutable copy
 * of the scratch bitmap or, when there is none, a view-sized bitmap filled with the overlay
 * colour. Finger moves are mapped back through the inverse of the fit and drawn onto the overlay
 * with a round CLEAR stroke, which makes those pixels transparent. The share of cleared pixels is
 * sampled on a grid and passed to the callback on finger-up, or after setScratchAll.
 */
package com.fennolor.backgroundremover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view whose overlay, the scratch bitmap fitted and centred or else the overlay colour, is
 * erased where a finger drags over it.
 */
public class WScratchView extends View implements IWScratchView {

	/**
	 * Called back with the scratched ratio (0~1).
	 */
	public interface OnScratchCallback {
		public void onScratch(float percentage);
	}

	/**
	 * The sampling step reads every 4th column and row, so roughly one pixel in 16 is checked.
	 */
	static final int DEFAULT_SAMPLE_SIZE = 4;

	/**
	 * This class only copies mScratchBitmap; strokes go into mOverlay through mOverlayCanvas.
	 */
	Bitmap mScratchBitmap, mOverlay;
	Canvas mOverlayCanvas;
	int mOverlayColor = Color.GRAY;
	/**
	 * Stroke width in view pixels, converted to overlay pixels on each finger-down.
	 */
	int mRevealSize = 30;
	boolean mScratchable = true, mBackgroundClickable = true;
	OnScratchCallback mCallback;
	/**
	 * mMatrix maps overlay pixels to view pixels, and mInverse maps touches back.
	 */
	Matrix mMatrix = new Matrix(), mInverse = new Matrix();
	/**
	 * The previous touch point in overlay pixels, where the next erased segment starts.
	 */
	float[] mLast = new float[2];
	Paint mErasePaint = new Paint();

	public WScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CLEAR sets stroked pixels to fully transparent instead of painting a colour.
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setScratchBitmap(Bitmap scratchBitmap) {
		mScratchBitmap = scratchBitmap;
		resetView();
	}

	public void setScratchDrawable(Drawable drawable) {
		// The size is kept at least 1x1 because a drawable with no intrinsic size reports -1, and
		// createBitmap rejects sizes that are not positive.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		setScratchBitmap(bitmap);
	}

	/**
	 * Rebuilds the overlay and discards all strokes. Without a scratch bitmap it needs a laid-out
	 * size, so before layout mOverlay keeps its old value (null at first) until onSizeChanged
	 * calls this again.
	 */
	public void resetView() {
		if (mScratchBitmap != null) {
			mOverlay = mScratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else if (getWidth() > 0 && getHeight() > 0) {
			mOverlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mOverlay.eraseColor(mOverlayColor);
		}
		if (mOverlay != null) {
			mOverlayCanvas = new Canvas(mOverlay);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A bitmap overlay keeps its own pixel size, so only the colour overlay follows the view
		// size; resizing it also discards strokes.
		if (mScratchBitmap == null) {
			resetView();
		}
	}

	public void setAntiAlias(boolean isAntiAlias) {
		mErasePaint.setAntiAlias(isAntiAlias);
	}

	public void setScratchable(boolean enabled) {
		mScratchable = enabled;
	}

	public boolean isScratchable() {
		return mScratchable;
	}

	public void setRevealSize(int RevealSize) {
		mRevealSize = RevealSize;
	}

	public void setOverlayColor(int overlayColor) {
		mOverlayColor = overlayColor;
		if (mScratchBitmap == null) {
			resetView();
		}
	}

	public float getScratchedRatio() {
		return getScratchedRatio(DEFAULT_SAMPLE_SIZE);
	}

	/**
	 * Counts fully transparent pixels at every pixelSampleSize-th column and row, starting at
	 * (0,0). For example, a 100x100 overlay with step 4 samples 625 pixels, and if 125 of them are
	 * cleared the result is 0.2. A missing overlay or a step below 1 gives 0.
	 */
	public float getScratchedRatio(int pixelSampleSize) {
		if (mOverlay == null || pixelSampleSize < 1) {
			return 0f;
		}
		int w = mOverlay.getWidth(), h = mOverlay.getHeight();
		int[] pixels = new int[w * h];
		mOverlay.getPixels(pixels, 0, w, 0, 0, w, h);
		int sampled = 0, cleared = 0;
		for (int y = 0; y < h; y += pixelSampleSize) {
			for (int x = 0; x < w; x += pixelSampleSize) {
				sampled++;
				if (Color.alpha(pixels[y * w + x]) == 0) {
					cleared++;
				}
			}
		}
		// sampled is at least 1 because a bitmap has at least one pixel, so this never divides by
		// zero.
		return (float) cleared / sampled;
	}

	/**
	 * When the callback fires, it reports 1 if an overlay exists and 0 from the null-overlay
	 * branch.
	 */
	public void setScratchAll(boolean callback) {
		if (mOverlay != null) {
			mOverlay.eraseColor(Color.TRANSPARENT);
			invalidate();
		}
		if (callback && mCallback != null) {
			mCallback.onScratch(getScratchedRatio());
		}
	}

	public void setBackgroundClickable(boolean clickable) {
		mBackgroundClickable = clickable;
	}

	public void setOnScratchCallback(OnScratchCallback OnScratchListener) {
		mCallback = OnScratchListener;
	}

	/**
	 * Fits the overlay to the view, centred, and returns that matrix.
	 */
	Matrix fitOverlay() {
		// CENTER scales uniformly to fit and then centres. For example, a 100x50 overlay in a
		// 200x200 view scales by 2 to 200x100 and shifts down 50. The shared mMatrix is
		// overwritten on each call.
		mMatrix.setRectToRect(new RectF(0, 0, mOverlay.getWidth(), mOverlay.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		return mMatrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mOverlay != null) {
			canvas.drawBitmap(mOverlay, fitOverlay(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch go to other views; otherwise the whole gesture is
		// consumed.
		if (!mScratchable || mOverlay == null) {
			return false;
		}
		// Touches come in view coordinates; the stroke is drawn in the overlay's own pixels.
		fitOverlay().invert(mInverse);
		float[] point = { event.getX(), event.getY() };
		mInverse.mapPoints(point);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mBackgroundClickable) {
				// Keeps a parent scroller from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// mapRadius converts view pixels to overlay pixels. An overlay shown at twice its size
			// gets a 15-pixel stroke for mRevealSize 30, so the band looks the same width on
			// screen.
			mErasePaint.setStrokeWidth(mInverse.mapRadius(mRevealSize));
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move erases the segment from the previous point, which ACTION_DOWN set through
			// mLast.
			mOverlayCanvas.drawLine(mLast[0], mLast[1], point[0], point[1], mErasePaint);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (mCallback != null) {
				mCallback.onScratch(getScratchedRatio());
			}
			break;
		}
		// The point is stored for every action, so the first move starts from the down point.
		mLast = point;
		return true;
	}
}
