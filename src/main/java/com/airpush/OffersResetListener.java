/*
 * Reset button handler: closes the offers screen, sets the shared closed flag and clears the
 * running and loaded flags, wipes both preference stores, and sends command 2 to the controller.
 */
package com.airpush;

import android.view.View;

class OffersResetListener
  implements View.OnClickListener
{
  final OffersWebView webView;

  OffersResetListener(OffersWebView paramOffersWebView)
  {
    this.webView = paramOffersWebView;
  }

  public void onClick(View paramView)
  {
    this.webView.finish();
    CloseStatus.closed = true;
    this.webView.isClosed = true;
    TaskStatus.running = false;
    LoadStatus.loaded = false;
    // Each clear is followed by commit, because the cleared values are not written until commit is
    // called.
    this.webView.preferencesEditor.clear();
    this.webView.preferencesEditor.commit();
    this.webView.settingsEditor.clear();
    this.webView.settingsEditor.commit();
    this.webView.controller.sendCommand(2);
    this.webView.finish();
  }
}
