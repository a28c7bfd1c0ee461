/*
 * Background task that asks the points server to deduct pointsToSpend from the account and passes
 * the reply to handleSpendPointsResponse.
 */
package com.airpush;

import android.os.AsyncTask;

class SpendPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  SpendPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean spendPointsInBackground(Void[] paramArrayOfVoid)
  {
    String params = this.connect.urlParams + "&points=" + this.connect.pointsToSpend;
    String response = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/spend?", params);
    boolean spent = false;
    if (response != null)
      spent = this.connect.handleSpendPointsResponse(response);
    // A missing reply or a rejected one both trigger the failure callback with a fixed message;
    // the result reports the same outcome.
    if (!spent)
      AppConnect.pointsNotifier.getUpdatePointsFailed("消费积分失败.");
    return Boolean.valueOf(spent);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return spendPointsInBackground(paramArrayOfVoid);
  }
}
