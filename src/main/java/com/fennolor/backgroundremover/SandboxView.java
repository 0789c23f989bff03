package com.fennolor.backgroundremover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the cut-out bitmap fitted and centred in its area; a finger drag moves it over the
 * background.
 */
public class SandboxView extends View {
	Bitmap bitmap;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	Matrix matrix = new Matrix();
	float moveX, moveY, lastX, lastY;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	/**
	 * Adds progress (-255..255, 0 = no change) to the red, green and blue of the cut-out.
	 */
	public void setBrightProgress(int progress) {
		// The fifth column is added to each channel, and the result is clamped to 0..255. Alpha is
		// kept. For example, progress 32 turns 0x40 grey into 0x60.
		paint.setColorFilter(new ColorMatrixColorFilter(new float[] {
				1, 0, 0, 0, progress,
				0, 1, 0, 0, progress,
				0, 0, 1, 0, progress,
				0, 0, 0, 1, 0 }));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fit is redone on every draw, so it follows size changes. The drag offset is added
		// after fitting, so it is in view pixels.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.postTranslate(moveX, moveY);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// lastX and lastY are updated on every event, so each new touch restarts the delta instead
		// of jumping.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			moveX += event.getX() - lastX;
			moveY += event.getY() - lastY;
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
