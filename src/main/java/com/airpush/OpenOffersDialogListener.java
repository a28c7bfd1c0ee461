/*
 * Dialog button handler that opens the OffersWebView activity on the stored URL, passing the
 * client package and fixed extras, and then clears the shared dialogShowing flag.
 */
package com.airpush;

import android.content.DialogInterface;
import android.content.Intent;

class OpenOffersDialogListener
  implements DialogInterface.OnClickListener
{
  final AppConnect connect;
  final String url;

  OpenOffersDialogListener(AppConnect paramAppConnect, String paramString)
  {
    this.connect = paramAppConnect;
    this.url = paramString;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(this.connect.context, OffersWebView.class);
    localIntent.putExtra("URL", this.url);
    localIntent.putExtra("isFinshClose", "true");
    localIntent.putExtra("CLIENT_PACKAGE", this.connect.clientPackage);
    localIntent.putExtra("offers_webview_tag", "OffersWebView");
    // The activity is started from AppConnect's context, not from the dialog.
    this.connect.context.startActivity(localIntent);
    AppConnect.dialogShowing = false;
  }
}
