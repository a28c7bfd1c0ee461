/*
 * Cancel button of the download dialog: dismisses it, drops the pending downloadTask and finishes
 * when isFinishClose is "true".
 */
package com.airpush;

import android.content.DialogInterface;

class OffersDismissListener implements DialogInterface.OnClickListener {
	final OffersWebView offersView;

	OffersDismissListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		offersView.downloadTask = null;
		if (offersView.isFinishClose != null
				&& "true".equals(offersView.isFinishClose)) {
			offersView.finish();
		}

	}

}
