/*
 * Holds app-wide constants plus static bitmaps and strings that screens share, such as
 * Glob.bitErase, which Final_Activity reads.
 */
package com.fennolor.backgroundremover;

import android.graphics.Bitmap;

public class Glob {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";

	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	public static String P_Name = "com.fennolor.backgroundremover";
	/**
	 * Built from P_Name, so the link follows the package name.
	 */
	public static String store_link = "https://play.google.com/store/apps/details?id="
			+ P_Name;
	public static String app_name = "Background Remover";

	static String selectedText = "Hey! Check Out " + app_name
			+ ",  This is a automatically change the similar background of your photo which you want to change the background Change photo. By Clicking here : "
			+ store_link;

	public static Bitmap bmp, pass_bm, img_cut = null;
	public static Bitmap bitErase;
	public static String pass, pass_st;
}
