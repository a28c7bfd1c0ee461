/*
 * Confirm button of the download dialog: shows a wait toast, deletes any existing downloadFile,
 * starts the shared downloadTask on downloadUrl, and finishes the activity when isFinishClose is
 * "true".
 */
package com.airpush;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final OffersWebView offersView;

	DownloadConfirmListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	public void onClick(DialogInterface dialog, int id) {
		Toast.makeText(offersView, "正在准备下载,请稍候...",
				Toast.LENGTH_SHORT).show();
		offersView.downloadFile.delete();
		offersView.downloadTask.execute(new String[] { offersView.downloadUrl });
		if (offersView.isFinishClose != null
				&& "true".equals(offersView.isFinishClose)) {
			offersView.finish();
		}
	}

}
