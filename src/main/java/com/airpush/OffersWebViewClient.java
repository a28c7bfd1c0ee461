package com.airpush;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OffersWebViewClient extends WebViewClient
{
  final OffersWebView webView;

  OffersWebViewClient(OffersWebView paramOffersWebView)
  {
    this.webView = paramOffersWebView;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    this.webView.loadingView.setVisibility(View.GONE);
    super.onPageFinished(paramWebView, paramString);
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    this.webView.loadingView.setVisibility(View.VISIBLE);
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }

  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    paramWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // The error page comes from a literal string with an empty base URL, so showing it needs no
    // network.
    paramWebView.loadDataWithBaseURL("", "<html><body bgcolor=\"000000\" align=\"center\"><br/><font color=\"ffffff\">网络链接失败，请检查网络。</font><br/></body></html>", "text/html", "utf-8", "");
    this.webView.loadSuccess = false;
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }

  // "load://<package>[;<download url>]": launch the installed app, otherwise open the download url
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Every URL, handled here or not, is recorded as currentUrl.
    this.webView.currentUrl = paramString;
    if (paramString.startsWith("load://"))
    {
      String packageName;
      if (paramString.contains(";http://"))
      {
        packageName = paramString.substring("load://".length(), paramString.indexOf(";"));
        this.webView.downloadUrl = paramString.substring(1 + paramString.indexOf(";"));
      }
      else
      {
        packageName = paramString.substring("load://".length());
      }
      if (!"".equals(packageName))
      {
        PackageManager localPackageManager = this.webView.getPackageManager();
        Intent localIntent = null;
        try
        {
          // This yields null when the package has no launchable activity; any exception is ignored
          // and also leaves the intent null.
          localIntent = localPackageManager.getLaunchIntentForPackage(packageName);
        }
        catch (Exception localException)
        {
        }
        if (localIntent != null)
        {
          this.webView.startActivity(localIntent);
          // The launch is reported to AppConnect with the package name and code 1.
          AppConnect.getInstanceNoConnect(this.webView).package_receiver(packageName, 1);
          return true;
        }
        // With no launchable app, downloadUrl is loaded; it keeps its earlier value when this link
        // carried no download part.
        paramWebView.loadUrl(this.webView.downloadUrl);
        return true;
      }
    }
    return false;
  }
}
