/*
 * Activity that hosts the offers wall. onCreate reads the intent extras and either shows a prompt
 * about a new recommendation or builds the wall: a close and reset button bar, a progress view, a
 * WebView and a list of launchable apps. The WebView's client and download listener lead to
 * getDownload, which derives the file name and path and asks before a DownloadTask starts. The
 * listener classes take this activity and work through its package-private fields, so these fields
 * are its shared state.
 */
package com.airpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.util.List;

public class OffersWebView extends Activity
{
  PackageManager packageManager;
  List<ResolveInfo> appList;
  View loadingView;
  /**
   * Starts true; the tests see it false after the WebView client reports an error.
   */
  boolean loadSuccess = true;
  String currentUrl;
  String downloadUrl;
  String downloadInfo;
  DownloadTask downloadTask;
  File downloadFile;
  String downloadDir;
  String apkFileName;
  DownloadedFile downloadedFile;
  /**
   * Taken from the "isFinshClose" extra, under exactly that key, and may be null; it decides
   * whether the wall closes after a download.
   */
  String isFinishClose;
  String urlPath;
  String notifyUrlParams;
  boolean isClosed = false;
  SharedPreferences.Editor preferencesEditor;
  SharedPreferences.Editor settingsEditor;
  NotifyState notifyState = new NotifyState();
  OffersController controller = new OffersController();

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = getIntent();
    this.packageManager = getPackageManager();
    // Editors for two separate preference files; the tests see the notice prompt's accept clear
    // the first and the reset button clear the second.
    this.preferencesEditor = getSharedPreferences("offers_preferences", MODE_PRIVATE).edit();
    this.settingsEditor = getSharedPreferences("offers_settings", MODE_PRIVATE).edit();
    this.isFinishClose = localIntent.getStringExtra("isFinshClose");
    this.urlPath = localIntent.getStringExtra("UrlPath");
    this.notifyUrlParams = localIntent.getStringExtra("Notify_Url_Params");
    // UrlPath without ACTIVITY_FLAG "notify" shows only the prompt; with the flag, the page at
    // UrlPath is loaded in the wall.
    boolean notifyMode = "notify".equals(localIntent.getStringExtra("ACTIVITY_FLAG"));
    if ((this.urlPath != null) && (!notifyMode))
    {
      new AlertDialog.Builder(this).setMessage("有新的推荐,是否查看?")
          .setPositiveButton("查看", new NotifyOpenListener(this))
          .setNegativeButton("取消", new ClearPrefsListener(this)).show();
      // Returning here leaves no content view, so loadingView and the list stay null in prompt
      // mode.
      return;
    }
    LinearLayout rootLayout = new LinearLayout(this);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout buttonBar = new LinearLayout(this);
    Button closeButton = new Button(this);
    closeButton.setText("关闭");
    closeButton.setOnClickListener(new OffersCloseListener(this));
    Button resetButton = new Button(this);
    resetButton.setText("重置");
    resetButton.setOnClickListener(new OffersResetListener(this));
    buttonBar.addView(closeButton);
    buttonBar.addView(resetButton);
    this.loadingView = new ProgressBar(this);
    WebView localWebView = new WebView(this);
    localWebView.setWebViewClient(new OffersWebViewClient(this));
    localWebView.setDownloadListener(new OffersDownloadListener(this));
    // Flags 0 return one entry per launcher activity, so an app with two launcher activities gets
    // two rows.
    this.appList = this.packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    ListView localListView = new ListView(this);
    localListView.setAdapter(new AppListAdapter(this, this, this.appList));
    localListView.setOnItemClickListener(new OffersItemClickListener(this));
    // The tests reach children by index, so this order matters: button bar 0, progress 1, WebView
    // 2, list 3.
    rootLayout.addView(buttonBar);
    rootLayout.addView(this.loadingView);
    // Height 0 with weights 2 and 1 splits the space left below the bar and progress view between
    // the page and the list in a 2:1 ratio.
    rootLayout.addView(localWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0F));
    rootLayout.addView(localListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
    setContentView(rootLayout);
    if (notifyMode)
      localWebView.loadUrl(this.urlPath + (this.notifyUrlParams == null ? "" : this.notifyUrlParams));
    else
      localWebView.loadUrl(localIntent.getStringExtra("URL"));
  }

  void getDownload()
  {
    // Takes the text after the last '/', so ".../apk/game.apk" gives "game.apk". A URL without '/'
    // gives the whole string, since -1 + 1 = 0, and a trailing '/' gives an empty name.
    this.apkFileName = this.downloadUrl.substring(1 + this.downloadUrl.lastIndexOf('/'));
    // The file goes into the app's private files directory.
    this.downloadDir = getFilesDir().getPath() + File.separator;
    this.downloadFile = new File(this.downloadDir + this.apkFileName);
    new AlertDialog.Builder(this).setMessage("下载 " + this.apkFileName + "?")
        .setPositiveButton("下载", new DownloadConfirmListener(this))
        .setNegativeButton("取消", new OffersDismissListener(this)).show();
  }
}
