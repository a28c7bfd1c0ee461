/*
 * Background task that fetches the account's point information using only AppConnect's base
 * parameters and passes the reply to handleGetPointsResponse.
 */
package com.airpush;

import android.os.AsyncTask;

class GetPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  GetPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean getPointsInBackground(Void[] paramArrayOfVoid)
  {
    String response = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/getinfo?", this.connect.urlParams);
    boolean updated = false;
    if (response != null)
      updated = this.connect.handleGetPointsResponse(response);
    // A null reply and a rejected one both lead to the failure callback with a fixed message; the
    // returned value mirrors the same outcome.
    if (!updated)
      AppConnect.pointsNotifier.getUpdatePointsFailed("无法更新积分");
    return Boolean.valueOf(updated);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return getPointsInBackground(paramArrayOfVoid);
  }
}
