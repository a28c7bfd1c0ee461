/*
 * Background task that asks the points server to add pointsToAward to the account, sending
 * AppConnect's base URL parameters through the shared connection manager.
 */
package com.airpush;

import android.os.AsyncTask;

class AwardPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  AwardPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean awardPointsInBackground(Void[] paramArrayOfVoid)
  {
    String params = this.connect.urlParams + "&points=" + this.connect.pointsToAward;
    String response = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/award?", params);
    boolean awarded = false;
    if (response != null)
      awarded = this.connect.handleAwardPointsResponse(response);
    // Reached both when no response came back and when the response handler rejected it, so the
    // notifier gets a fixed failure message in either case.
    if (!awarded)
      AppConnect.pointsNotifier.getUpdatePointsFailed("奖励积分失败.");
    return Boolean.valueOf(awarded);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return awardPointsInBackground(paramArrayOfVoid);
  }
}
