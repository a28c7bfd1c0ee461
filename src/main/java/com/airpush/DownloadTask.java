/*
 * Downloads an APK from the first execute argument into the wall's downloadFile, replacing any
 * earlier copy. Back on the UI thread, it either shows a failure toast or asks whether to install,
 * and InstallApkListener acts on the confirmation. The wall's downloadFile and apkFileName must be
 * set before execute, which getDownload does. The download uses the execute argument, not the url
 * field.
 */
package com.airpush;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class DownloadTask extends AsyncTask<String, Void, Boolean> {
	static boolean installStarted = false;
	final OffersWebView offersView;
	final String downloadInfo;
	final String url;
	DownloadedFile downloadedFile;

	DownloadTask(OffersWebView offersView, String downloadInfo, String url) {
		this.offersView = offersView;
		this.downloadInfo = downloadInfo;
		this.url = url;
	}

	void setDownloadedFile(DownloadedFile downloadedFile) {
		this.downloadedFile = downloadedFile;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			// Any failure, including a bad URL, an I/O error or a missing downloadFile, is caught
			// and reported as false.
			Files.copy(in, offersView.downloadFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		if (!done) {
			Toast.makeText(offersView, "下载失败,请稍后再试.", Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(offersView).setMessage(offersView.apkFileName + " 下载完成,是否安装?")
				.setPositiveButton("安装", new InstallApkListener(offersView))
				.setNegativeButton("取消", null).show();
	}
}
