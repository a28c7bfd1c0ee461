/*
 * Dialog button that reopens OffersWebView in notify mode on urlPath, forwarding notifyUrlParams
 * only when the path contains "down_type". After starting it, this activity sets its notify state
 * to 2, clears and commits its preferences, cancels the dialog and finishes.
 */
package com.airpush;

import android.content.DialogInterface;
import android.content.Intent;

class NotifyOpenListener implements DialogInterface.OnClickListener {
	final OffersWebView offersView;

	NotifyOpenListener(OffersWebView offersView) {
		this.offersView = offersView;
	}

	public void onClick(DialogInterface dialog, int id) {

		Intent intent = new Intent();
		intent.setClass(offersView, OffersWebView.class);
		intent.putExtra("UrlPath", offersView.urlPath);
		intent.putExtra("isFinshClose", "true");
		intent.putExtra("ACTIVITY_FLAG", "notify");
		intent.putExtra("offers_webview_tag", "OffersWebView");
		if (offersView.urlPath.contains("down_type")) {
			intent.putExtra("Notify_Url_Params", offersView.notifyUrlParams);
		}
		offersView.startActivity(intent);
		offersView.notifyState.setState(2);
		offersView.preferencesEditor.clear();
		offersView.preferencesEditor.commit();
		// 退出时删除掉之前的所有记录。
		dialog.cancel();
		offersView.finish();

	}

}
