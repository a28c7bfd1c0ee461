package com.airpush;

import android.view.View;

public interface DisplayAdNotifier
{
  public abstract void getDisplayAdResponse(View paramView);

  public abstract void getDisplayAdResponseFailed(String paramString);
}
