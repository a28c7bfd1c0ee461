/*
 * Background task that performs the connect call for one user. It builds the action URL, appends
 * the user id and a signature to the base parameters, sends the request, and hands any response to
 * handleConnectResponse, whose result becomes the task's result.
 */
package com.airpush;

import android.os.AsyncTask;

class ConnectTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;
  private String userId = "";

  public ConnectTask(AppConnect paramAppConnect, String paramString)
  {
    this.connect = paramAppConnect;
    this.userId = paramString;
  }

  protected Boolean connectInBackground(Void[] paramArrayOfVoid)
  {
    String url = "http://app.points.example/action/" + AppConnect.connectAction;
    String params = this.connect.urlParams + "&" + AppConnect.userIdParam + "=" + this.userId;
    // request signature: MD5 of salt, device id, app id and user id
    String signatureSource = ("owner@mail.example" + this.connect.deviceId + this.connect.appId + this.userId).toLowerCase();
    // The signature travels as parameter x; its source is lowercased before hashing and the hex
    // digest is lowercased again, so the server must compute it the same way.
    String signedParams = params + "&x=" + this.connect.toMD5(signatureSource.getBytes()).toLowerCase();
    String response = AppConnect.connectionManager.fetchContent(url, signedParams);
    // A response of exactly "shortcut" is also kept in AppConnect.shortcutResponse before being
    // handled like any other.
    if ((response != null) && (!response.equals("")) && (response.equals("shortcut")))
      AppConnect.shortcutResponse = response;
    boolean connected = false;
    if (response != null)
      connected = this.connect.handleConnectResponse(response);
    return Boolean.valueOf(connected);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return connectInBackground(paramArrayOfVoid);
  }
}
