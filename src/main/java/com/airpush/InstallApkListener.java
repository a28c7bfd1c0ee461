/*
 * Install button of the download dialog: sets DownloadTask.installStarted and opens the package
 * installer on downloadDir plus apkFileName. It records that file as a DownloadedFile on both the
 * view and downloadTask, then finishes when isFinishClose is "true".
 */
package com.airpush;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallApkListener implements DialogInterface.OnClickListener {
	final OffersWebView offersView;

	InstallApkListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	public void onClick(DialogInterface dialog, int id) {
		DownloadTask.installStarted = true;
		Intent installIntent = new Intent();
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setDataAndType(
				Uri.fromFile(new File(offersView.downloadDir + offersView.apkFileName)),
				"application/vnd.android.package-archive");
		offersView.startActivity(installIntent);
		offersView.downloadedFile = new DownloadedFile(offersView.apkFileName);
		offersView.downloadTask.setDownloadedFile(offersView.downloadedFile);
		if (offersView.isFinishClose != null
				&& "true".equals(offersView.isFinishClose)) {
			offersView.finish();
		}
	}

}
