/*
 * Background task that fetches ad content from the display ad's serverUrl and urlParams and passes
 * it to buildResponse, returning whether the ad was built. Missing or empty content reports
 * "Network Error." to the ad listener, and content that fails to build reports "Ad content has
 * error."; both callbacks run on the worker thread.
 */
package com.airpush;

import android.os.AsyncTask;

class DisplayAdFetchTask extends AsyncTask<Void, Void, Boolean> {
	final DisplayAd displayAd;

	DisplayAdFetchTask(DisplayAd displayAd) {
		this.displayAd=displayAd;
	}

	protected Boolean loadAd(Void... params) {
		String content = displayAd.requester.fetchContent(displayAd.serverUrl,
				displayAd.urlParams);
		boolean loaded = false;
		if (content != null && content.length() != 0) {
			loaded = displayAd.buildResponse(content);
			if (!loaded) {
				displayAd.adListener.getDisplayAdResponseFailed("Ad content has error.");
			}
		} else {
			displayAd.adListener.getDisplayAdResponseFailed("Network Error.");
		}
		return loaded;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadAd(params);
	}
}
