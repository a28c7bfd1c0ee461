/*
 * WebView download hook that builds a new DownloadTask from the view's downloadInfo and
 * downloadUrl on every download start, because an AsyncTask instance can be executed only once,
 * then calls getDownload.
 */
package com.airpush;

import android.webkit.DownloadListener;

class OffersDownloadListener implements DownloadListener {
	final OffersWebView offersView;

	OffersDownloadListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype,
			long contentLength) {
		offersView.downloadTask = new DownloadTask(offersView,
				offersView.downloadInfo,
				offersView.downloadUrl);
		offersView.getDownload();
	}

}
