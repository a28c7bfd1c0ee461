/*
 * Handles a tap on a display ad by choosing one of three destinations. It first resolves the
 * client package name, preferring a non-empty CLIENT_PACKAGE meta-data value over the app's own
 * package name. If the ad names a package that has a launch intent, that app is started and the
 * launch is reported to AppConnect. Otherwise the ad URL opens through SDKUtils with the browser
 * flag, or in OffersWebView.
 */
package com.airpush;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

class DisplayAdClickListener implements View.OnClickListener {
	final DisplayAd displayAd;

	DisplayAdClickListener(DisplayAd displayAd) {
		this.displayAd = displayAd;
	}

	@Override
	public void onClick(View v) {
		boolean canOpenUrl = true;
		String CLIENT_PACKAGE = "";
		PackageManager p = displayAd.context.getPackageManager();
		try {
			ApplicationInfo a = p.getApplicationInfo(
					displayAd.context.getPackageName(),
					PackageManager.GET_META_DATA);
			CLIENT_PACKAGE = displayAd.context.getPackageName();
			String metaValue = a.metaData == null ? null : a.metaData
					.getString("CLIENT_PACKAGE");
			if (metaValue != null && !metaValue.equals("")) {
				CLIENT_PACKAGE = metaValue;
			}
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		// A null or empty launchPackage, or a package with no launch intent, leaves canOpenUrl
		// true, so the URL path below runs instead.
		if (displayAd.launchPackage != null
				&& !"".equals(displayAd.launchPackage)) {
			PackageManager pm = displayAd.context.getPackageManager();
			Intent i = null;
			try {
				i = pm.getLaunchIntentForPackage(displayAd.launchPackage);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (i != null) {
				canOpenUrl = false;
				displayAd.context.startActivity(i);
				AppConnect.getInstanceNoConnect(
						displayAd.context)
						.package_receiver(
								displayAd.launchPackage, 2);
			}
		}
		if (canOpenUrl) {
			if (displayAd.browserFlag != null
					&& !"".equals(displayAd.browserFlag)) {
				SDKUtils sd = new SDKUtils(
						(Activity) displayAd.context);
				sd.openUrlByBrowser(
						displayAd.browserFlag,
						displayAd.adUrl);
			} else {
				Intent intent = new Intent(
						displayAd.context, OffersWebView.class);
				intent.putExtra("URL", displayAd.adUrl);
				intent.putExtra("CLIENT_PACKAGE", CLIENT_PACKAGE);
				intent.putExtra("offers_webview_tag",
						"OffersWebView");
				// A keepOpen that is null, blank or "false" asks the web view to close when
				// finished. Any other value, such as "true", leaves the extra unset.
				if (displayAd.keepOpen == null
						|| "".equals(displayAd.keepOpen.trim())
						|| displayAd.keepOpen.equals("false")) {
					intent.putExtra("isFinshClose", "true");
				}
				displayAd.context.startActivity(intent);
			}
		}
	}

}
