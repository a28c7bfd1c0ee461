/*
 * Dialog button handler that sets the notify state to 2, clears and commits the offers view's
 * saved preferences, then closes the dialog and the activity.
 */
package com.airpush;

import android.content.DialogInterface;

class ClearPrefsListener implements DialogInterface.OnClickListener {
	final OffersWebView offersView;

	ClearPrefsListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	public void onClick(DialogInterface dialog, int id) {
		offersView.notifyState.setState(2);
		offersView.preferencesEditor.clear();
		offersView.preferencesEditor.commit();
		// 退出时删除掉之前的所有记录。
		dialog.cancel();
		offersView.finish();
	}

}
