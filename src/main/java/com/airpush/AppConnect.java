/*
 * Holds the points-wall client state, read once from the host app's manifest meta-data and the
 * device's ANDROID_ID, and runs AsyncTasks against the points server for connect, balance, spend,
 * award, user info and install reports. getInstance always builds a fresh instance and starts a
 * ConnectTask. getInstanceNoConnect returns that instance, or builds one without connecting, so
 * DisplayAd shares its urlParams. Each points call stores its amount and listener in fields before
 * it starts its task, and the handle*Response methods turn the server's JSON into a callback on
 * that listener.
 */
package com.airpush;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConnect
{
  /**
   * One shared requester for the whole process; package_receiver uses it from a background thread.
   */
  static HttpRequester connectionManager = new HttpRequester();
  /**
   * Static and overwritten by every getPoints, spendPoints and awardPoints call, so when calls
   * overlap every later answer goes to the listener of the most recent call.
   */
  static UpdatePointsNotifier pointsNotifier;
  static String connectAction = "connect?";
  static String userIdParam = "user_id";
  static String shortcutResponse;
  static String userInfo;
  /**
   * While true, showOffers returns without showing a dialog; the tests see it false again after
   * the dialog's confirm button.
   */
  static boolean dialogShowing = false;
  private static AppConnect instance;
  Context context;
  String appId;
  String deviceId;
  String clientPackage;
  String urlParams;
  int pointsToSpend;
  int pointsToAward;

  private AppConnect(Context paramContext)
  {
    this.context = paramContext;
    Bundle localBundle = null;
    try
    {
      localBundle = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    // metaData is null when the manifest declares no meta-data or the package lookup fails, and
    // the empty Bundle lets the getString defaults apply.
    if (localBundle == null)
      localBundle = new Bundle();
    this.appId = localBundle.getString("APP_ID", "");
    this.clientPackage = localBundle.getString("CLIENT_PACKAGE", "");
    // An absent or empty CLIENT_PACKAGE falls back to the host's own package name.
    if ("".equals(this.clientPackage))
      this.clientPackage = paramContext.getPackageName();
    this.deviceId = Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    // For example, APP_ID "a1" and ANDROID_ID "d9" give "app_id=a1&udid=d9"; every request URL
    // built here and in DisplayAd appends this string.
    this.urlParams = "app_id=" + this.appId + "&udid=" + this.deviceId;
  }

  public static AppConnect getInstance(Context paramContext, String paramString)
  {
    // Replaces any earlier instance unconditionally, so each call connects again, and later
    // getInstanceNoConnect calls return this one.
    instance = new AppConnect(paramContext);
    new ConnectTask(instance, paramString).execute();
    return instance;
  }

  static AppConnect getInstanceNoConnect(Context paramContext)
  {
    if (instance == null)
      instance = new AppConnect(paramContext);
    return instance;
  }

  public void getPoints(UpdatePointsNotifier paramUpdatePointsNotifier)
  {
    pointsNotifier = paramUpdatePointsNotifier;
    new GetPointsTask(this).execute();
  }

  public void spendPoints(int paramInt, UpdatePointsNotifier paramUpdatePointsNotifier)
  {
    // The task reads the amount from this field rather than from an argument.
    this.pointsToSpend = paramInt;
    pointsNotifier = paramUpdatePointsNotifier;
    new SpendPointsTask(this).execute();
  }

  public void awardPoints(int paramInt, UpdatePointsNotifier paramUpdatePointsNotifier)
  {
    this.pointsToAward = paramInt;
    pointsNotifier = paramUpdatePointsNotifier;
    new AwardPointsTask(this).execute();
  }

  public void setUserInfo(String paramString)
  {
    userInfo = paramString;
    new UserInfoTask(this).execute();
  }

  public void showOffers()
  {
    if (dialogShowing)
      return;
    dialogShowing = true;
    new AlertDialog.Builder(this.context).setMessage("打开积分墙?")
        .setPositiveButton("确定", new OpenOffersDialogListener(this, "http://app.points.example/action/offers?" + this.urlParams))
        .setNegativeButton("取消", new DialogDismissListener(this)).show();
  }

  String toMD5(byte[] paramArrayOfByte)
  {
    try
    {
      // The %032x pad restores leading zeros that BigInteger drops; a digest whose first byte is
      // 0x0a prints as "0a…", not "a…". Any failure yields "".
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(paramArrayOfByte)));
    }
    catch (Exception localException)
    {
      return "";
    }
  }

  // the server's answer, or null unless it says success
  private static JSONObject successResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // optBoolean gives false when "success" is missing or not a boolean, so {"points":3} counts
      // as a failure.
      return localJSONObject.optBoolean("success") ? localJSONObject : null;
    }
    catch (JSONException localJSONException)
    {
      return null;
    }
  }

  boolean handleConnectResponse(String paramString)
  {
    return successResponse(paramString) != null;
  }

  private boolean handlePointsResponse(String paramString)
  {
    JSONObject localJSONObject = successResponse(paramString);
    // A failure returns false without touching the listener, which leaves reporting the failure to
    // the caller.
    if (localJSONObject == null)
      return false;
    // For {"success":true,"currency":"金币","points":7} this calls getUpdatePoints("金币", 7); a
    // missing field becomes "" or 0.
    pointsNotifier.getUpdatePoints(localJSONObject.optString("currency"), localJSONObject.optInt("points"));
    return true;
  }

  boolean handleGetPointsResponse(String paramString)
  {
    return handlePointsResponse(paramString);
  }

  boolean handleSpendPointsResponse(String paramString)
  {
    return handlePointsResponse(paramString);
  }

  boolean handleAwardPointsResponse(String paramString)
  {
    return handlePointsResponse(paramString);
  }

  /**
   * Sends a report and discards the reply. For example, package "com.example.game" with type 2
   * appends "&package=com.example.game&type=2" to urlParams; the tests see type 2 for an ad click
   * and type 1 for a launch from the wall.
   */
  void package_receiver(final String paramString, final int paramInt)
  {
    new AsyncTask<Void, Void, String>()
    {
      protected String doInBackground(Void... paramArrayOfVoid)
      {
        return AppConnect.connectionManager.fetchContent("http://app.points.example/action/receiver?", AppConnect.this.urlParams + "&package=" + paramString + "&type=" + paramInt);
      }
    }.execute();
  }
}
