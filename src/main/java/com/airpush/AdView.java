/*
 * Builds a banner that starts a DisplayAd fetch, with itself as listener, as soon as it is
 * constructed. When an ad view arrives, it is stored and an AdViewUiUpdater is posted to a
 * main-looper handler, so the layout change happens on the UI thread. updateResultsInUi then
 * replaces the layout's children with the ad and turns it in with a 500 ms RotateYAnimation from
 * -90 to 0, centred on the layout. A failure callback does nothing, so the layout keeps what it
 * showed before.
 */
package com.airpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

public class AdView implements DisplayAdNotifier
{
  final LinearLayout layout;
  final Handler handler = new Handler(Looper.getMainLooper());
  View adView;

  public AdView(Context paramContext, LinearLayout paramLinearLayout)
  {
    this.layout = paramLinearLayout;
    new DisplayAd(paramContext, this);
  }

  public void getDisplayAdResponse(View paramView)
  {
    this.adView = paramView;
    this.handler.post(new AdViewUiUpdater(this));
  }

  public void getDisplayAdResponseFailed(String paramString)
  {
  }

  void updateResultsInUi()
  {
    this.layout.removeAllViews();
    this.layout.addView(this.adView);
    // The pivot comes from the layout's current size, so a layout not yet measured gives width and
    // height 0 and a pivot at its corner.
    RotateYAnimation localRotateYAnimation = new RotateYAnimation(-90.0F, 0.0F, this.layout.getWidth() / 2.0F, this.layout.getHeight() / 2.0F, 0.0F, false);
    localRotateYAnimation.setDuration(500L);
    this.adView.startAnimation(localRotateYAnimation);
  }
}
