/*
 * Checks that the package's launch intent targets Splash and that the pick button starts an
 * ACTION_GET_CONTENT request. It also checks that a cancelled result starts nothing, and that an
 * OK result naming the provider's image fills Glob.bmp and opens Edit_Activity.
 */
package com.fennolor.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

	@Test
	public void launcherPicksAPhotoForTheEraser() {
		// The provider must be registered before the result arrives, since Splash opens the URI
		// through the content resolver.
		Robolectric.setupContentProvider(ImageProvider.class, "test.images");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fennolor.backgroundremover");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash activity = Robolectric.buildActivity(Splash.class, launch).setup().get();
		activity.findViewById(R.id.bpick).performClick();
		ShadowActivity splash = shadowOf(activity);
		Intent chooser = splash.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		splash.receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertNull(splash.getNextStartedActivity());
		splash.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(ImageProvider.IMAGE));
		// 16 is the decoded width of the bg5 resource, which shows the picked image itself was
		// decoded.
		assertEquals(16, Glob.bmp.getWidth());
		assertEquals(Edit_Activity.class.getName(),
				splash.getNextStartedActivity().getComponent().getClassName());
	}
}
