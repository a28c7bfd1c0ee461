package com.airpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.PointsAdServer;

/** Starts the server stand-in and an app's activity; AsyncTasks run on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	@Rule
	public final TestName name = new TestName();
	protected Activity activity;
	protected AppConnect connect;

	@Before
	public void startApp() throws Exception {
		PointsAdServer.start();
		// This must precede getInstance so the ConnectTask finishes before setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(Activity.class);
		// Set before getInstance, because AppConnect reads ANDROID_ID only in its constructor.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, name.getMethodName());
		connect = AppConnect.getInstance(activity, "user1");
	}

	protected void installApp(String packageName) {
		// For example, "com.example.game" registers the launcher activity "com.example.game.Main".
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = activity.getPackageManager();
		shadowOf(packageManager).addActivityIfNotPresent(main);
		shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
	}

	protected static void clickLatestDialog(int button) {
		// Idling first lets a posted dialog appear; idling after the click runs the work it posts,
		// such as finishing or starting an activity.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
