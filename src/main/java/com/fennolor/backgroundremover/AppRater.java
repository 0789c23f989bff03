/*
 * Shows a two-button rating dialog on the caller's activity. Only the positive button acts,
 * starting a view intent on Glob.store_link, while "Later" has no listener and just dismisses the
 * dialog.
 */
package com.fennolor.backgroundremover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app; "Rate Now" opens its store link.
 */
public class AppRater {

	public static void rateNow(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Rate " + Glob.app_name)
				.setMessage("If you enjoy " + Glob.app_name
						+ ", please take a moment to rate it.")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The system picks which app handles ACTION_VIEW for this URI; if none
						// can, startActivity throws ActivityNotFoundException.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(Glob.store_link)));
					}
				}).setNegativeButton("Later", null).show();
	}
}
