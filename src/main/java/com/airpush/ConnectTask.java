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
    String str1 = "http://app.points.example/action/" + AppConnect.connectAction;
    String str2 = this.connect.urlParams + "&" + AppConnect.userIdParam + "=" + this.userId;
    // request signature: MD5 of salt, device id, app id and user id
    String str3 = ("owner@mail.example" + this.connect.deviceId + this.connect.appId + this.userId).toLowerCase();
    String str4 = str2 + "&x=" + this.connect.toMD5(str3.getBytes()).toLowerCase();
    String str5 = AppConnect.connectionManager.fetchContent(str1, str4);
    if ((str5 != null) && (!str5.equals("")) && (str5.equals("shortcut")))
      AppConnect.shortcutResponse = str5;
    boolean bool = false;
    if (str5 != null)
      bool = this.connect.handleConnectResponse(str5);
    return Boolean.valueOf(bool);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return connectInBackground(paramArrayOfVoid);
  }
}
