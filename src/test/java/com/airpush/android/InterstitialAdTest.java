package com.airpush.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.airpush.StandInTest;

import standin.PointsAdServer;

public class InterstitialAdTest extends StandInTest {

	/**
	 * Builds the PushAds screen from the intent that InterstitialAd has just started and takes it
	 * through setup. A test that expects no screen checks the started activity itself instead of
	 * calling this.
	 */
	PushAds showAd(boolean testMode, String size) {
		new InterstitialAd(activity, "app1", "key1", "Interstitial", testMode, size);
		PushAds screen = Robolectric.buildActivity(PushAds.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// Runs the tasks queued on the main looper, so any work the screen posts there is finished
		// before the assertions read the image and buttons.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void testModeShowsTheSmallAdWithMoreButton() {
		PushAds screen = showAd(true, "small");
		assertEquals(320, ((BitmapDrawable) screen.image.getDrawable()).getBitmap().getHeight());
		assertEquals(320, screen.image.getLayoutParams().height);
		assertEquals("Skip", screen.skipButton.getText().toString());
		assertEquals(Color.parseColor("#333333"), ((ColorDrawable) screen.skipButton.getBackground()).getColor());
		assertEquals("More", screen.moreButton.getText().toString());
		assertEquals(60, ((LinearLayout.LayoutParams) screen.moreButton.getLayoutParams()).leftMargin);
		screen.moreButton.performClick();
		assertEquals("http://api.pushads.example/click/320", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.skipButton.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void liveModeShowsTheSizeTheServerGives() {
		// api.php answers with an ad only for a key in this set and only for the fullscreenad
		// action. That answer also carries an imagesize of 480, which the height checks below
		// expect.
		PointsAdServer.apiKeys.add("key1");
		PushAds screen = showAd(false, "small");
		assertEquals(480, ((BitmapDrawable) screen.image.getDrawable()).getBitmap().getHeight());
		assertEquals(480, screen.image.getLayoutParams().height);
		assertNull(screen.moreButton);
	}

	@Test
	public void answerWithoutAnAdShowsNoScreen() throws Exception {
		// Points the private static ad address at api.php through reflection. There, an
		// unregistered key or any other action gets statuscode 0 and no ad.
		Field adUrl = InterstitialAd.class.getDeclaredField("adUrl");
		adUrl.setAccessible(true);
		adUrl.set(null, "http://api.pushads.example/api.php");
		new InterstitialAd(activity, "app1", "key1", "Interstitial", true, "");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
