package com.fennolor.backgroundremover;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Contract for a view whose overlay is scratched away to reveal what lies under it.
 */
public interface IWScratchView {
	/**
	 * Set the scratch bitmap for this view;<br>
	 * 
	 * You should recycle this Bitmap when you finish using it. In case of that,
	 * you use call {@link WScratchView#setScratchable(boolean)} to disable the
	 * scratch gesture before you change the scratch bitmap.
	 * 
	 * @param scratchBitmap
	 */
	public void setScratchBitmap(Bitmap scratchBitmap);

	/**
	 * Set the scratch image from a drawable;<br>
	 * 
	 * You should recycle this Bitmap when you finish using it. In case of that,
	 * you use call {@link WScratchView#setScratchable(boolean)} to disable the
	 * scratch gesture before you change the scratch bitmap.
	 * 
	 * @param drawable
	 */
	public void setScratchDrawable(Drawable drawable);

	/**
	 * Reset the view to prepare for a new scratch action.
	 */
	public void resetView();

	/**
	 * Set whether using AntiAlias mode to frame scratch shape
	 * 
	 * @param isAntiAlias
	 */
	public void setAntiAlias(boolean isAntiAlias);

	/**
	 * Set whether this view could be scratched. If this view is
	 * non-scratchable, user which not be able to scratch this view.
	 */
	public void setScratchable(boolean enabled);

	/**
	 * Return whether this scratch view is scratchable.
	 * 
	 * @return true if this view is scratchable, or false otherwise.
	 * @see #setScratchable(boolean)
	 */
	public boolean isScratchable();

	/**
	 * Set reveal stroke size in px
	 * 
	 * @param RevealSize
	 */
	public void setRevealSize(int RevealSize);

	/**
	 * Set overlay color for this view in color-int.
	 * 
	 * @param overlayColor
	 */
	public void setOverlayColor(int overlayColor);

	/**
	 * Sample your scratched area in percentage(0~1).<br>
	 * 
	 * @return scratched percentage of this view in percentage(0~1), or 0f if
	 *         you have not set BOTH scratch bitmap and overlay color.
	 */
	public float getScratchedRatio();

	/**
	 * Just like {@link #getScratchedRatio()}.<br>
	 * 
	 * We will sample each of your scratch bitmap's part by this number you set
	 * in,<br>
	 * and then calculate the average of them which you have scratched.
	 * 
	 * @return scratched percentage of this view in percentage(0~1), or 0f if
	 *         you have not set BOTH scratch bitmap and overlay color.
	 */
	public float getScratchedRatio(int pixelSampleSize);

	/**
	 * Scratch all of your scratch area onece.<br>
	 * Use this method to scratch all of the area you can at once, and don't
	 * forget to set {@link WScratchView#setScratchable(boolean)} too.
	 */
	public void setScratchAll(boolean callback);

	/**
	 * Disable the NESTED SCROLL Mechanism for the underneath background view in
	 * a ScrollView.<br>
	 * 
	 * You can call setBackgroundClickable(true) after you finger up to resume
	 * the click listener.
	 */
	public void setBackgroundClickable(boolean clickable);

	/**
	 * Set callback performed when your scratch action is finger-down.<br>
	 * 
	 * @param OnScratchListener
	 */
	public void setOnScratchCallback(
			WScratchView.OnScratchCallback OnScratchListener);
}
