package com.airpush;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.PointsAdServer;

public class OffersWallTest extends StandInTest {
	static final String GAME_LINK = "load://com.example.game;http://app.points.example/apk/game.apk";

	Intent showOffers() {
		connect.showOffers();
		clickLatestDialog(BUTTON_POSITIVE);
		return shadowOf(activity).getNextStartedActivity();
	}

	static OffersWebView start(Intent intent) {
		return Robolectric.buildActivity(OffersWebView.class, intent).setup().get();
	}

	static ViewGroup screen(OffersWebView wall) {
		// The content frame's child 0 is the root LinearLayout passed to setContentView.
		return (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
	}

	static WebView webView(OffersWebView wall) {
		// Index 2 follows the button bar at 0 and the progress view at 1.
		return (WebView) screen(wall).getChildAt(2);
	}

	@Test
	public void showOffersOpensTheWallOnTheOffersPage() {
		Intent intent = showOffers();
		// The flag is cleared after the confirm, so a later showOffers can show its dialog again.
		assertFalse(AppConnect.dialogShowing);
		String url = "http://app.points.example/action/offers?" + connect.urlParams;
		assertEquals(url, intent.getStringExtra("URL"));
		assertEquals(url, shadowOf(webView(start(intent))).getLastLoadedUrl());
	}

	@Test
	public void offersPageShowsLoadingAndError() {
		OffersWebView wall = start(showOffers());
		WebView web = webView(wall);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Robolectric's WebView loads nothing, so the client callbacks are called directly:
		// started shows the progress view, finished hides it and an error clears loadSuccess.
		client.onPageStarted(web, wall.getIntent().getStringExtra("URL"), null);
		assertEquals(View.VISIBLE, wall.loadingView.getVisibility());
		client.onPageFinished(web, wall.getIntent().getStringExtra("URL"));
		assertEquals(View.GONE, wall.loadingView.getVisibility());
		client.onReceivedError(web, -2, "unreachable", "http://app.points.example/");
		assertFalse(wall.loadSuccess);
	}

	@Test
	public void loadLinkDownloadsUnlessThePackageIsInstalled() {
		Intent intent = showOffers();
		// Empty params, because the wall URL already carries its query.
		String page = new HttpRequester().fetchContent(intent.getStringExtra("URL"), "");
		Matcher link = Pattern.compile("load://[^\"]+").matcher(page);
		assertTrue(link.find());
		assertEquals(GAME_LINK, link.group());
		OffersWebView wall = start(intent);
		WebView web = webView(wall);
		// Not installed: the client consumes the link, loads the APK URL in the page and starts no
		// activity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GAME_LINK));
		assertEquals("http://app.points.example/apk/game.apk", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(wall).getNextStartedActivity());

		// Once installed, the same link starts the game and reports type 1 to the server.
		installApp("com.example.game");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GAME_LINK));
		assertEquals("com.example.game", shadowOf(wall).getNextStartedActivity().getPackage());
		assertTrue(PointsAdServer.reports.contains(connect.deviceId + " com.example.game 1"));
	}

	static void startDownload(OffersWebView wall) {
		WebView web = webView(wall);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GAME_LINK);
		// Simulates the WebView passing the loaded APK URL to the download listener, which leads
		// to getDownload's prompt.
		shadowOf(web).getDownloadListener().onDownloadStart(shadowOf(web).getLastLoadedUrl(), "", "", "", 0);
	}

	@Test
	public void downloadedApkIsOfferedForInstall() throws Exception {
		OffersWebView wall = start(showOffers());
		startDownload(wall);
		// The first confirm starts the download, which runs inline; the second confirms the
		// install.
		clickLatestDialog(BUTTON_POSITIVE);
		assertEquals("stand-in package game.apk", new String(Files.readAllBytes(wall.downloadFile.toPath()), "UTF-8"));
		clickLatestDialog(BUTTON_POSITIVE);
		Intent install = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent views the downloaded file by its file URI.
		assertEquals(Uri.fromFile(wall.downloadFile), install.getData());
		assertEquals("game.apk", wall.downloadTask.downloadedFile.fileName);
	}

	@Test
	public void isFinshCloseDecidesWhetherTheWallCloses() {
		Intent intent = showOffers();
		// With the intent showOffers produces, confirming the download closes the wall.
		OffersWebView closing = start(intent);
		startDownload(closing);
		clickLatestDialog(BUTTON_POSITIVE);
		assertTrue(closing.isFinishing());

		// With "false", cancelling the download leaves no DownloadTask and keeps the wall open.
		OffersWebView staying = start(intent.putExtra("isFinshClose", "false"));
		startDownload(staying);
		clickLatestDialog(BUTTON_NEGATIVE);
		assertNull(staying.downloadTask);
		assertFalse(staying.isFinishing());
	}

	@Test
	public void noticePromptOpensTheNotifiedPage() {
		String urlPath = "http://app.points.example/action/offers?down_type=1&";
		// UrlPath without ACTIVITY_FLAG puts the wall in prompt mode.
		OffersWebView notice = start(new Intent(activity, OffersWebView.class)
				.putExtra("UrlPath", urlPath).putExtra("Notify_Url_Params", connect.urlParams));
		// Seeds a preference so the test can see the accept clear the file.
		notice.preferencesEditor.putString("notice", "1").commit();
		clickLatestDialog(BUTTON_POSITIVE);
		assertTrue(notice.isFinishing());
		// Accepting finishes the prompt, sets state 2 and starts another wall that loads UrlPath
		// plus the notice params.
		assertEquals(2, notice.notifyState.state);
		assertTrue(notice.getSharedPreferences("offers_preferences", 0).getAll().isEmpty());
		OffersWebView page = start(shadowOf(notice).getNextStartedActivity());
		assertEquals(urlPath + connect.urlParams, shadowOf(webView(page)).getLastLoadedUrl());
	}

	@Test
	public void closeAndResetButtonsCloseTheWall() {
		OffersWebView wall = start(showOffers());
		// Seeds a setting so the test can see the reset clear it; the bar's child 1 is reset and
		// child 0 is close.
		wall.settingsEditor.putString("setting", "1").commit();
		((ViewGroup) screen(wall).getChildAt(0)).getChildAt(1).performClick();
		assertTrue(wall.isFinishing());
		assertEquals(2, wall.controller.command);
		assertTrue(wall.getSharedPreferences("offers_settings", 0).getAll().isEmpty());

		OffersWebView other = start(wall.getIntent());
		((ViewGroup) screen(other).getChildAt(0)).getChildAt(0).performClick();
		// Close marks the wall closed before finishing it.
		assertTrue(other.isClosed);
		assertTrue(other.isFinishing());
	}

	@Test
	public void installedAppsListStartsTheChosenApp() {
		// Installed before the wall starts, because the app list is queried in onCreate; it is
		// then the only launcher entry, so the list has one row.
		installApp("com.example.reader");
		OffersWebView wall = start(showOffers());
		ListView list = (ListView) screen(wall).getChildAt(3);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the row starts that app's Main component, as registered by installApp.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(new ComponentName("com.example.reader", "com.example.reader.Main"),
				shadowOf(wall).getNextStartedActivity().getComponent());
	}
}
