/*
 * Runnable that, when run, makes the held AdView refresh its results in the UI.
 */
package com.airpush;

class AdViewUiUpdater
  implements Runnable
{
  final AdView adView;

  AdViewUiUpdater(AdView paramAdView)
  {
    this.adView = paramAdView;
  }

  public void run()
  {
    this.adView.updateResultsInUi();
  }
}
