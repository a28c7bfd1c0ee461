/*
 * The callback pair through which a display ad is delivered as a view, or as failure text such as
 * "Network Error.".
 */
package com.airpush;

import android.view.View;

public interface DisplayAdNotifier
{
  public abstract void getDisplayAdResponse(View adView);

  public abstract void getDisplayAdResponseFailed(String error);
}
