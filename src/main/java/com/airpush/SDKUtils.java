/*
 * Helpers bound to one activity: opening a URL in a named app when that app is installed, and an
 * exit confirmation whose confirm button ExitDialogListener handles. The tests see the activity
 * finishing after the confirm.
 */
package com.airpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SDKUtils
{
  Activity activity;

  public SDKUtils(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void openUrlByBrowser(String packageName, String url)
  {
    Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try
    {
      // getPackageInfo throws for an absent package, so the intent then names no package and any
      // matching app may handle it; "org.example.none" leaves getPackage() null.
      this.activity.getPackageManager().getPackageInfo(packageName, 0);
      localIntent.setPackage(packageName);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    this.activity.startActivity(localIntent);
  }

  public void showExitDialog()
  {
    new AlertDialog.Builder(this.activity).setMessage("确定要退出吗?")
        .setPositiveButton("退出", new ExitDialogListener(this))
        .setNegativeButton("取消", null).show();
  }
}
