/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by SDKUtils,
 * closing that screen.
 */
package com.airpush;

import android.content.DialogInterface;

class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final SDKUtils utils;

  ExitDialogListener(SDKUtils paramSDKUtils)
  {
    this.utils = paramSDKUtils;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.utils.activity.finish();
  }
}
