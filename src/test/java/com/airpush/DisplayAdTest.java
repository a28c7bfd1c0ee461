package com.airpush;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.PointsAdServer;

public class DisplayAdTest extends StandInTest {
	final List<Object> answers = new ArrayList<>();
	final DisplayAdNotifier notifier = new DisplayAdNotifier() {
		public void getDisplayAdResponse(View view) {
			answers.add(view);
		}

		public void getDisplayAdResponseFailed(String error) {
			answers.add(error);
		}
	};

	@Test
	public void displayAdHandsOnTheAdImage() {
		DisplayAd ad = new DisplayAd(activity, notifier);
		ImageView view = (ImageView) answers.get(0);
		assertEquals(50, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
		assertTrue(ad.adUrl.startsWith("http://"));
		assertTrue(view.hasOnClickListeners());
	}

	@Test
	public void unreadableAdContentFails() {
		DisplayAd ad = new DisplayAd(activity, notifier);
		// HTML fails JSON parsing, and a JSON ad whose image URL gives no decodable bitmap fails
		// too. Neither calls the notifier, so answers still holds only the first view.
		assertFalse(ad.buildResponse("<html></html>"));
		assertFalse(ad.buildResponse("{\"image\":\"http://ads.points.example/img/none\",\"url\":\"http://x\"}"));
		// An unknown action path makes the fetch fail, and the failure text lands at index 1.
		ad.serverUrl = "http://ads.points.example/action/none?";
		new DisplayAdFetchTask(ad).loadAd();
		assertEquals("Network Error.", answers.get(1));
	}

	@Test
	public void bannerShowsTheAdTurning() {
		LinearLayout layout = new LinearLayout(activity);
		new AdView(activity, layout);
		// Idling runs the UI update that was posted to the main looper; before it runs, the layout
		// is still empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.getChildAt(0) instanceof ImageView);
		assertTrue(shadowOf(layout.getChildAt(0)).getAnimations().get(0) instanceof RotateYAnimation);
	}

	@Test
	public void adClickLaunchesOpensBrowserOrOpensTheWall() {
		DisplayAd ad = new DisplayAd(activity, notifier);
		View view = (View) answers.get(0);
		// Changing fields after the view exists shows that the click listener reads them from ad
		// at click time.
		ad.launchPackage = "com.example.game";
		installApp("com.example.game");
		view.performClick();
		assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getPackage());
		// An ad click that launches an installed app is reported with type 2.
		assertTrue(PointsAdServer.reports.contains(connect.deviceId + " com.example.game 2"));

		// With no launch package but a browser named, the ad URL opens in that browser.
		ad.launchPackage = "";
		ad.browserFlag = "com.android.browser";
		view.performClick();
		assertEquals(ad.adUrl, shadowOf(activity).getNextStartedActivity().getDataString());

		// With neither a package nor a browser, the click opens the offers wall on adUrl. An empty
		// keepOpen sets isFinshClose to "true", and "true" omits the extra.
		ad.browserFlag = "";
		ad.keepOpen = "";
		view.performClick();
		Intent wall = shadowOf(activity).getNextStartedActivity();
		assertEquals(ad.adUrl, wall.getStringExtra("URL"));
		assertEquals("true", wall.getStringExtra("isFinshClose"));
		ad.keepOpen = "true";
		view.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra("isFinshClose"));
		// With the app's meta-data removed, the wall intent's CLIENT_PACKAGE falls back to the
		// host package name.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
		view.performClick();
		assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra("CLIENT_PACKAGE"));
	}

	@Test
	public void exitDialogClosesAndBrowserOpensTheUrl() {
		SDKUtils utils = new SDKUtils(activity);
		installApp("com.android.browser");
		utils.openUrlByBrowser("com.android.browser", "http://ads.points.example/page/reader.html");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.browser", browser.getPackage());
		assertEquals("http://ads.points.example/page/reader.html", browser.getDataString());
		// An uninstalled package leaves the intent without a package.
		utils.openUrlByBrowser("org.example.none", "http://ads.points.example/");
		assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
		utils.showExitDialog();
		// Confirming the exit dialog finishes the activity.
		clickLatestDialog(BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
