/*
 * Dialog button handler whose only effect is clearing AppConnect's static dialogShowing flag.
 */
package com.airpush;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final AppConnect connect;

  DialogDismissListener(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppConnect.dialogShowing = false;
  }
}
