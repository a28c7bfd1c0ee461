/*
 * Close button handler that finishes the offers screen and marks it closed both in the shared
 * CloseStatus flag and in the view's own isClosed field.
 */
package com.airpush;

import android.view.View;

class OffersCloseListener
  implements View.OnClickListener
{
  final OffersWebView webView;

  OffersCloseListener(OffersWebView paramOffersWebView)
  {
    this.webView = paramOffersWebView;
  }

  public void onClick(View paramView)
  {
    this.webView.finish();
    CloseStatus.closed = true;
    this.webView.isClosed = true;
    this.webView.finish();
  }
}
